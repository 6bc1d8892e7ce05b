/*
 * Shows one activity's detail page in a WebView built from the intent's id, with a bottom bar for
 * praise, comment, collect and share. Each onResume rebinds the views, loads the page and starts a
 * count request whose result fills the counters and sets the isPraise and isCollect flags. Clicks
 * read those flags to choose the toggle value, then send a praise or collect request. The response
 * updates the local counter and replaces the flag with the server's value. Links clicked inside
 * the page are not followed, and onPageFinished reads the URL fragment to open the vote or apply
 * screens.
 */
package com.pridenix.zaizheli.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.apply.ApplyDetailsActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.activity.vote.VoteDetailsActivity;
import com.pridenix.zaizheli.beans.ActivityCountInfoVo;
import com.pridenix.zaizheli.beans.CollectResultVo;
import com.pridenix.zaizheli.beans.LikeIsPraiseVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.FileUtils;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.TextUtil;

/**
 * 活动详情
 * @ClassName: ActivityDetailActivity 
 */
public class ActivityDetailActivity extends ShareAbstractActivity implements View.OnClickListener{
	
	/**
	 * Intent extra key for the activity id; initView reads it into baseId, which every remote
	 * request and the comment screen use.
	 */
	public static String ID = "id";

	private WebView activityWeb;
	private String baseUrl;
	private String baseId;
	private RelativeLayout praiseLayout;
	private RelativeLayout commentLayout;
	private RelativeLayout collectLayout;
	private RelativeLayout shareLayout;
	private ImageView praiseImg;
	private TextView praiseCount;
	private ImageView collectImg;
	private TextView collectCount;
	private TextView commentCount;
	private LinearLayout bottomLayout;
	private MyAsyncTask<ActivityCountInfoVo> countTask;
	private MyAsyncTask<CollectResultVo> collectTask;
	private MyAsyncTask<LikeIsPraiseVo> praiseTask;
	private MyAsyncTask<ShareResultVo> shareTask;

	/**
	 * Local mirrors of the server counters; getDelayCount sets them, and the praise and collect
	 * handlers adjust them by one on each successful toggle.
	 */
	private int praiseCounts = 0;
	private int collectCounts = 0;
	private int commentCounts = 0;
	/**
	 * Toast text chosen in onClick before a request starts; each request copies it into a final
	 * local, so a later click cannot change the text shown for an earlier request.
	 */
	String message = "";
	/**
	 * Flags from the server, compared with "0" and "1"; they stay null until the count request
	 * succeeds, and other values leave the click's toggle value empty.
	 */
	private String isPraise;
	private String isCollect;
	/**
	 * Guards the fragment-based navigation in onPageFinished so one page load opens at most one
	 * vote or apply screen; onResume sets it back to true after returning.
	 */
	private boolean isGoVoteActivity=true;

	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
		showDialog(this,getString(R.string.loading));
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-arms navigation on each return to this screen, so the page loaded below can open a
		// vote or apply screen again.
		isGoVoteActivity=true;
		initView();
		setListener();
		getDelayCount();
	}
	private void initView() {
		titleView.setText("活动详情");
		templateButtonRight.setVisibility(View.INVISIBLE);
		baseId=getIntent().getStringExtra(ID);
		// The page address carries the channel, the user name and the id as query parameters.
		baseUrl = ConnectionUtil.IMAGE_URL+"/index.php/activity/hdxq?channel="+Constants.channelId+"&user_name"+"="+Constants.username+"&id="+baseId;
		
		if (!TextUtil.stringIsNull(baseUrl)) {
			
			praiseImg = (ImageView)findViewById(R.id.praise_icon);
			collectImg = (ImageView)findViewById(R.id.collect_icon);
			activityWeb = (WebView)findViewById(R.id.activity_detail_web);
			praiseCount = (TextView)findViewById(R.id.praise_count);
			shareLayout = (RelativeLayout)findViewById(R.id.activity_share);
			collectCount = (TextView)findViewById(R.id.collect_count);
			commentCount = (TextView)findViewById(R.id.comment_count);
			bottomLayout = (LinearLayout)findViewById(R.id.activity_bottom_layout);
			praiseLayout = (RelativeLayout)findViewById(R.id.activity_praise);
			commentLayout = (RelativeLayout)findViewById(R.id.activity_comment);
			collectLayout = (RelativeLayout)findViewById(R.id.activity_collect);
			loadWeb(baseUrl);
		}
	}
	
	private void setListener() {
		praiseLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
	}
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadWeb(String url) {
		WebSettings settings = activityWeb.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);
		settings.setBlockNetworkLoads(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Setting the WebViewClient after loadUrl still applies, because loading is asynchronous
		// and the callbacks come later.
		activityWeb.requestFocus();
		activityWeb.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
		activityWeb.getSettings().setBuiltInZoomControls(true);
		activityWeb.getSettings().setSupportZoom(true);
		activityWeb.loadUrl(url);
		activityWeb.setWebViewClient(new WebViewClient() {
			 @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 	  LogUtil.i(url+"========================");
	                 activityWeb.reload();
	                 return true;
            }
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				view.getSettings().setJavaScriptEnabled(true);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				activityWeb.getSettings().setBlockNetworkImage(false);
				// The bottom bar stays hidden until the first page finishes, and then the loading
				// dialog opened in onCreate is closed.
				bottomLayout.setVisibility(View.VISIBLE);
				closeDialog();
				LogUtil.i(url+"========================");
				if(TextUtil.stringIsNotNull(url) && url.contains("#")){
					// Fragment markers switch the layout: "tupian" hides the title and bottom
					// bars, and "fanhui" shows them again.
					if(url.contains("tupian")){
						titleBar.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
					}
					if(url.contains("fanhui")){
						titleBar.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
					}
					// The limit -1 keeps trailing empty parts, so urlArray[1] exists whenever the
					// URL contains "#", even as "page#".
					String[] urlArray=url.split("#", -1);
					LogUtil.i(urlArray[1]+"=============urlArray.length===========");
					String indexStr=urlArray[1];
					// The id is the text after the first "=" in the fragment; for "...#tp=15" the
					// vote screen opens with id "15", and a fragment containing "bm" opens the
					// apply screen with the page title.
					if(isGoVoteActivity&&indexStr.contains("tp")){
						isGoVoteActivity=false;
						String[] idArray=indexStr.split("=");
						String id=idArray[1];
						LogUtil.i(id+"=============url tp===========");
						Intent intent=new Intent(ActivityDetailActivity.this,VoteDetailsActivity.class);
						intent.putExtra(VoteDetailsActivity.OBJ_ID, id);
						startActivity(intent);
					}else if(isGoVoteActivity&&indexStr.contains("bm")){
						isGoVoteActivity=false;
						String[] idArray=indexStr.split("=");
						String id=idArray[1];
						Intent intent=new Intent(ActivityDetailActivity.this,ApplyDetailsActivity.class);
						intent.putExtra(ApplyDetailsActivity.OBJ_ID, id);
						intent.putExtra(ApplyDetailsActivity.OBJ_TITLE, activityWeb.getTitle());
						startActivity(intent);
					}
				}
			}
		});
		
	}
	
	/**
	 * 获取点赞数和评论数
	 */
	private void getDelayCount() {
		// The task's before callback calls the remote service and after applies the result to the
		// views; the after step does nothing unless the code is "0".
		countTask = new MyAsyncTask<ActivityCountInfoVo>(false,this) {

			@Override
			public ActivityCountInfoVo before(Void... param) throws Exception {
				return RemoteImpl.getInstance().getActivityCountInfo(baseId);
			}

			@Override
			public void after(ActivityCountInfoVo result) {
				if (null != result && "0".equals(result.getCode())) {
					if (null != result.getPraise_count()) {
						// Counts arrive as strings; for example, praise_count "3" sets
						// praiseCounts to 3 and shows "3", while "0" hides that label.
						praiseCounts = Integer.parseInt(result.getPraise_count());
					}
					if (null != result.getCollect_count()) {
						collectCounts = Integer.parseInt(result.getCollect_count());
					}
					if (null != result.getComments_count()) {
						commentCounts = Integer.parseInt(result.getComments_count());
					}
					
					if (praiseCounts == 0) {
						praiseCount.setVisibility(View.GONE);
					} else {
						praiseCount.setVisibility(View.VISIBLE);
					}
					
					if (collectCounts == 0) {
						collectCount.setVisibility(View.GONE);
					} else {
						collectCount.setVisibility(View.VISIBLE);
					}
					
					if (commentCounts == 0) {
						commentCount.setVisibility(View.GONE);
					} else {
						commentCount.setVisibility(View.VISIBLE);
					}
					
					LogUtil.i(String.valueOf(praiseCounts)+"================");
					
					praiseCount.setText(String.valueOf(praiseCounts));
					collectCount.setText(String.valueOf(collectCounts));
					commentCount.setText(String.valueOf(commentCounts));
					
					isPraise = result.getIfpraise();
					isCollect = result.getIfcollect();
					
					// The icon for each flag is chosen here, and getPraiseData and getCollectData
					// use the same pairing after a toggle.
					if ("1".equals(isPraise)) {
						praiseImg.setImageResource(R.drawable.btn_like_normal);
					} else {
						praiseImg.setImageResource(R.drawable.btn_like_selected);
					}
					
					if ("1".equals(isCollect)) {
						collectImg.setImageResource(R.drawable.disclose_btn_collect_red);
					} else {
						collectImg.setImageResource(R.drawable.disclose_btn_collect_selected);
					}
					 
				}
			}

			@Override
			public void exception() {
				
			}
		};
		countTask.execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_praise:
			// intentLoginActivity decides whether to go on: a false result sends the request, and
			// a true result skips it.
			if(!intentLoginActivity()){
				String praiseOrNot = "";
				if ("0".equals(isPraise)) {
					praiseOrNot = "1";
					message = getString(R.string.zan);
				} else if ("1".equals(isPraise)) {
					praiseOrNot = "0";
					message = getString(R.string.cancelZan);
				}
				getPraiseData(praiseOrNot);
			}
			break;
		case R.id.activity_comment:
			//评论界面
			Intent intent = new Intent(this, FloorCommentActivity.class);
		    intent.putExtra(FloorCommentActivity.OBJ_ID, baseId);
	        // The comment screen gets the id with object type "4", the same type passed to the
	        // praise and collect requests, and share type "10".
	        intent.putExtra(FloorCommentActivity.OBJ_TYPE, "4");
	        intent.putExtra(FloorCommentActivity.SHARE_TYPE, String.valueOf(10));
			startActivity(intent);
			break;
		case R.id.activity_collect:
			if(!intentLoginActivity()){
				String collectOrNot = "";
				if ("0".equals(isCollect)) {
					collectOrNot = "1";
					message = "收藏成功！";
				} else if ("1".equals(isCollect)) {
					collectOrNot = "0";
					message = "取消收藏成功！";
				}
				getCollectData(collectOrNot);
			}
			break;
		case R.id.activity_share:
			if(!intentLoginActivity()){
				getShareResult();
			}
			break;
		}
	}
	
	/**
	 * 收藏功能
	 */
	private void getCollectData(final String collectOrNot) {
		// The message is copied now because the shared message field may change before this task's
		// after callback runs.
		final String collectMessage = message;
		collectTask = new MyAsyncTask<CollectResultVo>(false,this) {

			@Override
			public CollectResultVo before(Void... param) throws Exception {
				return RemoteImpl.getInstance().getCollectData(baseId,"4",collectOrNot);
			}

			@Override
			public void after(CollectResultVo result) {
				if (null != result) {
					if ("0".equals(result.getCode())) {
						showShortToastMessage(collectMessage);
						// The counter follows the flag held before the toggle: "0" adds one and
						// "1" subtracts one, floored at 0. For example, 1 becomes 0 and the label
						// is hidden.
						if ("0".equals(isCollect)) {
							collectCounts++;
						} else if ("1".equals(isCollect)) {
							collectCounts--;
							collectCounts = collectCounts < 0 ? 0 : collectCounts;
						}
						if (collectCounts == 0) {
							collectCount.setVisibility(View.GONE);
						} else {
							collectCount.setVisibility(View.VISIBLE);
						}
						collectCount.setText(String.valueOf(collectCounts));
						// The server's returned state replaces the local flag, so the next click
						// sends the opposite value.
						isCollect = result.getIsCollect();
						
						if ("0".equals(isCollect)) {
							collectImg.setImageResource(R.drawable.disclose_btn_collect_selected);
						} else {
							collectImg.setImageResource(R.drawable.disclose_btn_collect_red);
						}
					} else {
						showShortToastMessage(getString(R.string.loading_fail));
					}
				}
				collectLayout.setClickable(true);
			}

			@Override
			public void exception() {
				collectLayout.setClickable(true);
			}
		};
		// The button stays unclickable until after or exception runs, so only one collect request
		// is in flight at a time.
		collectLayout.setClickable(false);
		collectTask.execute();
	}
	
	
	/**
	 * 点赞功能
	 */
	private void getPraiseData(final String praiseOrNot) {
		final String praiseMessage = message;
		praiseTask = new MyAsyncTask<LikeIsPraiseVo>(false,this) {

			@Override
			public LikeIsPraiseVo before(Void... param) throws Exception {
				return RemoteImpl.getInstance().getPraiseData(baseId,"4",praiseOrNot);
			}

			@Override 
			public void after(LikeIsPraiseVo result) {
				if (null != result) {
					if ("0".equals(result.getCode())) {
						showShortToastMessage(praiseMessage);
						if ("0".equals(isPraise)) {
							praiseCounts++;
						} else if ("1".equals(isPraise)) {
							// Unlike the collect counter, this decrement has no floor at 0.
							praiseCounts--;
						}
						if (praiseCounts == 0) {
							praiseCount.setVisibility(View.GONE);
						} else {
							praiseCount.setVisibility(View.VISIBLE);
						}
						praiseCount.setText(String.valueOf(praiseCounts));
						isPraise = result.getIsPraise();
						
						if ("0".equals(isPraise)) {
							praiseImg.setImageResource(R.drawable.btn_like_selected);
						} else {
							praiseImg.setImageResource(R.drawable.btn_like_normal);
						}
						
					} else {
						showShortToastMessage(getString(R.string.loading_fail));
					}
				}
				praiseLayout.setClickable(true);
			}

			@Override
			public void exception() {
				praiseLayout.setClickable(true);
			}
		};
		// As with collect, praise clicks are disabled until this request finishes or fails.
		praiseLayout.setClickable(false);
		praiseTask.execute();
	}
	
	private void getShareResult() {
		shareTask = new MyAsyncTask<ShareResultVo>(false,this) {
			
			@Override
			public ShareResultVo before(Void... param) throws Exception {
				// Requests share data for type "10" and this id; a successful reply passes the
				// content, image and link to setShare with mode 2.
				return RemoteImpl.getInstance().getShareResult("10",baseId,"","");
			}
			
			@Override
			public void after(ShareResultVo result) {
				if (null != result && "0".equals(result.getCode())) {
					setShare(null,result.getContent(),2,result.getImg(), result.getUrl());
				} 
			}
			
			@Override
			public void exception() {
				
			}
		};
		shareTask.execute();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each of the four tasks is passed to closeAsynctask when the screen is destroyed, and
		// then the web cache is cleared.
		closeAsynctask(collectTask);
		closeAsynctask(praiseTask);
		closeAsynctask(countTask);
		closeAsynctask(shareTask);
		FileUtils.clearWebCache(this);
	}
	
}
