/*
 * Hosts a web-based lucky wheel in a WebView and turns the game's result into share content.
 * onCreate loads a URL built from the user's name, id, channel and act in Constants, but only when
 * the network is available; otherwise it shows a no-connection label. onCreate also registers a
 * receiver that closes the screen on a finish broadcast, and onDestroy unregisters it and clears
 * the web cache. During play, a navigation to the home address closes the activity. Each finished
 * page whose URL carries a "##" part mentioning "fengxiang" is parsed for the prize, which either
 * starts a remote share-result request or sets a default share text.
 */
package com.pridenix.zaizheli.activity.game;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.FileUtils;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.NetWorkUtil;
import com.pridenix.zaizheli.util.TextUtil;

/**
 * 幸运转盘
 *
 */
public class TurnActivity extends ShareAbstractActivity {
	/**
	 * Built once, when the activity instance is created, so any later change to these Constants
	 * values does not reach this URL.
	 */
	private String url = "http://game.example/webgame/Turnplate/?username=" + Constants.username + "&userid="
			+ Constants.userId + "&channel=" + Constants.channelId + "&footurl=" + ConnectionUtil.PARAMETER_GAME
			+ "&act=" + Constants.act;
	private WebView webView;
	private FinishBroadcastReciver finishBroadcastReciver;
	private TextView noConnection;
	private MyAsyncTask<ShareResultVo> shareTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turn);
		initView();
		// Without a network the page is never loaded, and the label stays visible until the
		// activity is closed.
		if (NetWorkUtil.isNetAwailable(this)) {
			noConnection.setVisibility(View.GONE);
			loadWeb(url);
		} else {
			noConnection.setVisibility(View.VISIBLE);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("con.pridenix.zhuanpan.finish");
		finishBroadcastReciver = new FinishBroadcastReciver();
		// Registered on every create, so onDestroy must unregister it to avoid leaking the
		// receiver.
		registerReceiver(finishBroadcastReciver, intentFilter);
	}

	private void initView() {
		// These template views are inherited and are hidden because the web page fills the screen.
		titleView.setVisibility(View.GONE);
		templateButtonLeft.setVisibility(View.GONE);
		templateButtonRight.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.turn_web);
		noConnection=(TextView) findViewById(R.id.no_web);
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadWeb(String url) {
		try {
			WebSettings ws = webView.getSettings();
			ws.setDefaultTextEncodingName("utf-8");
			ws.setBlockNetworkImage(false);
			ws.setBlockNetworkLoads(false);
			ws.setPluginState(WebSettings.PluginState.ON);
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
			ws.setJavaScriptEnabled(true);
			webView.requestFocus();
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String urlNewString) {
					// the game page navigates here when the player leaves it
					if (TextUtil.stringIsNotNull(urlNewString) && urlNewString.equals("http://home.example/")) {
						finish();
						// Returning true stops the WebView from loading the home page itself,
						// while false lets every other URL load normally.
						return true;
					}
					return false;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					webView.getSettings().setBlockNetworkImage(false);
					LogUtil.i(url+"========================");
					// the game reports its result in the part after "##", e.g. "fengxiang=<prize>&..."
					if (TextUtil.stringIsNotNull(url) && url.contains("##")) {
						String[] urlArray = url.split("##");
						String golds = "";
						if (urlArray.length > 1) {
							LogUtil.i(urlArray[1]+"=============urlArray.length===========");
							String indexStr = urlArray[1];
							if (indexStr.contains("fengxiang")) {
								// Only the first parameter's value is used; for example,
								// "page##fengxiang=50&t=1" splits to "fengxiang=50&t=1", then
								// "fengxiang=50", and golds becomes "50".
								String firstParam = indexStr.split("&")[0];
								if (firstParam.split("=").length > 1) {
									golds = Uri.decode(firstParam.split("=")[1]);
								}
								LogUtil.e(golds+"=============golds==========="+golds);
								// An empty result or "thanks for taking part" means no prize, so a
								// generic share text with the invite code is used instead.
								if (!TextUtil.stringIsNull(golds) && !"谢谢参与".equals(golds)) {
									getShareResult(golds);
								} else {
									setShare(null, getString(R.string.share_turn_content) +
											"，我的邀请码："+Constants.userInviteCode+"。", 0,
											"", ConnectionUtil.SHARE_URL);
								}
							}
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getShareResult(final String golds) {
		shareTask = new MyAsyncTask<ShareResultVo>(false, this) {
			@Override
			public ShareResultVo before(Void... params) throws Exception {
				// Runs off the UI thread in before(); failures reach the empty exception() and
				// leave the current share content unchanged.
				return RemoteImpl.getInstance().getShareResult("2", "", golds, "幸运转盘");
			}
			
			@Override
			public void exception() {
				
			}

			@Override
			public void after(ShareResultVo result) {
				// Share data is applied only when the server answers with code "0".
				if (null != result && "0".equals(result.getCode())) {
					setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
				}
			}
		};
		shareTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishBroadcastReciver != null) {
			unregisterReceiver(finishBroadcastReciver);
		}
		FileUtils.clearWebCache(this);
	}

	private class FinishBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only this action, so this check always holds for registered
			// deliveries.
			if (intent.getAction().equals("con.pridenix.zhuanpan.finish")) {
				finish();
			}
		}
	}
}
