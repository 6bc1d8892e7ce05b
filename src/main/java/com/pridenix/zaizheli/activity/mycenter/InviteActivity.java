/*
 * Shows the user's invite code, the number of invited friends and a paged list of invite rewards.
 * It lets the user enter someone else's invite code to claim a reward and offers sharing to six
 * channels. loadData() fetches page pageNum of pageStep items; its result fills the header views,
 * locks the claim controls when the server flags the user as invited, stores hasNext and hands the
 * page's items to the adapter. onLoadMore() advances pageNum and reloads only while hasNext is
 * "1". Each share button fetches share content from the server before passing it to setShare.
 */
package com.pridenix.zaizheli.activity.mycenter;

import andbase.listener.AbOnListViewListener;
import andbase.view.pullview.AbPullListView;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.adapter.InviteAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.InviteVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.Utility;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class InviteActivity extends ShareAbstractActivity implements IBase,View.OnClickListener,AbOnListViewListener {
	private Button receiveAwardBtn;
	private EditText inviteCodeEt;
	private TextView inviteCode, inviteCount,pengyouquan, sina, qqZone, qq, weixin, sms;
	/**
	 * Holds the last successful load result; the claim button reads its invite code and score, and
	 * it reloads instead of claiming while this is null.
	 */
	private InviteVo inviteVo;
	private AbPullListView inviteLv;// 邀请好友获得金币列表
	private InviteAdapter adapter;
	private MyAsyncTask<InviteVo> loadTask;
	/**
	 * Page index starting at 0 and sent with pageStep; after one load-more, pageNum 1 and pageStep
	 * 10 are sent.
	 */
	private int pageNum = 0;
	private int pageStep = 10;
	/**
	 * Set by onLoadMore so that the next successful load also stops the list's load-more and
	 * refresh indicators.
	 */
	private boolean isPull = false;
	/**
	 * Server flag for a further page; only "1" lets onLoadMore fetch more.
	 */
	private String hasNext = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		templateButtonRight.setVisibility(View.INVISIBLE);
		titleView.setText(getString(R.string.psersonal_invite));
		loadData();
		init();
		addListener();
	}
	
	
	
	private void loadData() {
		// Each call replaces loadTask, so onDestroy can close only the most recent load.
		loadTask=new MyAsyncTask<InviteVo>(this, getString(R.string.loading)) {
			
			@Override
			public InviteVo before(Void... arg0) throws Exception {
				return RemoteImpl.getInstance().getInviteVo(String.valueOf(pageStep), String.valueOf(pageNum));
			}

			@Override
			public void after(InviteVo result) {
				if(result.getCode().equals("0")) {
					inviteVo = result;
					inviteCode.setText(getString(R.string.your_invite_code)+result.getInvite_code());//我的邀请码
					inviteCount.setText(getString(R.string.invite_together)+result.getCount()+getString(R.string.invite_friends));//已邀请好友数
				
					// When the server flags if_invited as "1", the claim button and the code field
					// are disabled and the button shows the already-got text.
					if ("1".equals(result.getIf_invited())) {
						receiveAwardBtn.setEnabled(false);
						receiveAwardBtn.setText(getString(R.string.invite_got));
						receiveAwardBtn.setBackgroundResource(R.drawable.personcenterinvite_btn_noon);
						inviteCodeEt.setFocusable(false);
						inviteCodeEt.setEnabled(false);
					}
					
					inviteLv.setPullLoadEnable(false);
					if (isPull) {
						isPull = false;
						inviteLv.stopLoadMore();
						inviteLv.stopRefresh();
					}
					hasNext = result.getIfNext();
					adapter.setMoreList(result.getTask());
					adapter.notifyDataSetChanged();
					// The list height is recalculated from its children after each data change.
					Utility.setListViewHeightBasedOnChildren(inviteLv);
				}
			}
			
			@Override
			public void exception() {
				
			}
		};
		
		loadTask.execute();
	}



	@Override
	public void init() {
		receiveAwardBtn = (Button) findViewById(R.id.reight_identifyingcode_btn);
		inviteCodeEt = (EditText) findViewById(R.id.reight_phone);//填写别人邀请码
		inviteCode = (TextView) findViewById(R.id.invite_code);//我的邀请码
		inviteLv = (AbPullListView) findViewById(R.id.invite_lv);//邀请列表
		sina = (TextView) findViewById(R.id.sina);//新浪分享
		qqZone = (TextView) findViewById(R.id.qq_zone);//QQ空间
		qq = (TextView) findViewById(R.id.qq);//QQ
		weixin = (TextView) findViewById(R.id.weixin);//微信
		pengyouquan = (TextView) findViewById(R.id.pengyouquan);//朋友圈
		sms = (TextView) findViewById(R.id.sms);//SMS
		inviteCount = (TextView) findViewById(R.id.invite_counts);
		
		//邀请好友进入的列表
		adapter = new InviteAdapter(InviteActivity.this);
		inviteLv.setPullRefreshEnable(false);//false表示不能下拉刷新
		inviteLv.setAbOnListViewListener(this);//上拉更多
		inviteLv.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(inviteLv);
	}

	@Override
	public void addListener() {
		receiveAwardBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TextUtil.stringIsNull(inviteCodeEt.getText().toString())) { //填写别人的邀请码
					
					showShortToastMessage(getString(R.string.invite_no_code));
				} else if(inviteVo == null) {
					loadData();
				} else if(inviteCodeEt.getText().toString().equals(inviteVo.getInvite_code())) {
					
					// Entering one's own invite code is rejected before any request is made.
					showShortToastMessage(getString(R.string.invite_not_self));
				}  else {
					
					receiveAward();
					loadData();
				}
				
			}
		});
		sina.setOnClickListener(this);
		qqZone.setOnClickListener(this);
		qq.setOnClickListener(this);
		weixin.setOnClickListener(this);
		pengyouquan.setOnClickListener(this);
		sms.setOnClickListener(this);
	}

	private void receiveAward() {
		new MyAsyncTask<BaseVo>(this, getString(R.string.invite_getting)) {
			
			@Override
			public BaseVo before(Void... arg0) throws Exception {
				// Sends the entered code and the score from the last loaded InviteVo.
				return RemoteImpl.getInstance().receiveAward(inviteCodeEt.getText().toString(), inviteVo.getScore());
			}
			
			@Override
			public void after(BaseVo result) {
				if(result!=null){
					
					if(result.getCode().equals("0")) {
						showShortToastMessage(result.getMessage());
					} else {
						// Any non-zero code shows a generic failure text instead of the server
						// message; a null result shows nothing.
						showShortToastMessage(getString(R.string.invite_get_fail));
					}
				}
			}
			
			@Override
			public void exception() {
				
			}
		}.execute();
		
	}

	@Override
	public void onClick(View v) {
		// Maps each share view to a type number for loadShard: QQ 1, QQ zone 2, Sina 3, WeChat
		// friend 4, moments 5, SMS 6.
		switch (v.getId()) {
		case R.id.sina:
			loadShard(3);
			break;
		case R.id.qq_zone:
			loadShard(2);
			break;
		case R.id.weixin:
			loadShard(4);
			break;

		case R.id.pengyouquan:
			loadShard(5);
			break;
		case R.id.qq:
			loadShard(1);
			break;

		case R.id.sms:
			loadShard(6);
			break;

		}

	}
	
	void loadShard(final int type) {

		new MyAsyncTask<ShareResultVo>(false,this) {
			@Override
			public ShareResultVo before(Void... arg0) throws Exception {
				// The requested share content does not depend on type; type only picks the target
				// platform in after().
				return RemoteImpl.getInstance().getShareResult("12", "", "", "");
			}

			@Override
			public void after(ShareResultVo result) {
				if (result.getCode().equals("0")) {
					// An empty or null url from the server is passed on as an empty string.
					String shareUrl="";
					if(TextUtil.stringIsNotNull(result.getUrl())){
						
						shareUrl=result.getUrl();
					}
					if (type == 1) { // QQ
						setShare(SHARE_MEDIA.QQ, result.getContent(), 2, result.getImg(),shareUrl);
					} else if (type == 2) {// QQ空间
						setShare(SHARE_MEDIA.QZONE, result.getContent(), 2, result.getImg(),shareUrl);
					} else if (type == 3) { // 微博分享
						setShare(SHARE_MEDIA.SINA, result.getContent(), 2, result.getImg(),shareUrl);
					} else if (type == 4) {// 微信好友
						setShare(SHARE_MEDIA.WEIXIN, result.getContent(), 2, result.getImg(),shareUrl);
					} else if (type == 5) {// 朋友圈
						setShare(SHARE_MEDIA.WEIXIN_CIRCLE, result.getContent(), 2, result.getImg(),shareUrl);
					} else {// 短信分享
						setShare(SHARE_MEDIA.SMS, result.getContent(), 2, result.getImg(),shareUrl);
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}



	@Override
	public void onRefresh() {
		
		
	}



	@Override
	public void onLoadMore() {
		//如果有下一页
		if("1".equals(hasNext)) {
			isPull = true;
			// For example, with hasNext "1" and pageNum 0 the next load requests page 1; with any
			// other hasNext value the list stops loading and shows the no-more-data toast.
			pageNum++;
			loadData();
			
		} else {
			inviteLv.stopLoadMore();
			showShortToastMessage(getString(R.string.no_more_data));

		}
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		closeAsynctask(loadTask);
	}
	
}
