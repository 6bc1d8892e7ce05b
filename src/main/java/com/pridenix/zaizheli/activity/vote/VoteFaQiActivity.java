/*
 * Lets the user create a vote, either with text options or with picture options, using two tabs
 * over a two-page ViewPager whose selected page is kept in currIndex. The title-bar right button
 * runs sendVote, which checks the current fragment's title, fixed options and added options, then
 * builds an options string joined with ^@* and posts it through RemoteImpl. A text vote finishes
 * with that one request. A picture vote then uploads each option's text and image against the
 * returned id and counts the replies until countNum have arrived. On success VoteDialog opens, and
 * its confirm or back returns result code 3 with isFaQiVote to the caller.
 */
package com.pridenix.zaizheli.activity.vote;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.adapter.MyFaQiFragmentPageAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.VoteFaQiInputVo;
import com.pridenix.zaizheli.beans.VoteSendWordVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.TipoffDialog;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.fragment.BaseFragment;
import com.pridenix.zaizheli.fragment.VoteFormPicFragment;
import com.pridenix.zaizheli.fragment.VoteFormWordFragment;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ModifyStyle;

import java.util.ArrayList;
import java.util.List;

public class VoteFaQiActivity extends AbstractActivity {

	private ViewPager mPager;

	private RadioButton rb_tab_1;
	private RadioButton rb_tab_2;

	private LinearLayout titleBar;

	private ArrayList<BaseFragment> fragmentsList;

	/**
	 * Index of the page last selected: 0 for text and 1 for pictures. sendVote and the dialog's
	 * cancle use it to pick which form to act on, and onPageSelected reads the old value before
	 * overwriting it.
	 */
	private int currIndex = 0;
	MyFaQiFragmentPageAdapter adapter;
	
	private VoteFormWordFragment wordFragment;
	private VoteFormPicFragment picFragment;
	/**
	 * Holds the current vote-creation request; each submission replaces it with a new task.
	 */
	private MyAsyncTask<VoteSendWordVo> sendVote;
	private MyAsyncTask<BaseVo> sendVotePic;
	/**
	 * Keeps every picture-option upload task, because sendVotePic only refers to the newest one,
	 * so onDestroy can close them all.
	 */
	private List<MyAsyncTask<BaseVo>> sendVotePics = new ArrayList<MyAsyncTask<BaseVo>>();
	
	private VoteDialog faqiVote  =  null;
    private ProgressDialog progressDialog;
	private String message = "正在提交中...";
	private LinearLayout title_left;
	private LinearLayout title_right;
	
	/**
	 * Set to true only after a vote has been created in full; backResult hands it back to the
	 * caller.
	 */
	private boolean isFaQiVote = false;
	public static final String clearVote="com.sino.clearvote";
	
	private String description;
	/**
	 * Upload counter and expected total: countNum starts at 3 for the fixed options and grows by
	 * the number of added options; each submission and cancel() reset both.
	 */
	private int uploadedCount = 0;
	private int countNum = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place if the base class reads
		// it there.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_form);
		
		// Read before InitViewPager runs, because both fragments receive this description when
		// they are built.
		description = getIntent().getStringExtra("description");
		
		InitTextView();
		InitViewPager();
	}

	protected void onPause() {
		super.onPause();

	}

	protected void onResume() {
		super.onResume();

	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		titleBar = (LinearLayout)findViewById(R.id.vote_titleBar);
		title_left = (LinearLayout)findViewById(R.id.vote_title_ll_left);
		title_right = (LinearLayout)findViewById(R.id.vote_title_ll_right);
		ModifyStyle.modifyTemplate(this,titleBar);
		
		rb_tab_1 = (RadioButton) findViewById(R.id.word_vote);
		rb_tab_2 = (RadioButton) findViewById(R.id.pic_vote);
		changeBackground(rb_tab_1, rb_tab_2);
		// Built once here and reused; both send paths show it on success.
		faqiVote  =  new VoteDialog(VoteFaQiActivity.this);
		faqiVote.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener(){
			public void confirm() {
				backResult();
			}
			
			// Resets the upload counters and broadcasts clearVote, with the current tab index (0
			// text, 1 pictures) stored under the class name as the extra key, so receivers can
			// tell which form the cancel came from.
			public void cancle() {
				Intent clear = new Intent();
				clear.setAction(clearVote);
				uploadedCount = 0;
				countNum = 3;
				switch (currIndex) {
				case 0:
					clear.putExtra(VoteFaQiActivity.class.getName(),0);
					Log.i("dd", "----send0");
					break;
				case 1:
					clear.putExtra(VoteFaQiActivity.class.getName(),1);
					Log.i("dd", "----send1");
					break;
				}
				sendBroadcast(clear);
			}

			@Override
			public void back() {
				backResult();
			}});

		rb_tab_1.setOnClickListener(new MyOnClickListener());
		rb_tab_2.setOnClickListener(new MyOnClickListener());
		title_left.setOnClickListener(new MyOnClickListener());
		title_right.setOnClickListener(new MyOnClickListener());
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vote_viewpager);
		
		fragmentsList = new ArrayList<BaseFragment>();
		
		wordFragment = new VoteFormWordFragment();
		wordFragment.setDescription(description);
		picFragment = new VoteFormPicFragment();
		picFragment.setDescription(description);
		
		fragmentsList.add(wordFragment);
		fragmentsList.add(picFragment);
		adapter = new MyFaQiFragmentPageAdapter(getSupportFragmentManager(),fragmentsList);

		mPager.setAdapter(adapter);
		mPager.setCurrentItem(0);
		
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 按钮点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.vote_title_ll_left:
				finish();
				break;
			case R.id.word_vote:
				mPager.setCurrentItem(0);
				changeBackground(rb_tab_1, rb_tab_2);
				rb_tab_1.setBackgroundResource(R.drawable.vote_first_hot_selector);
				
				break;
			case R.id.pic_vote:
				mPager.setCurrentItem(2);
				changeBackground(rb_tab_2, rb_tab_1);
				rb_tab_2.setBackgroundResource(R.drawable.vote_first_joined_selector);
				
				break;
			case R.id.vote_title_ll_right:
				sendVote();
				break;
			}
			
			
		}
	}

	/**
	 * 页面改变监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int index) {

			switch (index) {
			case 0:
				// currIndex still holds the previous page here, so the other tab only gets its
				// deselected background when the user arrives from it.
				if (currIndex == 1) {
					rb_tab_2.setBackgroundResource(R.drawable.plaza_vote_home_tabs_22);
				}
				changeBackground(rb_tab_1, rb_tab_2);
				rb_tab_1.setBackgroundResource(R.drawable.plaza_vote_home_tabs_11);
				
				break;
			case 1:
				if (currIndex == 0) {
					rb_tab_1.setBackgroundResource(R.drawable.plaza_vote_home_tabs_12);
				}
				changeBackground(rb_tab_2, rb_tab_1);
				rb_tab_2.setBackgroundResource(R.drawable.plaza_vote_home_tabs_21);
				
				break;

			}
			// Must stay after the switch, because the checks above compare against the previous
			// page.
			currIndex = index;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}

	}


	/**
	 * 发起投票
	 */
	private void sendVote() {
		switch (currIndex) {
		case 0://文字投票
			isSendWord(wordFragment.getTitle());
			break;
		case 1://图片投票
			isSendPic(picFragment.getTitle());
			break;
		}
	}
	
	private void isSendPic(String titleString) {
		List<VoteFaQiInputVo> sendVoteList = picFragment.getList();
		// Validation stops at the first problem and shows a tip dialog. The order is: missing
		// title, then a missing image or text in any added option, then a missing image or text in
		// any fixed option.
		if (titleString == null || titleString.equals("")) {
			new TipoffDialog(this, "温馨提示", "写个标题呗！").show();
			return;
		} 
		for (int i = 0; i < sendVoteList.size(); i++) {
			if (sendVoteList.get(i).getAddPicString() == null || "".equals(sendVoteList.get(i).getAddPicString())) {
				new TipoffDialog(this, "温馨提示", "请选择个图片吧！").show();
				return;
			}
			if (sendVoteList.get(i).getInputString() == null || "".equals(sendVoteList.get(i).getInputString())) {
				new TipoffDialog(this, "温馨提示", "请填写内容描述哟！").show();
				return;
			}
			
		}
		
		String[] picString = picFragment.getPics();
		String[] wordsString = picFragment.getWords();
		// picString is indexed up to the length of wordsString, so the fragment is expected to
		// return two arrays of equal length.
		for (int i = 0; i < wordsString.length; i++) {
			if (picString[i].equals("")) {
				new TipoffDialog(this, "温馨提示", "请选择个图片吧！").show();
				return;
			} 
			if (wordsString[i].equals("")) {
				new TipoffDialog(this, "温馨提示", "请填写内容描述哟！").show();
				return;
			}
		}
		
		// Fixed options are numbered, added options are not, and every entry ends with ^@*. For
		// example, words a and b plus one added c give 1.a^@*2.b^@*c^@*.
		String options = "";
		for (int i = 0; i < wordsString.length; i++) {
			options += (i+1) + "." + wordsString[i] + "^@*";
		}
		for (int i = 0; i < sendVoteList.size(); i++) {
			options += sendVoteList.get(i).getInputString() + "^@*";
		}
		sendVote(titleString, options, wordsString, picString, sendVoteList);
	}
	
	private void isSendWord(String titleString) {
		List<VoteFaQiInputVo> sendVoteList = wordFragment.getList();
		
		if (titleString == null || titleString.equals("")) {
			new TipoffDialog(this, "温馨提示", "写个标题呗！").show();
			return;
		} 
		for (int i = 0; i < sendVoteList.size(); i++) {
			if (sendVoteList.get(i).getInputString() == null || "".equals(sendVoteList.get(i).getInputString())) {
				new TipoffDialog(this, "温馨提示", "请填写内容描述哟！").show();
				return;
			}
			
		}
		
		String[] wordsString = wordFragment.getWords();
		for (int i = 0; i < wordsString.length; i++) {
			if (wordsString[i].equals("")) {
				new TipoffDialog(this, "温馨提示", "请填写内容描述哟！").show();
				return;
			}
		}
		
		// Entries are joined by ^@* with no trailing separator, and added options are numbered
		// from 4. For example, words a, b and c plus one added d give 1.a^@*2.b^@*3.c^@*4.d.
		String options = "";
		for (int i = 0; i < wordsString.length; i++) {
			if (i == 0) {
				options += "1."+wordsString[0];
			} else {
				options += "^@*" + (i+1) + "." + wordsString[i];
			}
		}
		for (int i = 0; i < sendVoteList.size(); i++) {
			options += "^@*" + (i+4) + "." + sendVoteList.get(i).getInputString();
		}
		
		sendWordVote(titleString, options);
	}
	
	/**
	 * 设置选中的tab页
	 */
	private void changeBackground(RadioButton button1, RadioButton button) {
		// From the callers, the first button is the tab being shown as selected; the title-bar
		// style is reapplied on every switch.
		ModifyStyle.modifyTextColor(this, button1, button);
		ModifyStyle.modifyTemplate(this, titleBar);
	}

	private void sendVote(final String title, final String options, final String[] words, final String[] pics, final List<VoteFaQiInputVo> sendVoteList) {
		showDialog();
		sendVote = new MyAsyncTask<VoteSendWordVo>(false, this) {

			@Override
			public void exception() {
				progressDialog.cancel();
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public VoteSendWordVo before(Void... params) throws Exception {
				// Type "2" marks a picture vote; sendWordVote sends "1".
				return RemoteImpl.getInstance().faQiVote(title , "2", options);
			}

			@Override
			public void after(VoteSendWordVo result) {
				if (result == null) {
					progressDialog.cancel();
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else if ("44".equals(result.getCode())) {
					progressDialog.cancel();
					showShortToastMessage(result.getMessage());
				} else {
					// The progress dialog stays open on success; sendVotePic closes it after the
					// last upload or at the first failure.
					if (result.getCode().equals("0")) {
						uploadedCount = 0;
						countNum = 3;
						for (int i = 0; i < words.length; i++) {
							// One upload per fixed option, pairing words[i] with pics[i] under the
							// new vote id.
							sendVotePic(result.getId(), words[i], pics[i]);
						}
						if (sendVoteList.size() > 0) {
							// countNum counts three fixed options no matter how long words is.
							// With two added options it becomes 5, and the success dialog waits
							// for the fifth reply.
							countNum += sendVoteList.size();
							for (int j = 0; j < sendVoteList.size(); j++) {
								sendVotePic(result.getId(), sendVoteList.get(j).getInputString(), sendVoteList.get(j).getAddPicString());
							}
						}
					} else {
						showShortToastMessage(getResources().getString(R.string.loading_fail));
						progressDialog.cancel();
					}
					
				}
			};
		};
		sendVote.execute();
	}
	

	private void sendWordVote(final String title, final String options) {
		showDialog();
		sendVote = new MyAsyncTask<VoteSendWordVo>(false, this) {

			@Override
			public void exception() {
				progressDialog.cancel();
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public VoteSendWordVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().faQiVote(title , "1", options);
			}

			@Override
			public void after(VoteSendWordVo result) {
				// A text vote needs only one request, so the progress dialog closes as soon as it
				// answers.
				progressDialog.cancel();
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					if (result.getCode().equals("0")) {
						isFaQiVote = true;
						faqiVote.show();
					} else {
						showShortToastMessage(result.getMessage());
					}
				}
			};
		};
		sendVote.execute();
	}
		
	private void sendVotePic(final String id, final String text, final String img) {
		sendVotePic = new MyAsyncTask<BaseVo>(false, this) {

			@Override
			public void exception() {
				progressDialog.cancel();
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().faQiVotePic(id , text, img);
			}

			@Override
			public void after(BaseVo result) {
				
				// Incremented before the result is checked, so failed replies also advance
				// uploadedCount. Only a successful reply that brings it up to countNum opens the
				// success dialog.
				uploadedCount++;
				if(result != null && result.getCode().equals("0")) {
					if(uploadedCount == countNum){
						isFaQiVote = true;
						progressDialog.cancel();
						faqiVote.show();
					}
				} else {
					progressDialog.cancel();
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				}
			};
			
		};
		sendVotePics.add(sendVotePic);
		sendVotePic.execute();
	}
	
	private void showDialog() {
		// Created lazily on the first submission and reused after that; the user can cancel it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(VoteFaQiActivity.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage(message);
		}
		// Any exception from show() is swallowed, so the caller still goes on to start its
		// request.
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The vote task and every option upload are closed here so no callback runs after the activity is gone.
		closeAsynctask(sendVote);
		closeAsynctask(sendVotePic);
		for (MyAsyncTask<BaseVo> task : sendVotePics) {
			closeAsynctask(task);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the result first, then the default key handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backResult() {
		Intent intent = new Intent(this,VotePageActivity.class);
		intent.putExtra(VotePageActivity.isFaQiVote, isFaQiVote);
		// Result code 3 carries isFaQiVote, under the key VotePageActivity.isFaQiVote, back to the
		// caller.
		setResult(3, intent);
		finish();
	}
}
