/*
 * Hosts a web game in a full-screen WebView and turns a gold count that the page puts in its URL
 * into a share. onCreate loads the game address built from the user's Constants values only when
 * the network is available; otherwise it shows a no-connection text. The WebViewClient closes the
 * screen on navigation to a fixed home address or when a page finishes with an empty URL. It
 * parses a gold count after "##" and calls setShare, either directly or with content fetched by
 * getShareResult. onDestroy clears the web cache.
 */
package com.pridenix.zaizheli.activity.game;

import android.annotation.SuppressLint;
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
 * 捡金币的地方  
 */
public class PickGoldActivity extends ShareAbstractActivity {

	private WebView webView;
	
	private TextView noConnection ;
	/**
	 * Built once per instance from static Constants fields, so later changes to them are not seen
	 * by this screen.
	 */
	private String url="http://game.pickgold.example/webgame/PickUpGold-v3.0/?username="
			+Constants.username
			+"&userid="
			+Constants.userId
			+"&channel="
			+Constants.channelId+"&footurl="+ConnectionUtil.PARAMETER_GAME+"&act="+Constants.act;
	
	private MyAsyncTask<ShareResultVo> shareTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		isTemplate=false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_gold);
		initView();
		if(NetWorkUtil.isNetAwailable(this))
		{
			noConnection.setVisibility(View.GONE);
			loadWeb(url);
		}else
		{
			noConnection.setVisibility(View.VISIBLE);
		}
		
	}

	private void initView() {
		// The template title and both template buttons are hidden in favour of the page's own
		// layout.
		titleView.setVisibility(View.GONE); 
		templateButtonLeft.setVisibility(View.GONE);
		templateButtonRight.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.pick_gold_web);
		noConnection = (TextView) findViewById(R.id.no_web);
	}

	/**
	 * 加载web地址 
	 * @param url
	 */
	 @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadWeb(String url){
	      try {
	    	  //加载网页设置
		    	  WebSettings ws = webView.getSettings();
		    	  ws.setDefaultTextEncodingName("utf-8");
		    	  ws.setBlockNetworkImage(false);
		    	  ws.setBlockNetworkLoads(false);
		    	  ws.setPluginState(WebSettings.PluginState.ON);
		    	  // Pages are always fetched from the network, never from cache.
		    	  ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		    	  ws.setJavaScriptEnabled(true);
		    	  webView.requestFocus();
		    	  webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		          //放大缩小
		          webView.getSettings().setBuiltInZoomControls(true);
		          webView.getSettings().setSupportZoom(true);
		          //加载网页设置结束
	    	  webView.loadUrl(url);
	    	  webView.setWebViewClient(new WebViewClient() {
	    	  @Override
	    	  public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	  // Only navigation to this fixed address is intercepted: the screen finishes and
		    	  // returns true so the WebView skips it; any other URL returns false and loads
		    	  // normally.
		    	  if (!"".equals(url) && url.equals("http://home.example/")) {
		    		   finish();
		    		   return true;
		    	  }
		    	  return false;
	    	  }
	    	   
	    	  @Override
	    	  public void onPageFinished(WebView view, String url) {
		          webView.getSettings().setBlockNetworkImage(false);
		          // 页面地址中带有分享标记时，解析出金币数
	    	      if (TextUtil.stringIsNotNull(url)) {
		    		// Example: a URL ending in "##golds=30&x=1" that also contains "fengxiang"
		    		// gives "golds=30&x=1", then "30&x" after the first "=", then gold count "30"
		    		// before the "&".
		    		if (url.contains("##")) {
		    			String[] urlArray = url.split("##");
		    			if (url.contains("fengxiang")&&urlArray.length>1) {
		    				LogUtil.i(urlArray[1]+"=============urlArray.length===========");
		    				String[] goldFirstArray = urlArray[1].split("=");
		    				String[] goldArray = goldFirstArray.length>1 ? goldFirstArray[1].split("&") : new String[0];
		    				if (goldArray.length>0) {
		    					String golds = goldArray[0];
		    					// A missing or zero count shares a fixed text with the invite code
		    					// and type 0 without asking the server.
		    					if (TextUtil.stringIsNull(golds)||"0".equals(golds)) {
		    						setShare(null,PickGoldActivity.this.getString(R.string.share_golds_content)+"，我的邀请码："+Constants.userInviteCode+"。", 0, "", "");
		    					}else
		    					{
		    						getShareResult(golds);
		    					}
							}
		    			}
	    	    	}
	    	  }else
	    	  {
	    		// A page finishing with an empty URL closes the screen.
	    		finish();  
	    	  }
	    	    
	    	  }

	    	});
	     } catch (Exception ex) {
	                ex.printStackTrace();
	      }
	 }
	 
	 /**
	  * 获取分享内容
	  * @param golds 金币数
	  */
	private void getShareResult(final String golds) {
		shareTask=new MyAsyncTask<ShareResultVo>(false,this){

			@Override
			public void exception() {
			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getShareResult(String.valueOf(9), "", golds, "接金币");
			}

			@Override
			public void after(ShareResultVo result) {
				// Only code "0" sets the server's content, image and link as a type 2 share; any
				// other result leaves the share unchanged.
				if (result!=null&&"0".equals(result.getCode())) {
					setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
				}
			}
		};
		shareTask.execute();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, once the screen is already being torn down.
		FileUtils.clearWebCache(this);
	}
	
}
