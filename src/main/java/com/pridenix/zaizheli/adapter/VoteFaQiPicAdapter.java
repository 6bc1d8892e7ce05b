/*
 * Edits the option rows of a vote being created. Each row shows the picked picture or an
 * add-picture placeholder, a delete button and a text field limited to 12 characters. Picture and
 * delete taps go to the CallBackDelete given to setOnClickButton, which must be set before any
 * tap. Typed text is written back into the VoteFaQiInputVo at the row's position, so the list from
 * getList holds the current input. Limit warnings share one Toast, which cancelToast hides.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.VoteFaQiInputVo;

import java.util.List;

public class VoteFaQiPicAdapter extends BaseAdapter {

	/**
	 * setList and addData both replace this reference.
	 */
	private List<VoteFaQiInputVo> list = null;
	/**
	 * Shared by all rows: beforeTextChanged sets it to the row being edited, and afterTextChanged
	 * reads it to pick the item that receives the text.
	 */
	private int choice = 0;
	private Context context;
	private CallBackDelete callback;
	private Toast mToast;

	public List<VoteFaQiInputVo> getList() {
		return list;
	}

	public void setList(List<VoteFaQiInputVo> list) {
		this.list = list;
	}

	public VoteFaQiPicAdapter(Context context) {
		this.context = context;
	}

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.vote_form_pic_item, null);
			viewHolder = new ViewHolder();

			viewHolder.add_pic = (ImageView) convertView
					.findViewById(R.id.vote_faqi_add_pic);

			viewHolder.delete_pic = (Button) convertView
					.findViewById(R.id.vote_delete_list_item);

			viewHolder.ed_input = (EditText) convertView
					.findViewById(R.id.vote_faqi_pic_ed_input);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list.get(position).getPicBitmap() != null) {
			viewHolder.add_pic.setImageBitmap(list.get(position).getPicBitmap());
		} else {
			viewHolder.add_pic
					.setImageResource(R.drawable.vote_faqi_add_pic_selector);
		}

		viewHolder.add_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.addPic(position);
			}
		});
		viewHolder.delete_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.deleteItem(position);
			}
		});

		// A final copy so that the anonymous watcher can reach this row's EditText.
		final ViewHolder holder = viewHolder;
		// A recycled row still carries the watcher from its previous position. Removing it stops
		// that watcher from writing this row's text into another item and keeps watchers from
		// piling up.
		if (viewHolder.watcher != null) {
			viewHolder.ed_input.removeTextChangedListener(viewHolder.watcher);
		}
		viewHolder.watcher = new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private int num = 12;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				choice = position;
			}

			public void afterTextChanged(Editable s) {

				// temp is the text captured in onTextChanged, so the item gets the full current
				// text, even an over-limit one. The trim below then overwrites it when setText
				// fires this watcher again.
				list.get(choice).setInputString(temp.toString());

				selectionStart = holder.ed_input.getSelectionStart();
				selectionEnd = holder.ed_input.getSelectionEnd();

				// Limit the input to num characters by dropping the last typed one
				if (temp.length() > num) {
					showShortToastMessage("最多输入" + num + "个字符");
					// Typing a 13th character at the end leaves the cursor at 13, so delete(12,
					// 13) removes that character and brings the text back to 12.
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					holder.ed_input.setText(s);
					holder.ed_input.setSelection(tempSelection);
				}
			}

		};
		viewHolder.ed_input.addTextChangedListener(viewHolder.watcher);

		// Runs after the new watcher is attached, so the watcher fires and stores the same text
		// back into this row's item, leaving choice at this position.
		viewHolder.ed_input.setText(list.get(position).getInputString());

		return convertView;
	}

	public void setOnClickButton(CallBackDelete callBackDelete) {
		this.callback = callBackDelete;
	}

	public interface CallBackDelete {
		public void addPic(int position);

		public void deleteItem(int position);
	}

	private class ViewHolder {

		private ImageView add_pic;
		private EditText ed_input;
		private Button delete_pic;
		private TextWatcher watcher;

	}

	/**
	 * Reuses one Toast and updates its text, so repeated warnings replace each other instead of
	 * queueing.
	 */
	public void showShortToastMessage(String message) {
		if (mToast == null) {
			mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}

	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
