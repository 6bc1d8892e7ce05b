/*
 * Hosts an HTML5 game in a WebView, loading a page address built from static user, channel and
 * action values in Constants. onCreate hides the template title and buttons, then loads the page
 * only when the network is available, otherwise showing a no-connection text. The WebViewClient
 * closes the screen when navigation reaches the play.example host. On each finished page it reads
 * a gold value from a "##" URL containing "fengxiang": an empty or zero value shares a fixed
 * invitation text, and any other value starts an async share request whose content goes to
 * setShare.
 */
package com.pridenix.zaizheli.activity.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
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

public class FlyingBirdActivity extends ShareAbstractActivity {
	private WebView webView;
	/**
	 * Built when the instance is created, so it uses whatever values Constants holds at that
	 * moment.
	 */
	private String url = "http://game.example/webgame/HTML5SHAKE/pages/?" + "username="
						 + Constants.username + "&userid=" + Constants.userId + "&channel="
						 + Constants.channelId + "&footurl=" + ConnectionUtil.PARAMETER_GAME
						 + "&act=" + Constants.act;
	private TextView noConnection;
	private MyAsyncTask<ShareResultVo> shareTask; //集合任务分享结果返回
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flying_bird);
		initView();
		
		if (NetWorkUtil.isNetAwailable(this)) {
			noConnection.setVisibility(View.GONE);
			// The page is loaded only on this branch, so without a connection the WebView stays
			// empty and only the notice shows.
			loadWeb(url);
		} else {
			noConnection.setVisibility(View.VISIBLE);
		}
	}
	private void initView() {
		titleView.setVisibility(View.GONE);
		templateButtonLeft.setVisibility(View.GONE);
		templateButtonRight.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.flying_bird_web);
		noConnection = (TextView) findViewById(R.id.no_web);
	}
	/**装载网页*/
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void loadWeb(String url) {
		try {
			// 获取WebView的默认设置
			WebSettings ws = webView.getSettings();
			/** 设置字符编码 */
			ws.setDefaultTextEncodingName("utf-8");
			ws.setBlockNetworkImage(false);
			ws.setBlockNetworkLoads(false);
			/** 启用插件 */
			ws.setPluginState(PluginState.ON);
			/** 不使用缓存加载页面 */
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
			ws.setJavaScriptEnabled(true);
			webView.requestFocus();				
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); 
			webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小
			webView.getSettings().setSupportZoom(true); // 可以缩放
			webView.loadUrl(url);
			
			webView.setWebViewClient(new WebViewClient() {
										
										@Override
										public boolean shouldOverrideUrlLoading(
												WebView view, String url) {
											LogUtil.i("------game  url-----------"+url);
											// Returning true cancels the navigation, and finish
											// closes the game screen instead of showing that page.
											if(TextUtil.stringIsNotNull(url)  && url.contains("http://play.example/")){
												finish();
												return true;
											} else {
												return false;
											}
										}
										@Override
										public void onPageFinished(WebView view,
												String url) {
											// Image loading is switched on again for each finished
											// page.
											webView.getSettings().setBlockNetworkImage(false);
											LogUtil.i(url+"========================");
											if(TextUtil.stringIsNotNull(url)){

												// Only URLs carrying the "##" marker with
												// "fengxiang" anywhere in them lead to sharing;
												// other non-empty URLs are ignored.
												if(url.contains("##")){
													String[] urlArray = url.split("##");
												
											
												if(url.contains("fengxiang") && urlArray.length > 1){
													LogUtil.i(urlArray[1] + "=============urlArray.length===========");
												// The value is the text between the first "=" and
												// the next "&" after the marker. For example,
												// "...##fengxiang?gold=25&x=1" gives
												// "fengxiang?gold", "25&x" and "1", then "25".
												String goldFirstArray[] = urlArray[1].split("=");
												// With no "=" after the marker this is empty, so no
												// share happens.
												String goldArray[] = goldFirstArray.length>1 ? goldFirstArray[1].split("&") : new String[0];
												
												if(goldArray.length >0){
													String golds = goldArray[0];
													if(TextUtil.stringIsNull(golds) || "0".equals(golds)){
														setShare(null,getString(R.string.share_bird_content)+"，我的邀请码："+Constants.userInviteCode+"。", 0, "", "");
													}else{
														getShareResult(golds);
													}
												}
												}
											}
										}else{
											// Reached only when the finished URL is empty, which
											// closes the activity.
											finish();
										}
										}

										
									});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 分享
	 */
	private void getShareResult(final String golds) {
		// Runs the remote call through before() and hands its result to after(); failures reach
		// exception(), which does nothing.
		shareTask = new MyAsyncTask<ShareResultVo>(false,this) {

			@Override
			public ShareResultVo before(Void... params)
					throws Exception {
				return RemoteImpl.getInstance().getShareResult("9", "", golds,"飞翔的小鸟");
			}

			@Override
			public void after(ShareResultVo result) {
				// Only a result code of "0" updates the share content; any other response leaves
				// the share as it was.
				if(result!=null && "0".equals(result.getCode())){
					setShare(null,result.getContent(), 2, result.getImg(), result.getUrl());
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
		// Web cache is cleared each time the game screen is destroyed.
		FileUtils.clearWebCache(FlyingBirdActivity.this);
		
	}

}
