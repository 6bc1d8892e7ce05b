/*
 * Shows one news item's body in a WebView, with a bottom bar for voice or typed comments, likes
 * and sharing. onResume builds the page URL from the item id and the user and channel constants,
 * reloads it, and then requests the like state and count. The WebView client sends in-page links
 * that contain "type" to a new copy of this screen. After a page loads, it reads any "##" fragment
 * to open the floor-comment screen or to hide and show the bars. Every click passes a login check
 * first. Like, share and comment each run a MyAsyncTask and update the views in after(). A posted
 * comment, or the dialog's doOk, calls onResume to reload, and onDestroy closes all four tasks.
 */
package com.pridenix.zaizheli.activity.consult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.beans.CommentListVo;
import com.pridenix.zaizheli.beans.ConsultRelayInfoVo;
import com.pridenix.zaizheli.beans.LikeIsPraiseVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDetailsInputDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.FileUtils;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.widget.Voice;

/**
 * 资讯详情
 */
public class ConsultDetailActivity extends ShareAbstractActivity implements
		View.OnClickListener {
	/**
	 * 资讯ID
	 */
	public static String ID = "id";
	/**
	 * 语音控件、评论控件
	 */
	private ImageView voice;
	private Button comment;
	/**
	 * 转发控件
	 */
	private ImageView shareBtn;
	/**
	 * 话题正文WEbView
	 */
	private WebView consultWeb;
	/**
	 * 资讯ID
	 */
	public String id;
	/**
	 * 正文URL
	 */
	private String url;
	/**
	 * 点赞按钮
	 */
	private ImageView praiseBtn;
	/**
	 * 点赞数量
	 */
	private TextView praiseCount;
	/**
	 * Local like count parsed from the server, then moved by ±1 after each successful toggle
	 * instead of being fetched again; a value of 0 hides the label.
	 */
	private int praiseCounts = 0;
	/**
	 * 输入框
	 */
	private VoteDetailsInputDialog inputDialog;
	/**
	 * 点赞Task
	 */
	private MyAsyncTask<LikeIsPraiseVo> praiseTask;
	/**
	 * 是否点过赞
	 */
	private String isPraise;
	/**
	 * 请求详情数据Task
	 */
	private MyAsyncTask<ConsultRelayInfoVo> consultRelayTask;
	/**
	 * 请求分享数据Task
	 */
	private MyAsyncTask<ShareResultVo> shareTask;
	/**
	 * 评论Task
	 */
	MyAsyncTask<CommentListVo> commentLoad;
	/**
	 * Toast text chosen in onClick before the like request and shown only when that request
	 * returns code "0".
	 */
	String message = "";
	/**
	 * Page title delivered by the WebChromeClient and sent as the comment title; it stays empty
	 * until the page reports a title.
	 */
	private String titleString = "";
	private LinearLayout commentLayout;
	/**
	 * Stops the floor-comment screen from opening more than once per resume; set false on the
	 * first jump and reset in onResume.
	 */
	private boolean isGoCommentActivity = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_detail);
		// This loading dialog stays up until onPageFinished closes it.
		this.showDialog(this, getString(R.string.loading));
		initView();
		setListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-arming the flag here lets a later "##pinglun" or "##hot" page open the comment screen
		// again after the user returns.
		isGoCommentActivity = true;
		// Without an id no page is loaded, but the like-state request below still runs with that
		// id.
		if (TextUtil.stringIsNotNull(id)) {
			// For example, id "42" gives .../index.php/message/zxxq?user_name=…&channel=…&id=42.
			url = ConnectionUtil.IMAGE_URL + "/index.php/message/zxxq?"
					+ "user_name=" + Constants.username + "&channel="
					+ Constants.channelId + "&id=" + id;
			LogUtil.i("-----------" + url);
			loadWeb(url);
		}
		getConsultRelayState();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// The id is read once here; every onResume reuses it to rebuild the URL.
		id = getIntent().getStringExtra(ID);
		inputDialog = new VoteDetailsInputDialog(this);
		titleView.setText(getResources().getString(R.string.consult_detail));
		templateButtonRight.setVisibility(View.INVISIBLE);
		voice = (ImageView) findViewById(R.id.btn_voice);
		comment = (Button) findViewById(R.id.btn_comment);
		shareBtn = (ImageView) findViewById(R.id.btn_share);
		praiseBtn = (ImageView) findViewById(R.id.btn_like);
		consultWeb = (WebView) findViewById(R.id.consult_detail_web);
		praiseCount = (TextView) findViewById(R.id.tv_zan_num);
		commentLayout = (LinearLayout) findViewById(R.id.comment_input_layout);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		voice.setOnClickListener(this);
		comment.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		praiseBtn.setOnClickListener(this);
		// inputString posts the typed text as a comment, and doOk reloads the page and like state
		// through onResume.
		inputDialog.setOnInputString(new VoteDetailsInputDialog.CallBackInput() {
			@Override
			public void inputString(String inputString) {
				setComment(inputString);
			}

			@Override
			public void doOk() {
				onResume();
			}
		});
	}

	/**
	 * 加载WebView
	 * 
	 * @param url
	 *            请求链接
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadWeb(String url) {
		WebSettings ws = consultWeb.getSettings();
		ws.setDefaultTextEncodingName("utf-8");
		ws.setBlockNetworkImage(false);
		ws.setBlockNetworkLoads(false);
		ws.setPluginState(WebSettings.PluginState.ON);
		// Skipping the cache makes each reload from onResume fetch the page from the network.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setJavaScriptEnabled(true);
		consultWeb.requestFocus();
		consultWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		consultWeb.getSettings().setBuiltInZoomControls(true);
		consultWeb.getSettings().setSupportZoom(true);
		consultWeb.loadUrl(url);
		// The clients are created again on every loadWeb call, so each resume replaces the
		// previous ones.
		consultWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any non-empty URL returns true, so the WebView never navigates itself. Only URLs
				// containing "type" open a new detail screen, using the link's "id" query
				// parameter, and other links are dropped. An empty URL returns false and is left
				// to the WebView.
				boolean isLoad = false;
				if (TextUtil.stringIsNotNull(url)) {
					if (url.contains("type")) {
						Intent intent = new Intent(ConsultDetailActivity.this,
								ConsultDetailActivity.class);
						intent.putExtra(ID, Uri.parse(url).getQueryParameter(
								ID));
						startActivity(intent);
					}
					isLoad = true;
				}
				return isLoad;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				view.getSettings().setJavaScriptEnabled(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				consultWeb.getSettings().setBlockNetworkImage(false);
				LogUtil.i(url + "=============url===========");
				closeDialog();
				// The input bar is shown on every page finish before the fragment checks, so a
				// "tupian" fragment can still hide it again.
				commentLayout.setVisibility(View.VISIBLE);
				// The page signals actions through fragments after "##", and only the piece
				// between the first and second "##" is checked. For example,
				// ".../zxxq?id=42##pinglun" gives "pinglun", which opens FloorCommentActivity with
				// OBJ_ID "42" and type "5".
				if (TextUtil.stringIsNotNull(url) && url.contains("##")) {
					String[] urlArray = url.split("##");
					LogUtil.i(urlArray.length + "=============urlArray.length==========="
							);
					if (urlArray.length > 1) {
						String indexStr = urlArray[1];
						if ((isGoCommentActivity && indexStr
								.contains("pinglun"))
								|| (isGoCommentActivity && indexStr
										.contains("hot"))) {
							isGoCommentActivity = false;
							Intent intent = new Intent(
									ConsultDetailActivity.this,
									FloorCommentActivity.class);
							intent.putExtra(FloorCommentActivity.OBJ_ID,
									Uri.parse(url).getQueryParameter("id"));
							intent.putExtra(FloorCommentActivity.OBJ_TYPE,
									String.valueOf(5));
							intent.putExtra(FloorCommentActivity.SHARE_TYPE,
									String.valueOf(5));
							startActivity(intent);

						}
						// "tupian" hides the title bar and input bar, and "fanhui" restores them.
						// The checks are independent, so a fragment containing both ends visible
						// because "fanhui" is checked last.
						if (indexStr.contains("tupian")) {
							titleBar.setVisibility(View.GONE);
							// 隐藏输入框
							commentLayout.setVisibility(View.GONE);
						}
						if (indexStr.contains("fanhui")) {
							titleBar.setVisibility(View.VISIBLE);
							commentLayout.setVisibility(View.VISIBLE);
						}
					}

				}
			}
		});
		consultWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleString = title;
			}

		});
	}

	/**
	 * 获取点赞，转发，评论等数据
	 */
	private void getConsultRelayState() {
		consultRelayTask = new MyAsyncTask<ConsultRelayInfoVo>(false, this) {
			@Override
			public void exception() {

			}

			@Override
			public ConsultRelayInfoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getConsultRelayInfo(id);
			}

			@Override
			public void after(ConsultRelayInfoVo result) {
				// Views change only for code "0" with a non-null praise count; otherwise the icon
				// and count keep their earlier state.
				if (null != result && "0".equals(result.getCode())) {
					if (null != result.getPraise_count()) {
						isPraise = result.getIfPraise();
						if (Constants.IS_NO.equals(isPraise)) {
							praiseBtn
									.setImageResource(R.drawable.btn_like_selected);
						} else if (Constants.IS_YES.equals(isPraise)) {
							praiseBtn
									.setImageResource(R.drawable.btn_like_normal);
						}
						// A count that is not a number becomes 0, which hides the label.
						try {
							praiseCounts = Integer.parseInt(result
									.getPraise_count());
						} catch (Exception e) {
							praiseCounts = 0;
						}
						if(praiseCounts == 0){
							praiseCount.setVisibility(View.GONE);
						}else{
							praiseCount.setVisibility(View.VISIBLE);
						}
						praiseCount.setText(String.valueOf(praiseCounts));
					}
				}
			}

		};
		consultRelayTask.execute();
	}

	@Override
	public void onClick(View v) {
		// Clicks are handled only when intentLoginActivity() returns false; the like case checks
		// again before its request.
		if (!intentLoginActivity()) {
			switch (v.getId()) {
			case R.id.btn_voice:
				// Voice and comment input are refused with a toast when the user's speak state
				// equals the stop-speak constant.
				if (Constants.usre_is_speak.equals(Constants.usre_stop_speak)) {
					showShortToastMessage(getResources().getString(
							R.string.stop_speak));
				} else {
					inputDialog.show();
					// Speech recognition writes into the dialog's own input field, so recognized
					// text is posted through the same inputString callback.
					Voice.getInstance().transition(this,
							inputDialog.getEd_input());
				}
				break;
			case R.id.btn_comment:
				if (Constants.usre_is_speak.equals(Constants.usre_stop_speak)) {
					showShortToastMessage(getResources().getString(
							R.string.stop_speak));
				} else {
					inputDialog.show();
				}
				break;
			case R.id.btn_like:
				if (!intentLoginActivity()) {
					// If isPraise is neither IS_NO nor IS_YES, for example before the like state
					// has arrived, praiseOrNot stays "" and message keeps its old text, but the
					// request is still sent.
					String praiseOrNot = "";
					if (Constants.IS_NO.equals(isPraise)) {
						praiseOrNot = Constants.IS_YES;
						message = getString(R.string.zan);
					} else if (Constants.IS_YES.equals(isPraise)) {
						praiseOrNot = Constants.IS_NO;
						message = getString(R.string.cancelZan);
					}
					getPraiseData(praiseOrNot);
				}
				break;
			case R.id.btn_share:
				getShareResult();
				break;
			}
		}
	}

	/**
	 * 获取分享参数
	 */
	private void getShareResult() {
		shareTask = new MyAsyncTask<ShareResultVo>(false, this) {

			@Override
			public void exception() {

			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				// "5" is the same object type this screen passes for comments, likes and the
				// floor-comment screen.
				return RemoteImpl
						.getInstance()
						.getShareResult("5",
								id, "", "");
			}

			@Override
			public void after(ShareResultVo result) {
				if (null != result && "0".equals(result.getCode())) {
					LogUtil.d("--------share  url----------" + result.getUrl());
					// The share uses the content, image and URL returned by the server. The platform
					// argument is null, so the share panel opens.
					setShare(null, result.getContent(), 2, result.getImg(),
							result.getUrl());
				}
			}
		};
		shareTask.execute();
	}

	/**
	 * 发表评论
	 * 
	 * @param commentContent
	 *            评论内容
	 */
	public void setComment(final String commentContent) {
		commentLoad = new MyAsyncTask<CommentListVo>(false, this) {

			@Override
			public void exception() {

			}

			@Override
			public CommentListVo before(Void... params) throws Exception {
				// The comment is sent with type 5, the channel, item id, user id, current page
				// title and the typed text.
				return RemoteImpl.getInstance().sendCommentContent(
						String.valueOf(5), Constants.channelId, id,
						Constants.userId, titleString, commentContent);
			}

			@Override
			public void after(CommentListVo result) {
				if (null == result) {
					showShortToastMessage(getResources().getString(
							R.string.comment_fail));
				} else {
					// On success onResume reloads the page and refreshes the like state.
					if (Constants.CONNECTION_SUCCESS.equals(result.getCode())) {
						onResume();
						showShortToastMessage(getResources().getString(
								R.string.comment_success));
					} else {
						showShortToastMessage(getResources().getString(
								R.string.comment_fail));
					}
				}
			}

		};
		commentLoad.execute();
	}

	@SuppressWarnings("deprecation")
	public static void hideKeyBoard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A null current focus throws inside the try and is only printed.
		if (imm.isActive()) {
			try {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点赞
	 */
	private void getPraiseData(final String praiseOrNot) {
		praiseTask = new MyAsyncTask<LikeIsPraiseVo>(false, this) {
			@Override
			public void exception() {

			}

			@Override
			public LikeIsPraiseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPraiseData(id, String.valueOf(5), praiseOrNot);
			}

			@Override
			public void after(LikeIsPraiseVo result) {
				if (null != result) {
					if ("0".equals(result.getCode())) {
						showShortToastMessage(message);
						// The count moves from the state before the request: IS_NO adds 1 and
						// IS_YES subtracts 1, so 3 with IS_NO becomes 4. isPraise is then replaced
						// by the server's value.
						if (Constants.IS_NO.equals(isPraise)) {
							++praiseCounts;
							praiseBtn
									.setImageResource(R.drawable.btn_like_normal);
						} else if (Constants.IS_YES.equals(isPraise)) {
							--praiseCounts;
							praiseBtn
									.setImageResource(R.drawable.btn_like_selected);
						}
						isPraise = result.getIsPraise();
						if(praiseCounts == 0){
							praiseCount.setVisibility(View.GONE);
						}else{
							praiseCount.setVisibility(View.VISIBLE);
						}
						praiseCount.setText(String.valueOf(praiseCounts));
					} else {
						showShortToastMessage(getResources().getString(
								R.string.loading_fail));
					}
				}
			}

		};
		praiseTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each request task is closed, and the WebView cache is cleared when the screen is
		// destroyed.
		closeAsynctask(consultRelayTask);
		closeAsynctask(praiseTask);
		closeAsynctask(shareTask);
		closeAsynctask(commentLoad);
		FileUtils.clearWebCache(this);
	}
}
