/*
 * Shows one label and edit box per option and writes what the user types back into that option
 * object, so getList later returns the values entered. Each row keeps one InputWatcher for its
 * whole life, and getView points it at whichever item the row now shows.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.SendApplyOptionsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名表单中服务器下发的附加选项，每行一个名称和输入框
 */
public class ApplyFormAddAdapter extends BaseAdapter {
	private Context context;
	private List<SendApplyOptionsVo> list = new ArrayList<SendApplyOptionsVo>();

	public ApplyFormAddAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is replaced by reference; a null list shows as empty.
	 */
	public void addData(List<SendApplyOptionsVo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<SendApplyOptionsVo> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.apply_form_add_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.apply_add_name);
			holder.input = (EditText) convertView.findViewById(R.id.apply_add_input);
			holder.watcher = new InputWatcher();
			holder.input.addTextChangedListener(holder.watcher);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SendApplyOptionsVo item = list.get(position);
		// 先解绑再回填，回填的文字不会写进别的选项
		holder.watcher.item = null;
		holder.name.setText(item.getName());
		// setText fires afterTextChanged, and since item is null at that moment, no option is
		// changed by the refill.
		holder.input.setText(item.getString());
		holder.watcher.item = item;
		return convertView;
	}

	class ViewHolder {
		TextView name;
		EditText input;
		InputWatcher watcher;
	}

	/**
	 * 输入内容写回本行的选项
	 */
	class InputWatcher implements TextWatcher {
		/**
		 * Null while the row is being rebound; otherwise the option this row shows.
		 */
		SendApplyOptionsVo item;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (item != null) {
				// Each change stores the edit box's whole current text, replacing the old value.
				item.setString(s.toString());
			}
		}
	}
}
