/*
 * Hosts three vote lists (hot, newest, joined) as pages of a ViewPager, with a matching row of
 * three radio tabs whose styling follows the shown page, whether it changed by swipe (through the
 * adapter's page-selected callback) or by tab click. The title bar's right button opens
 * VoteFaQiActivity for a result. When a child screen returns a changed vote, onActivityResult
 * updates the list it came from by index, then searches the other lists for the same vote id and
 * hands each match to a Handler that applies the change on the main looper. A result with request
 * code 100 while Constants.username is non-empty reloads every list whose load field is set.
 */
package com.pridenix.zaizheli.activity.vote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.adapter.MyFragmentVotePagerAdapter;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.fragment.BaseFragment;
import com.pridenix.zaizheli.fragment.VoteHotFragment;
import com.pridenix.zaizheli.fragment.VoteMineJoinFragment;
import com.pridenix.zaizheli.fragment.VoteNewFragment;
import com.pridenix.zaizheli.util.ModifyStyle;

import java.util.ArrayList;

public class VotePageActivity extends ShareAbstractActivity {
	private LinearLayout titleBar;
	private TextView tv_back;
	private TextView tv_faqi;// 我要发起
	private ViewPager mPager;
	/**
	 * Page index last styled by onViewPageSelected; onResume reapplies it so the tabs match the
	 * page after returning to this screen.
	 */
	private int currIndex = 0; // 默认第一页
	private RadioButton rb_tab_1;// 热点投票
	private RadioButton rb_tab_2;// 最新投票
	private RadioButton rb_tab_3;// 参与投票

	/** 是否删除投票 **/
	public static final String isDeleteVote ="isdelete";
	
	/**存放页面fragment**/
	private ArrayList<BaseFragment>  fragmentsList;
	
	/**页面**/
	private  VoteHotFragment hotFragment;
	private VoteNewFragment newFragment;
	private VoteMineJoinFragment joinFragment;
	
	/**清除页面投票**/
	public static final String ClearVoteContent ="com.sino.clearvote";
	
	/**是否去投票界面,刷新投票常出列表**/
	public static final String isGoVote ="isGoVote";
	
	/** 标示是否发起投票 **/
	public static final String isFaQiVote ="isFaQiVote";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class already sees the value while its own
		// onCreate runs.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_list);
		//初始化自定义titlebar
		InitTextView();
		InitViewPager();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// First styles the tabs as if page 0 were shown, then onViewPageSelected restyles them for
		// the page actually saved in currIndex.
		changeBackground(rb_tab_1,rb_tab_2,rb_tab_3);
		onViewPageSelected(currIndex);
	}
	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		titleBar = (LinearLayout) findViewById(R.id.vote_titleBar);
		tv_back = (TextView) findViewById(R.id.vote_tv_left);
		tv_faqi = (TextView) findViewById(R.id.vote_tv_right);

		rb_tab_1 = (RadioButton) findViewById(R.id.host_vote);
		rb_tab_2 = (RadioButton) findViewById(R.id.latest_vote);
		rb_tab_3 = (RadioButton) findViewById(R.id.joined_vote);

		// Each view gets its own listener instance, but all of them dispatch on the clicked view's
		// id, so one class serves the three tabs and both title buttons.
		rb_tab_1.setOnClickListener(new MyOnClickListener());
		rb_tab_2.setOnClickListener(new MyOnClickListener());
		rb_tab_3.setOnClickListener(new MyOnClickListener());
		tv_back.setOnClickListener(new MyOnClickListener());
		tv_faqi.setOnClickListener(new MyOnClickListener());
	}
	/**
	 * 初始化Viewpage页
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vote_viewpager);

		// Fragments are added in index order hot, new, joined; page indices 0 to 2 here match the
		// cases in onViewPageSelected, the tab clicks and request codes 0 to 2 in
		// onActivityResult.
		fragmentsList = new ArrayList<BaseFragment>();
		hotFragment = new VoteHotFragment();
		newFragment = new VoteNewFragment();
		joinFragment = new VoteMineJoinFragment();
		fragmentsList.add(hotFragment);
		fragmentsList.add(newFragment);
		fragmentsList.add(joinFragment);
		
		MyFragmentVotePagerAdapter mPagerAdapter = new MyFragmentVotePagerAdapter(
				getSupportFragmentManager(), mPager, fragmentsList);
		
		// Swipes reach onViewPageSelected only through this callback, which keeps tab styling and
		// currIndex in step with the pager.
		mPagerAdapter.setOnExtraPageChangeListener(new MyFragmentVotePagerAdapter.OnExtraPageChangeListener(){
			@Override
			public void onExtraPageSelected(int i) {
				onViewPageSelected(i);
			}
		});
	}
	/**
	 * ViewPage选中事件
	 */
	private void onViewPageSelected(int i){
		// For each page, the chosen tab is passed first to changeBackground and gets its own
		// drawable, while the other two get theirs; an index outside 0 to 2 changes no styling but
		// is still stored in currIndex.
		switch (i) {
		case 0:
			changeBackground(rb_tab_1,rb_tab_2,rb_tab_3);
			rb_tab_2.setBackgroundResource(R.drawable.plaza_vote_home_tabs_32);
			rb_tab_3.setBackgroundResource(R.drawable.plaza_vote_home_tabs_22);
			rb_tab_1.setBackgroundResource(R.drawable.plaza_vote_home_tabs_11);
			break;
		case 1:
			changeBackground(rb_tab_2,rb_tab_1,rb_tab_3);
			rb_tab_1.setBackgroundResource(R.drawable.plaza_vote_home_tabs_12);
			rb_tab_3.setBackgroundResource(R.drawable.plaza_vote_home_tabs_22);
			rb_tab_2.setBackgroundResource(R.drawable.plaza_vote_home_tabs_31);
			break;
		case 2:
			changeBackground(rb_tab_3,rb_tab_2,rb_tab_1);
			rb_tab_1.setBackgroundResource(R.drawable.plaza_vote_home_tabs_12);
			rb_tab_2.setBackgroundResource(R.drawable.plaza_vote_home_tabs_32);
			rb_tab_3.setBackgroundResource(R.drawable.plaza_vote_home_tabs_21);
			break;
		default:
			break;
		}
		currIndex = i;
	}
	/**
	 * 设置tab文字颜色及标题栏样式
	 */
	private void changeBackground(RadioButton rb_tab_1,RadioButton rb_tab_2,RadioButton rb_tab_3) {
		// Applies text colours to the three tabs, with the chosen tab first, then restyles the
		// title bar.
		ModifyStyle.modifyTextColor( VotePageActivity.this,rb_tab_1,rb_tab_2,rb_tab_3);
		ModifyStyle.modifyTemplate(VotePageActivity.this, titleBar);
	}
	/**
	 * 顶部tab按钮监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.vote_tv_left:
				finish();
				break;
			case R.id.host_vote:
				// Switches the page first, then styles the clicked tab with its selector drawable.
				mPager.setCurrentItem(0);
				changeBackground(rb_tab_1,rb_tab_2,rb_tab_3);
				rb_tab_1.setBackgroundResource(R.drawable.vote_first_hot_selector);
				break;
			case R.id.latest_vote:
				mPager.setCurrentItem(1);
				changeBackground(rb_tab_2,rb_tab_1,rb_tab_3);
				rb_tab_2.setBackgroundResource(R.drawable.vote_first_latest_selector);
				break;
			case R.id.joined_vote:
				mPager.setCurrentItem(2);
				changeBackground(rb_tab_3,rb_tab_2,rb_tab_1);
				rb_tab_3.setBackgroundResource(R.drawable.vote_first_joined_selector);
				break;
			case R.id.vote_tv_right:
					// Only when intentLoginActivity() returns false is the screen opened; its
					// result comes back with request code 3 and carries the hot list's description
					// as "description".
					if (!intentLoginActivity()) {
						Intent intent =new Intent(VotePageActivity.this,VoteFaQiActivity.class);
						intent.putExtra("description", hotFragment.getDescription());
						startActivityForResult(intent,3);
					}
				break;
			default:
				break;
			}
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login path: reloads the lists without reading data. Any other request code, or 100
		// without a username, falls to the else branch below.
		if(requestCode == 100&& Constants.username!=null &&!Constants.username.equals("")){
			if(hotFragment.load!=null){
				hotFragment.load(false);
			}
			if(newFragment.load!=null){
				newFragment.load(false);
			}
			if(joinFragment.load!=null){
				joinFragment.load(false);
			}
		}else{
			if(data==null){
				return;
			}
			VoteHotListItemVo voteItemVo = (VoteHotListItemVo) data.getSerializableExtra("voteItem");
			// Request code 3 may carry no voteItem, since its case reads only the isFaQiVote flag;
			// every other code needs the item to go on.
			if(requestCode != 3&&voteItemVo==null){
				return;
			}
			boolean isdelete = data.getBooleanExtra(isDeleteVote, false);
			boolean isVote = data.getBooleanExtra(isGoVote, false);
			// Codes 0 to 2 name the list the edit came from. That list is changed directly at the
			// returned "item" index (-1 skips it), and the other lists are found by id. For
			// example, code 0 with item 4 changes hot row 4, then searches the new and joined
			// lists for the same id.
			int item = -1;
			switch (requestCode) {
			case 0:
				//热点投票
				item = data.getIntExtra("item", -1);
				if (hotFragment != null && item != -1){
					hotFragment.changeList(voteItemVo, item,isdelete);
				}
				//更新最新
				upDataNewVote(voteItemVo,isdelete);
				//更新参与
				upDataJoinVote(voteItemVo,isdelete,isVote);
				break;
			case 1:
				//最新投票
				item = data.getIntExtra("item", -1);
				if (newFragment != null && item != -1){
					newFragment.changeList(voteItemVo, item,isdelete);
				}
				//更新热点
				upDataHotVote(voteItemVo,isdelete);
				//更新参与
				upDataJoinVote(voteItemVo,isdelete,isVote);
				break;
			case 2:
				//参与投票
				item = data.getIntExtra("item", -1);
				if (joinFragment != null && item != -1){
					joinFragment.changeList(voteItemVo, item,isdelete);
				}
				//更新热点
				upDataHotVote(voteItemVo,isdelete);
				//更新最新
				upDataNewVote(voteItemVo,isdelete);
				break;
			case 3:
				// Reloads the joined list only when the launched screen reports that a vote was
				// started.
				boolean  isFaQi = data.getBooleanExtra(isFaQiVote, false);
				if(isFaQi&&joinFragment.load!=null ){
					joinFragment.load(false);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Set by the upData methods just before each search; a null handler means no search has been
	 * set up yet, so a match posts nothing.
	 */
	private Handler hotHandler = null;
	private Handler newHandler = null;
	private Handler joinHandler = null;
	
	private Thread hotThread;
	private Thread newThread;
	private Thread joinThread;
	
	private void hotVoteThread(final String voteId){
		hotThread =  new Thread( new Runnable() {
			@Override
			public void run() {
				if (hotFragment == null||hotFragment.getList()==null) {
					return;
				}
				// Linear scan by id; only the first matching index is posted, and nothing is
				// posted when there is no match or the list is null.
				for (int i=0;i<hotFragment.getList().size();i++) {
					if (hotFragment.getList().get(i).getId().equals(voteId)) {
						if (hotHandler!=null) {
							hotHandler.sendEmptyMessage(i);
						}
						return;
					}
				}
			}
		});
		// Run on the calling thread, which also owns the fragment's list, so the search never
		// overlaps a reload or change of that list.
		hotThread.run();
	}
	private void newVoteThread(final String voteId){
		newThread =  new Thread (new Runnable() {
			@Override
			public void run() {
				if (newFragment == null||newFragment.getList()==null) {
					return;
				}
				for (int i=0;i<newFragment.getList().size();i++) {
					if (newFragment.getList().get(i).getId().equals(voteId)) {
						if (newHandler!=null) {
							newHandler.sendEmptyMessage(i);
						}
						return;
					}
				}
			}
		});
		// Runs synchronously like the hot search, so the handler field read here is the one
		// assigned just before the call.
		newThread.run();
	}
	private void joinVoteThread(final String voteId){
		joinThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (joinFragment == null||joinFragment.getList()==null) {
					return;
				}
				for (int i=0;i<joinFragment.getList().size();i++) {
					if (joinFragment.getList().get(i).getId().equals(voteId)) {
						if (joinHandler!=null) {
							joinHandler.sendEmptyMessage(i);
						}
						return;
					}
				}
			}
		});
		joinThread.run();
	}
	public ArrayList<BaseFragment> getFragmentsList() {
		return fragmentsList;
	}
	/**
	 * Replaces only this field; hotFragment, newFragment and joinFragment, which the result
	 * handling uses, keep their instances.
	 */
	public void setFragmentsList(ArrayList<BaseFragment> fragmentsList) {
		this.fragmentsList = fragmentsList;
	}
	/**修改变更后热点投票出列表**/
	public void upDataHotVote(final VoteHotListItemVo voteItemVo,final boolean isdelete){
		// A Handler built with no arguments runs handleMessage on this thread's Looper, so
		// changeList is applied there. The field is replaced on every call, and the search reads
		// it only once it finds a match, so it posts to whichever handler is current at that
		// moment. The row is checked again before the change, since the list may differ by then.
		hotHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The message's what field is the row index found by the search. If the vote sits
				// at row 2, what is 2, and the change applies only while row 2 still exists and
				// still has that id.
				if (hotFragment.getList() != null && msg.what < hotFragment.getList().size()
						&& voteItemVo.getId().equals(hotFragment.getList().get(msg.what).getId())) {
					hotFragment.changeList(voteItemVo, msg.what,isdelete);
				}
			}
		};
		hotVoteThread(voteItemVo.getId());
	}
	/**修改最新热点投票出列表**/
	public void upDataNewVote(final VoteHotListItemVo voteItemVo,final boolean isdelete){
		 // Same scheme as upDataHotVote, applied to the newest list.
		 newHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (newFragment.getList() != null && msg.what < newFragment.getList().size()
						&& voteItemVo.getId().equals(newFragment.getList().get(msg.what).getId())) {
					newFragment.changeList(voteItemVo, msg.what,isdelete);
				}
			}
		};
		newVoteThread(voteItemVo.getId());
	}
	/**修改参与热点投票出列表**/
	public void upDataJoinVote(final VoteHotListItemVo voteItemVo,final boolean isdelete,final boolean isVote){
		// A cast vote refreshes the whole joined list instead of patching one row, since the vote
		// may not yet appear there; otherwise the row is found by id like the other lists.
		if(isVote){
			if(joinFragment.load!=null){
				joinFragment.load(false);
			}
		}else{
			 joinHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (joinFragment.getList() != null && msg.what < joinFragment.getList().size()
							&& voteItemVo.getId().equals(joinFragment.getList().get(msg.what).getId())) {
						joinFragment.changeList(voteItemVo, msg.what,isdelete);
					}
				}
			};
			joinVoteThread(voteItemVo.getId());
		}
		
	}
}
