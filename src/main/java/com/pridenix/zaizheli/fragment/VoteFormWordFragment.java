/*
 * Collects a vote's title, three fixed word choices and a list of extra option rows that can grow
 * to six, and exposes them through getters for the host to read. Text watchers copy each field's
 * trimmed text into title or words as the user types, and they cap its length. The add button and
 * the adapter's delete callback grow and shrink list, hiding the button at the six-row limit and
 * showing it again below it. A broadcast receiver registered in createViewAdded resets every field
 * and row. createViewAdded must inflate view before init runs, because init looks up every widget
 * from it.
 */
package com.pridenix.zaizheli.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.vote.VoteFaQiActivity;
import com.pridenix.zaizheli.adapter.VoteFaQiWordAdapter;
import com.pridenix.zaizheli.beans.VoteFaQiInputVo;
import com.pridenix.zaizheli.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class VoteFormWordFragment extends BaseFragment {

	private View view;
	private Context context;
	private VoteFaQiWordAdapter adapter;
	private MyListView addListView;
	private List<VoteFaQiInputVo> list;
	private Button btn_addItem;
	private EditText input_title;
	private EditText ed_change1;
	private EditText ed_change2;
	private EditText ed_change3;
	private String title;
	/**
	 * Holds the three fixed choice texts by index 0 to 2, written by insertText from the ed_change
	 * watchers. It starts as empty strings, so getWords has no null entries before anything is
	 * typed.
	 */
	private String[] words = { "", "", "" };
	private TextView voteDescription;
	private String description;

	private BroadcastReceiver mBroadCastRevevicer = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, so a clearVote broadcast without this extra still clears
			// the form, while any other tag value is ignored.
			int tag = intent.getIntExtra(VoteFaQiActivity.class.getName(), 0);
			Log.i("dd", "----send" + tag);
			if (tag == 0) {
					// 清空控件内容
					if(list!=null){
						list.clear();
					}
					adapter.notifyDataSetChanged();
					// setText(null) leaves each field empty and fires its text watcher, which
					// writes an empty string back into title or words, so the stored values are
					// reset along with the widgets.
					input_title.setText(null);
					ed_change1.setText(null);
					ed_change2.setText(null);
					ed_change3.setText(null);
					input_title.setFocusable(true);
					input_title.setEnabled(true);
					input_title.requestFocus();
					
					// addItem hides the button when the sixth row is added, so after the rows are
					// cleared it must be shown again for adding to work.
					if (btn_addItem.getVisibility() == View.INVISIBLE
							|| btn_addItem.getVisibility() == View.GONE) {
						btn_addItem.setVisibility(View.VISIBLE);
					}
			
			}
		}

	};

	private IntentFilter filter;

	@Override
	public void init() {
		context = getActivity();
		adapter = new VoteFaQiWordAdapter(context);
		list = new ArrayList<VoteFaQiInputVo>();
		addListView = (MyListView) view
				.findViewById(R.id.vote_faqi_word_myListView1);
		adapter.addData(list);
		addListView.setAdapter(adapter);
		input_title = (EditText) view.findViewById(R.id.vote_faqi_word_title);

		ed_change1 = (EditText) view.findViewById(R.id.ed_word_change1);
		ed_change2 = (EditText) view.findViewById(R.id.ed_word_change2);
		ed_change3 = (EditText) view.findViewById(R.id.ed_word_change3);

		btn_addItem = (Button) view.findViewById(R.id.add_btn_item);
		
		voteDescription= (TextView) view.findViewById(R.id.vote_description);
		// setDescription must be called before the view is created; otherwise description is still
		// null here and the TextView shows nothing.
		voteDescription.setText(getDescription());

		addListener();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void addListener() {
		btn_addItem.setOnClickListener(new OnClickListener());

		input_title.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int num = 50;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// title keeps the trimmed text, so getTitle never returns leading or trailing
				// spaces.
				setTitle(s.toString().trim());

				selectionStart = input_title.getSelectionStart();
				selectionEnd = input_title.getSelectionEnd();
				// temp holds the text reported to onTextChanged. Past 50 characters the character
				// before the cursor is removed, together with any selected range: with 51
				// characters and the cursor at 51, delete(50, 51) leaves 50. setText then fires
				// this watcher again, which stores the shortened title.
				if (temp.length() > num) {
					showShortToastMessage("最多输入" + num + "个字符");
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					input_title.setText(s);
					input_title.setSelection(tempSelection);
				}
			}
		});

		ed_change1.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int num = 12;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores into words[0] before the length check. When the text is too long, the
				// setText below re-runs this watcher, which overwrites the slot with the shortened
				// text.
				insertText(s.toString().trim(), 0);
				selectionStart = ed_change1.getSelectionStart();
				selectionEnd = ed_change1.getSelectionEnd();
				if (temp.length() > num) {
					showShortToastMessage("最多输入" + num + "个字符");
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ed_change1.setText(s);
					ed_change1.setSelection(tempSelection);
				}
			}

		});
		
		
		// Same 12-character cap as ed_change1, but stores into words[1].
		ed_change2.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int num = 12;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				insertText(s.toString().trim(), 1);
				selectionStart = ed_change2.getSelectionStart();
				selectionEnd = ed_change2.getSelectionEnd();
				if (temp.length() > num) {
					showShortToastMessage("最多输入" + num + "个字符");
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ed_change2.setText(s);
					ed_change2.setSelection(tempSelection);
				}
			}

		});

		// Same 12-character cap as ed_change1, but stores into words[2].
		ed_change3.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int num = 12;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				insertText(s.toString().trim(), 2);
				selectionStart = ed_change3.getSelectionStart();
				selectionEnd = ed_change3.getSelectionEnd();
				if (temp.length() > num) {
					showShortToastMessage("最多输入" + num + "个字符");
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ed_change3.setText(s);
					ed_change3.setSelection(tempSelection);
				}
			}

		});
		// A delete tap in an adapter row comes back here with that row's index in list.
		adapter.setOnClickButton(new VoteFaQiWordAdapter.CallBackDeleteWord() {

			@Override
			public void deleteWordItem(int position) {
				deleteListItem(position);

			}
		});
	}

	private void addItem() {

		// Adds are allowed while the size is 0 to 5, so list holds at most six rows, and each new
		// row's position string is its index at insertion, "0" to "5". Entering with size 5 hides
		// the button because this add fills the sixth slot.
		if (list.size() <= 5) {
			VoteFaQiInputVo vo = new VoteFaQiInputVo();
			vo.setPosition(String.valueOf(list.size()));
			if (list.size() == 5) {
				btn_addItem.setVisibility(View.GONE);
			}
			list.add(vo);
			adapter.addData(list);
			adapter.notifyDataSetChanged();
		}
	}

	private void deleteListItem(int position) {
		// A size of 6 means addItem hid the button, and removing one row makes room again.
		if (list.size() == 6) {
			btn_addItem.setVisibility(View.VISIBLE);
		}
		list.remove(position);
		adapter.addData(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Routes clicks by view id; of the widgets set up here, only the add button uses it.
	 */
	private class OnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add_btn_item:
				addItem();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.vote_form_word, null);
		filter = new IntentFilter();
		filter.addAction(VoteFaQiActivity.clearVote);
		// The receiver is registered on the host activity, so onDestroy must unregister it from
		// that same activity. A VoteFaQiActivity.clearVote broadcast resets the form.
		getActivity().registerReceiver(mBroadCastRevevicer, filter);
		init();
		return view;
	}

	/**
	 * position is 0, 1 or 2, fixed per watcher, so each field writes its own slot.
	 */
	private void insertText(String text,int position) {
		words[position] = text;
	}

	/**
	 * Reads from the adapter rather than the field, so it returns whatever list the adapter was
	 * last given.
	 */
	public List<VoteFaQiInputVo> getList() {
		return adapter.getList();
	}

	public VoteFaQiWordAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(VoteFaQiWordAdapter adapter) {
		this.adapter = adapter;
	}

	public void setList(List<VoteFaQiInputVo> list) {
		this.list = list;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the live array, so changes the caller makes to it change the form's stored words.
	 */
	public String[] getWords() {
		return words;
	}

	public void setWords(String[] words) {
		this.words = words;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBroadCastRevevicer != null) {
			getActivity().unregisterReceiver(mBroadCastRevevicer);
		}
	}
}
