/*
 * Shows the details page of one sign-up item. Its HTML is fetched by id and rendered in a WebView,
 * with buttons to comment, dictate a comment, like and share. load() is the central refresh: after
 * each change (comment posted, sign-up done or cancelled, login) the flags are updated and load()
 * runs again. Links inside the page are intercepted by marker suffixes to open the sign-up form,
 * an image viewer or the comment list. Horizontal swipes on the page open comments or close the
 * screen. On leaving, the change flags and counts are written into the launch intent as the
 * result.
 */
package com.pridenix.zaizheli.activity.apply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.baoliao.ReleasePicShowActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.beans.ApplyDetailsVo;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.CommentListVo;
import com.pridenix.zaizheli.beans.LikeIsPraiseVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDetailsInputDialog;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.widget.Voice;

import java.util.ArrayList;

/**
 * 报名详情activity
 */
@SuppressLint("JavascriptInterface")
public class ApplyDetailsActivity extends ShareAbstractActivity {
	/**
	 * Set only by a successful load; share requests and link handling read it afterwards.
	 */
	ApplyDetailsVo applyDetailsVo;
	private TextView tv_zan;
	private MyAsyncTask<BaseVo> applyload;
	private VoteDetailsInputDialog inputDialog;
	private ImageView btn_like;
	private ImageView btn_share;
	private ImageView noData;
	private WebView wb_content;
	private int praiseNum;
	/**
	 * Touch coordinates from ACTION_DOWN (x1, y1) and ACTION_UP (x2, y2), compared in the WebView
	 * touch listener to detect swipes.
	 */
	private float x1 = 0;
	private float x2 = 0;
	private float y1 = 0;
	private float y2 = 0;
	
	private MyAsyncTask<ApplyDetailsVo> load;
	private MyAsyncTask<LikeIsPraiseVo> zanload;
	public static String OBJ_ID = "id";
	public static String OBJ_TITLE = "title";
	public static final String IS_PROGRAM = "isProgram";
	private String id = "";
	private String isPraise = "";
	private int item = -1;
	private ImageView btn_voice;
	private MyAsyncTask<CommentListVo> commentLoad;
	private Button btn_comment;
	private String title = "";
	private ArrayList<String> imgUrls;
	/**
	 * State value that load results are compared with to decide whether tapping the sign-up link
	 * offers cancellation instead of opening the form.
	 */
	private String applyed = "2";
	private String applyState;
	/**
	 * Object type sent to the comment screen and used as the type argument of comment and like
	 * requests.
	 */
	private static final String IS_APPLY_CHANNEL = "2";
	private VoteDialog isApplyDialog;
	/**
	 * Like flags, also reused as isApply values: "0" for not set and "1" for set.
	 */
	private static final String IS_NO_ZAN = "0";
	private static final String IS_ZAN = "1";
	public static final String IS_APPLY = "isApply";
	private String isApply = IS_NO_ZAN;
	private int type = -1;
	private int commentNum = 0;
	/**
	 * Becomes true after any change that the calling screen must learn about, and gates
	 * setResultToBefore.
	 */
	private boolean isChange = false;
	private boolean isGoLoginChange = false;
	private boolean isLogin = true;
	/**
	 * Guard that allows one like request at a time; it is cleared when a request starts and
	 * restored when that request finishes or fails.
	 */
	private boolean isLoad = true;

	private boolean isProgramApply = false;

	private MyAsyncTask<ShareResultVo> shareTask;

	MyAsyncTask<BaseVo> zujiLoad;
	
	/**
	 * Static entry point so other screens can report a finished sign-up here. It points to the
	 * newest instance's handler, which onDestroy clears only if it is still its own.
	 */
	public static Handler handler;

	private Handler ownHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title and right template button are used before setContentView, so they come from
		// the base class rather than this layout.
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.apply));
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.activity_applydetails);
		initView();
		load();
		// Any message, whatever its content, marks this item as signed up and reloads the page.
		handler = ownHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				isChange = true;
				applyState = applyed;
				isApply = IS_ZAN;
				isProgramApply = true;
				load();
			}
		};
	}

	private void initView() {
		isApplyDialog = new VoteDialog(this, getResources().getString(R.string.is_cancle_apply), "",
				getResources().getString(R.string.cancel), getResources().getString(R.string.ensure));
		// Launch extras; type and item default to -1, which keeps setResultToBefore from writing a
		// result.
		applyState = getIntent().getStringExtra("applyState");
		id = getIntent().getStringExtra(OBJ_ID);
		title = getIntent().getStringExtra(OBJ_TITLE);
		type = getIntent().getIntExtra("type", -1);
		item = getIntent().getIntExtra("item", -1);
		inputDialog = new VoteDetailsInputDialog(this);
		noData = (ImageView) findViewById(R.id.disclose_no_data_img);
		btn_voice = (ImageView) findViewById(R.id.btn_voice);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		btn_like = (ImageView) findViewById(R.id.btn_like);
		btn_share = (ImageView) findViewById(R.id.btn_share);
		tv_zan = (TextView) findViewById(R.id.tv_zan_num);
		wb_content = (WebView) findViewById(R.id.webView1);
		// Each button gets its own instance of the inner OnClickListener, which dispatches on the
		// view id.
		btn_comment.setOnClickListener(new OnClickListener());
		btn_like.setOnClickListener(new OnClickListener());
		btn_share.setOnClickListener(new OnClickListener());
		btn_voice.setOnClickListener(new OnClickListener());

		inputDialog.setOnInputString(new VoteDetailsInputDialog.CallBackInput() {
			@Override
			public void inputString(String inputString) {
				setComment(inputString);
			}

			@Override
			public void doOk() {

			}
		});
		// The back button in the title bar writes the results before finishing, the same as the
		// hardware back key and a right swipe.
		templateButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResultToBefore();
				setResultToProgram();
				finish();
			}
		});
		
		isApplyDialog.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {

			@Override
			public void confirm() {
				// Only the confirm button of the dialog acts; cancel and back just let it close.
				cancleApply();
			}
			@Override
			public void cancle() {

			}
			@Override
			public void back() {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Return from login: reloads only when a non-empty user name is now set, and records that
		// login caused the change.
		case 100:
			// 登陆成功返回
			if (Constants.username != null && !Constants.username.equals("")) {
				isChange = true;
				isGoLoginChange = true;
				load();
			}
			break;
		// Return from the sign-up form started for a program: only the program flag is taken, with
		// no reload.
		case 10:
			// 节目报名
			if (intent != null) {
				isProgramApply = intent.getBooleanExtra(IS_APPLY, false);
			}
			break;
		case 0:
			// 只有子频道报名
			if (intent != null) {
				// The flags set here are applied before the extra is read, so isProgramApply ends
				// up as the returned IS_APPLY value, defaulting to false.
				isChange = true;
				applyState = applyed;
				isProgramApply = true;
				isApply = IS_ZAN;
				
				isProgramApply = intent.getBooleanExtra(IS_APPLY, false);
				load();
			}
			break;
		case 2:
			// 评论
			if (intent != null) {
				isChange = true;
				// The comment screen's count replaces the local commentNum instead of being added
				// to it.
				commentNum = intent.getIntExtra(FloorCommentActivity.COMMENT_NUM, 0);
				load();
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWeb(String webString) {
		// Wide viewport, overview mode and single-column layout make the server HTML fit the
		// screen width.
		WebSettings webSetting = wb_content.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wb_content.requestFocus();
		wb_content.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
		simpleJsClick(webString);
		wb_content.setWebViewClient(new MyWebViewClient());
		wb_content.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				/* 当手指按下的时候 */
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getX();
					y1 = event.getY();
				}
				/* 当手指离开的时候 */
				if (event.getAction() == MotionEvent.ACTION_UP) {
					x2 = event.getX();
					y2 = event.getY();
					// 有时候滑动页面时,总会走到判断条件里面,
					// 里面有个跳转页面的判断,所以避免页面滑动时跳转页面,在判断条件上要做加判断
					if (y1 - y2 > 50) {
					} else if (y2 - y1 > 50) {
					} else {
						if (x1 - x2 > 50) {
							Intent intent2Comment = new Intent(ApplyDetailsActivity.this, FloorCommentActivity.class);
							intent2Comment.putExtra(FloorCommentActivity.OBJ_ID, id);
							intent2Comment.putExtra(FloorCommentActivity.OBJ_TYPE, IS_APPLY_CHANNEL);
							intent2Comment.putExtra("title", title);
							intent2Comment.putExtra(FloorCommentActivity.COMMENT, 2);
							intent2Comment.putExtra(FloorCommentActivity.SHARE_TYPE,String.valueOf(6));
							startActivityForResult(intent2Comment, 2);
							overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						} else if (x2 - x1 > 50) {
							setResultToBefore();
							setResultToProgram();
							finish();
						}
					}
				}
				// Returning false lets the WebView still handle the same events for scrolling and
				// link taps.
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Static helper for any activity. An exception while hiding, for example when no view has
	 * focus, is caught and printed.
	 */
	public static void hideKeyBoard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			try {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void load() {
		// before performs the remote request for this id; after handles its result on success, and
		// exception shows the no-data image.
		load = new MyAsyncTask<ApplyDetailsVo>(true,this) {
			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
				noData.setVisibility(View.VISIBLE);
			}

			@Override
			public ApplyDetailsVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getApplyContent(id);
			}

			@Override
			public void after(ApplyDetailsVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					// Only code "0" counts as success; any other code, like a failed request,
					// shows the no-data image.
					if (result.getCode().equals("0")) {
						imgUrls = new ArrayList<String>();
						imgUrls.addAll(result.getImg());
						noData.setVisibility(View.INVISIBLE);
						applyDetailsVo = result;
						isPraise = applyDetailsVo.getIsPraise();
						
						loadWeb(result.getContent());
						
						// If the praise text is not a number, praiseNum keeps its previous value,
						// which is 0 on the first load.
						try {
							praiseNum = Integer.valueOf(result.getPraise());
						} catch (Exception e) {
							e.printStackTrace();
						}

						// A zero count is hidden rather than shown as "0".
						if (praiseNum == 0) {
							tv_zan.setVisibility(View.INVISIBLE);
						} else {
							tv_zan.setVisibility(View.VISIBLE);
						}
						tv_zan.setText(praiseNum + "");
						setZanBg();
					} else {
						showShortToastMessage(getResources().getString(R.string.loading_fail));
						noData.setVisibility(View.VISIBLE);
					}
				}
			}
		};
		load.execute();
	}

	public void setComment(final String commentContent) {
		commentLoad = new MyAsyncTask<CommentListVo>(false,this) {
			@Override
			public void exception() {
			}

			@Override
			public CommentListVo before(Void... params) throws Exception {
				// The "2" type and the current channel and user ids from Constants go with the
				// comment text.
				return RemoteImpl.getInstance().sendCommentContent("2", Constants.channelId, id,
						Constants.userId, title, commentContent);
			}

			@Override
			public void after(CommentListVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					if (Constants.CONNECTION_SUCCESS.equals(result.getCode())) {
						isChange = true;
						// The local count goes up by one and is returned to the caller through
						// setResultToBefore; the reload refreshes the page and the footprint
						// request follows.
						commentNum++;
						load();
						showShortToastMessage(getResources().getString(R.string.comment_success));
						setZuJi();
					} else {
						showShortToastMessage(result.getCodeMsg());
					}
				}
			}
		};
		commentLoad.execute();
	}

	public void setZuJi() {
		zujiLoad = new MyAsyncTask<BaseVo>(false, this) {

			@Override
			public void exception() {
				
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				// Records the item in the user's history with fixed tag values; its result is not
				// used.
				return RemoteImpl.getInstance().setPersonalZuJi(title, id, "报名", "2", "1");
			}

			@Override
			public void after(BaseVo result) {
				
			}
		};
		zujiLoad.execute();
	}

	private void loadZanNum() {
		// Any tap while a like request is in flight returns here, so repeated taps cannot send
		// overlapping requests.
		if (isLoad) {
			isLoad = false;
		} else {
			return;
		}

		// The flag is flipped before sending, so the request carries the desired new state.
		// Example: isPraise "0" becomes "1", the request asks to like, and on success praiseNum
		// rises by one.
		if (isPraise.equals(IS_ZAN)) {
			isPraise = IS_NO_ZAN;
		} else {
			isPraise = IS_ZAN;
		}
		zanload = new MyAsyncTask<LikeIsPraiseVo>(false,this) {
			@Override
			public void exception() {
				isLoad = true;
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public LikeIsPraiseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPraiseData(id, "2",isPraise);
			}

			@Override
			public void after(LikeIsPraiseVo result) {
				if (result != null && "0".equals(result.getCode())) {
					if (isPraise.equals(IS_ZAN)) {
						setZanBg();
						praiseNum++;
						tv_zan.setText(praiseNum + "");
						showShortToastMessage(getString(R.string.zan));
					} else {
						setZanBg();
						// The count is never allowed below zero, even if the server count and the
						// local count disagree.
						if (praiseNum > 0) {
							praiseNum--;
						}
						tv_zan.setText(praiseNum + "");
						showShortToastMessage(getString(R.string.cancelZan));
					}
					if (praiseNum == 0) {
						tv_zan.setVisibility(View.INVISIBLE);
					} else {
						tv_zan.setVisibility(View.VISIBLE);
					}
				} else {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				}
				isLoad = true;
			}
		};
		zanload.execute();

	}

	@SuppressLint("SetJavaScriptEnabled")
	public void simpleJsClick(String wbsString) {
		// The content is loaded as a string with no base URL, so the page's links reach
		// shouldOverrideUrlLoading as written in the HTML.
		wb_content.loadDataWithBaseURL(null, wbsString, "text/html", "utf-8", null);
		wb_content.getSettings().setJavaScriptEnabled(true);
		wb_content.setWebChromeClient(new WebChromeClient());
	}

	private void setZanBg() {
		// The two checks exclude each other; a value other than "0" or "1" leaves the icon
		// unchanged.
		if (isPraise.equals(IS_NO_ZAN)) {
			btn_like.setImageResource(R.drawable.btn_like_selected);
		}
		if (isPraise.equals(IS_ZAN)) {
			btn_like.setImageResource(R.drawable.btn_like_normal);
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// This suffix is checked first because such a URL also ends with the shorter marker
			// tested below.
			if (url.endsWith("#######")) {
				isLogin = intentLoginActivity();
				if (!isLogin) {
					// When the loaded state equals applyed, the user is asked to confirm
					// cancelling; otherwise the sign-up form opens.
					if (applyDetailsVo.getState().equals(applyed)) {
						isApplyDialog.show();
					} else {
						Intent applyInten = new Intent(ApplyDetailsActivity.this, ApplyFormActivity.class);
						applyInten.putExtra("id", id);
						boolean isProgram = getIntent().getBooleanExtra(IS_PROGRAM, false);
						// The request code tells onActivityResult which return path to take: 10
						// for a program launch, 0 otherwise.
						if (isProgram) {
							startActivityForResult(applyInten, 10);
						} else {
							startActivityForResult(applyInten, 0);
						}
					}
				}
				return true;
			} else {

				// A URL containing the image marker carries the image address after it. The viewer
				// opens at the first loaded image URL the address ends with, or at position 0 if
				// none matches.
				if (url.split("######").length > 1) {
					Intent intent = new Intent();
					intent.setClass(ApplyDetailsActivity.this, ReleasePicShowActivity.class);

					int position = 0;
					int length = imgUrls.size();
					String str = url.split("######")[1];
					for (int i = 0; i < length; i++) {
						if (str.endsWith(imgUrls.get(i))) {
							position = i;
							break;
						}
					}
					intent.putStringArrayListExtra("DETAIL", imgUrls);
					intent.putExtra("POSITION", position);
					intent.putExtra(ReleasePicShowActivity.TYPE, ReleasePicShowActivity.PJ_URL);
					startActivity(intent);
					return true;
				} else if (url.endsWith("#####")) {

					Intent intent2Comment = new Intent(ApplyDetailsActivity.this, FloorCommentActivity.class);
					intent2Comment.putExtra(FloorCommentActivity.OBJ_ID, id);
					intent2Comment.putExtra(FloorCommentActivity.OBJ_TYPE, IS_APPLY_CHANNEL);
					intent2Comment.putExtra(FloorCommentActivity.COMMENT, 2);
					intent2Comment.putExtra("title", title);
					intent2Comment.putExtra(FloorCommentActivity.SHARE_TYPE,String.valueOf(6));
					startActivityForResult(intent2Comment, 2);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					return true;
				}
			}

			// Links without a marker fall back to the default WebViewClient handling.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		@SuppressLint("SetJavaScriptEnabled")
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}

		@SuppressWarnings("deprecation")
		@Override
		@SuppressLint("SetJavaScriptEnabled")
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	private class OnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Every button acts only when intentLoginActivity returns false.
			isLogin = intentLoginActivity();
			if (!isLogin) {
				switch (v.getId()) {
				case R.id.btn_comment:
					// Comment and voice input are both blocked when the user's speak flag equals
					// the stop value.
					if (Constants.usre_is_speak.equals(Constants.usre_stop_speak)) {
						showShortToastMessage(getResources().getString(R.string.stop_speak));
					} else {
						inputDialog.show();
					}
					break;
				case R.id.btn_voice:
					if (Constants.usre_is_speak.equals(Constants.usre_stop_speak)) {
						showShortToastMessage(getResources().getString(R.string.stop_speak));
					} else {
						inputDialog.show();
						// The dialog is shown first so that voice input can be written into its
						// edit field.
						Voice.getInstance().transition(ApplyDetailsActivity.this, inputDialog.getEd_input());
					}
					break;
				case R.id.btn_like:
					loadZanNum();
					break;
				case R.id.btn_share:
					getShareResult();
					break;
				default:
					break;
				}
			}
		}

	}

	private void getShareResult() {
		shareTask = new MyAsyncTask<ShareResultVo>(false, this) {

			@Override
			public void exception() {

			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				// Share type 6 matches the type passed to the comment screen.
				return RemoteImpl.getInstance().getShareResult(String.valueOf(6),
						applyDetailsVo.getId(), "", "");
			}

			@Override
			public void after(ShareResultVo result) {
				if (result != null && "0".equals(result.getCode())) {
					// The share is built only on code "0"; any other result is silently ignored.
					setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
				}
			}
		};
		shareTask.execute();
	}

	/**
	 * 取消报名
	 */
	private void cancleApply() {
		applyload = new MyAsyncTask<BaseVo>(false,this) {
			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().setCancleApply(id);
			}

			@Override
			public void after(BaseVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					// On success the item reverts to not signed up: isApply "2" and applyState "1"
					// go back to the caller, and the page reloads to show the new state.
					if (result.getCode().equals("0")) {
						showShortToastMessage(result.getMessage());
						isApply = "2";
						applyState = "1";
						isChange = true;
						load();
					} else {
						showShortToastMessage(result.getMessage());
					}
				}
			}
		};
		applyload.execute();
	}

	private void setResultToBefore() {
		// A result is written only when the screen was opened from a list with both item and type
		// and something changed here.
		if (item != -1 && type != -1 && isChange) {
			// The launch intent is reused as the result, so the caller gets its own extras back
			// along with the new ones.
			Intent intent = getIntent();
			intent.putExtra("is_apply", isApply);
			if (isGoLoginChange) {
				intent.putExtra("isGoLogin", "1");
			} else {
				intent.putExtra("isGoLogin", "0");
			}
			intent.putExtra("commentNum", commentNum);
			intent.putExtra("item", item);
			intent.putExtra("applyState", applyState);
			setResult(0, intent);
		}
	}

	private void setResultToProgram() {
		Intent intent = getIntent();
		// Always called after setResultToBefore, so the final result code is 10, while the shared
		// intent keeps any extras that setResultToBefore added.
		intent.putExtra(IS_APPLY, isProgramApply);
		setResult(10, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key writes the results before the default handling finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultToBefore();
			setResultToProgram();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResultToProgram();
		/** 取消报名的异步任务 */
		closeAsynctask(applyload);
		/** 点赞依赖的异步任务 */
		closeAsynctask(zanload);
		/** 足迹 */
		closeAsynctask(zujiLoad);
		/** 基础网络请求 */
		closeAsynctask(load);
		/** 评论依赖的异步任务 */
		closeAsynctask(commentLoad);
		/** 分享 */
		closeAsynctask(shareTask);
		if (ownHandler != null) {
			// Drops pending messages so dispatchMessage cannot call load() after destruction.
			ownHandler.removeCallbacksAndMessages(null);
		}
		if (handler == ownHandler) {
			handler = null;
		}
		ownHandler = null;
	}

}
