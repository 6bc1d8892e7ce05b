/*
 * Collects a picture vote: a title, three fixed options that each pair a short text with a gallery
 * image, and up to six extra options shown through an adapter. Text fields write their trimmed
 * contents into title and words while the user types. Picked images are shrunk, compressed to JPEG
 * at quality 60 and kept as Base64, either in pics or on the extra option objects. The host reads
 * the result through the getters, and a clear broadcast whose extra is 1 resets the form.
 */
package com.pridenix.zaizheli.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.vote.VoteFaQiActivity;
import com.pridenix.zaizheli.adapter.VoteFaQiPicAdapter;
import com.pridenix.zaizheli.beans.VoteFaQiInputVo;
import com.pridenix.zaizheli.util.Bimp;
import com.pridenix.zaizheli.util.FileUtils;
import com.pridenix.zaizheli.widget.MyListView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片投票的表单：标题（最多50字），三个固定的图片选项（描述最多12字），最多再添加6个选项
 */
public class VoteFormPicFragment extends BaseFragment {

	private View view;
	private VoteFaQiPicAdapter adapter;
	private MyListView addListView;
	/**
	 * Extra options; its size decides whether the add button shows and where a returned image
	 * goes, at request code minus 3.
	 */
	private List<VoteFaQiInputVo> list;
	private Button btn_addItem;
	private EditText input_title;
	private ImageView[] iv_pics = new ImageView[3];
	private EditText[] ed_changes = new EditText[3];
	private String title;
	/** 三个固定选项的描述，未填为"" */
	private String[] words = { "", "", "" };
	/** 三个固定选项图片的Base64（JPEG），未选为"" */
	private String[] pics = { "", "", "" };
	private TextView voteDescription;
	private String description;

	/**
	 * Emptying the text fields fires each LimitWatcher, which also resets title and words to
	 * empty; pics has no watcher, so it is cleared by hand.
	 */
	private BroadcastReceiver mBroadCastRevevicer = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 1 为图片投票页
			if (intent.getIntExtra(VoteFaQiActivity.class.getName(), 0) == 1) {
				list.clear();
				adapter.notifyDataSetChanged();
				input_title.setText(null);
				for (int i = 0; i < 3; i++) {
					ed_changes[i].setText(null);
					pics[i] = "";
					iv_pics[i].setImageResource(R.drawable.vote_faqi_add_pic_selector);
				}
				// The add button shows again because the extra list is now empty.
				input_title.requestFocus();
				btn_addItem.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.vote_form_pic, null);
		IntentFilter filter = new IntentFilter();
		filter.addAction(VoteFaQiActivity.clearVote);
		// Registered here and unregistered in onDestroy, which therefore needs the activity still
		// attached.
		getActivity().registerReceiver(mBroadCastRevevicer, filter);
		return view;
	}

	@Override
	public void init() {
		list = new ArrayList<VoteFaQiInputVo>();
		adapter = new VoteFaQiPicAdapter(getActivity());
		adapter.addData(list);
		addListView = (MyListView) view.findViewById(R.id.vote_faqi_pic_myListView1);
		addListView.setAdapter(adapter);
		input_title = (EditText) view.findViewById(R.id.vote_faqi_pic_title);
		iv_pics[0] = (ImageView) view.findViewById(R.id.vote_faqi_pic1);
		iv_pics[1] = (ImageView) view.findViewById(R.id.vote_faqi_pic2);
		iv_pics[2] = (ImageView) view.findViewById(R.id.vote_faqi_pic3);
		ed_changes[0] = (EditText) view.findViewById(R.id.ed_pic_change1);
		ed_changes[1] = (EditText) view.findViewById(R.id.ed_pic_change2);
		ed_changes[2] = (EditText) view.findViewById(R.id.ed_pic_change3);
		btn_addItem = (Button) view.findViewById(R.id.add_pic_btn_item);
		voteDescription = (TextView) view.findViewById(R.id.vote_pic_description);
		// description must be set through setDescription before init to appear; a null leaves the
		// text view empty.
		voteDescription.setText(description);
	}

	@Override
	public void addListener() {
		// Index -1 marks the title watcher; 0 to 2 match the fixed option slots in words.
		input_title.addTextChangedListener(new LimitWatcher(50, -1));
		for (int i = 0; i < 3; i++) {
			ed_changes[i].addTextChangedListener(new LimitWatcher(12, i));
			// Copied into a final local so each anonymous listener keeps its own slot number.
			final int index = i;
			iv_pics[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pickPic(index);
				}
			});
		}
		btn_addItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addItem();
			}
		});
		adapter.setOnClickButton(new VoteFaQiPicAdapter.CallBackDelete() {
			@Override
			public void addPic(int position) {
				// 添加的选项用 3 以后的请求码
				pickPic(position + 3);
			}

			@Override
			public void deleteItem(int position) {
				// Later items shift down one place; with at most five left, the add button shows
				// again.
				list.remove(position);
				adapter.notifyDataSetChanged();
				btn_addItem.setVisibility(View.VISIBLE);
			}
		});
	}

	private void addItem() {
		// 最多添加6个，加到第6个时隐藏按钮
		if (list.size() <= 5) {
			VoteFaQiInputVo vo = new VoteFaQiInputVo();
			// The position string is the index the new item takes, e.g. "0" for the first extra
			// option.
			vo.setPosition(String.valueOf(list.size()));
			list.add(vo);
			// Example: with five items a sixth is added, size becomes 6 and the button hides;
			// further calls do nothing.
			if (list.size() == 6) {
				btn_addItem.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 从相册选图片，请求码 0-2 为固定选项，3 以后为添加的选项
	 */
	private void pickPic(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The request code carries the target slot back to onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without data leaves the form unchanged.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap;
		try {
			// A path that cannot be resolved or decoded ends in the same toast as a null bitmap.
			bitmap = Bimp.revitionImageSize(FileUtils.getRealFilePath(getActivity(), data.getData()));
		} catch (Exception e) {
			bitmap = null;
		}
		if (bitmap == null) {
			showShortToastMessage("选择文件不正确");
			return;
		}
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bao);
		String img = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
		// Example: code 1 fills the second fixed picture and code 5 fills extra item 2; the size
		// check ignores a result for an extra item deleted while the gallery was open.
		if (requestCode < 3) {
			pics[requestCode] = img;
			iv_pics[requestCode].setImageBitmap(bitmap);
		} else if (requestCode - 3 < list.size()) {
			list.get(requestCode - 3).setAddPicString(img);
			list.get(requestCode - 3).setPicBitmap(bitmap);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 限制输入字数，并记下标题（index -1）或固定选项的描述
	 */
	private class LimitWatcher implements TextWatcher {
		private int num;
		private int index;

		LimitWatcher(int num, int index) {
			this.num = num;
			this.index = index;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (index < 0) {
				title = s.toString().trim();
			} else {
				words[index] = s.toString().trim();
			}
			// Deleting from s runs this watcher again with the shortened text, so the stored title
			// or word ends up as the truncated value; pasting 60 characters into the title keeps
			// the first 50.
			if (s.length() > num) {
				showShortToastMessage("最多输入" + num + "个字符");
				s.delete(num, s.length());
			}
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String[] getWords() {
		return words;
	}

	public String[] getPics() {
		return pics;
	}

	public List<VoteFaQiInputVo> getList() {
		// Extra options are read from the adapter, not from the list field.
		return adapter.getList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadCastRevevicer);
	}
}
