/*
 * Backs a list of editable vote option rows, each showing an option label, a text field and a
 * delete button. Text typed in a row is written straight into the matching VoteFaQiInputVo of the
 * list and capped at 12 characters. Taps on delete are handed to the CallBackDeleteWord set
 * through setOnClickButton. The list must be supplied with setList or addData before the adapter
 * is attached, since getCount reads it directly.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.VoteFaQiInputVo;
import com.pridenix.zaizheli.util.LogUtil;

import java.util.List;

public class VoteFaQiWordAdapter extends BaseAdapter {
	private Context context;
	private List<VoteFaQiInputVo> list;
	private CallBackDeleteWord callback;
	/**
	 * Index of the row whose field is being edited; each row's watcher sets it in
	 * beforeTextChanged, so afterTextChanged writes into that row's item.
	 */
	private int choice = 0;
	/**
	 * One Toast reused for every message, so a new message replaces the shown text instead of
	 * queueing another toast.
	 */
	private Toast mToast;

	public VoteFaQiWordAdapter(Context mContext) {
		this.context = mContext;
	}

	public List<VoteFaQiInputVo> getList() {
		return list;
	}

	public void setList(List<VoteFaQiInputVo> list) {
		this.list = list;
	}

	/**
	 * Replaces the list reference exactly as setList does and does not call notifyDataSetChanged.
	 */
	public void addData(List<VoteFaQiInputVo> list) {
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.vote_form_word_item, null);
			holder = new ViewHolder();

			holder.delete_pic = (Button) convertView.findViewById(R.id.vote_delete_word_list_item);
			holder.ed_input = (EditText) convertView.findViewById(R.id.vote_faqi_ed_input);
			holder.changeNum = (TextView) convertView.findViewById(R.id.change_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new listener is bound on every call, so a recycled row reports its current position
		// and not the one it was inflated for.
		holder.delete_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.deleteWordItem(position);
			}
		});
		// Recycled views keep the previous row's watcher; without removing it, edits here would
		// also be written into that other row's item.
		if (holder.textWatcher != null) {
			holder.ed_input.removeTextChangedListener(holder.textWatcher);
		}
		holder.textWatcher = new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private int num = 12;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				choice = position;
			}

			@Override
			public void afterTextChanged(Editable s) {
				list.get(choice).setInputString(temp.toString());
				selectionStart = holder.ed_input.getSelectionStart();
				selectionEnd = holder.ed_input.getSelectionEnd();
				// Over the limit, the character before the cursor is removed: typing a 13th
				// character with the cursor at 13 deletes the range 12 to 13, which leaves 12. The
				// item was first given the overlong text, but setText fires this watcher again,
				// and that second pass stores the trimmed text.
				if (temp.length() > num) {
					showShortToastMessage("最多输入" + num + "个字符");
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					holder.ed_input.setText(s);
					holder.ed_input.setSelection(tempSelection);
				}
			}
		};
		holder.ed_input.addTextChangedListener(holder.textWatcher);
		LogUtil.e("===================>>>>>" + list.toString());
		// Labels are offset by 4, so the row at position 0 reads as option 4.
		holder.changeNum.setText("选项" + String.valueOf(position + 4));
		// Runs after the watcher is attached, so it fires the watcher, which sets choice to this
		// row and stores the same string back.
		holder.ed_input.setText(list.get(position).getInputString());

		return convertView;
	}

	private class ViewHolder {
		private Button delete_pic;
		private EditText ed_input;
		private TextView changeNum;
		private TextWatcher textWatcher;
	}

	public void setOnClickButton(CallBackDeleteWord callBackDelete) {
		this.callback = callBackDelete;
	}

	/**
	 * Receives the position of the row whose delete button was tapped; the adapter itself does not
	 * remove the item.
	 */
	public interface CallBackDeleteWord {
		void deleteWordItem(int position);
	}

	/**
	 * Toast显示时间短<br>
	 */
	public void showShortToastMessage(String message) {
		// The first call creates the Toast; later calls only change its text before showing it
		// again.
		if (mToast == null) {
			mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}

	/**
	 * 取消Toast<br>
	 */
	public void cancelToast() {
		// Before the first message there is no Toast, so there is nothing to cancel.
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
