/*
 * Shows a consultation list as a web page inside a WebView and sends detail links to a native
 * screen. init binds the WebView and opens a loading dialog. onResume, or fragmentLoadUrl when
 * called from outside, builds a URL from the current username, channel id and category and passes
 * it to loadWeb. loadWeb sets up the view, loads the URL and installs a client that intercepts
 * detail links and closes the dialog when a page finishes. onDestroy clears the WebView cache.
 */
package com.pridenix.zaizheli.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.consult.ConsultDetailActivity;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.FileUtils;

/**
 * Suppresses the lint check on a fragment whose only constructor takes an argument; the category
 * reaches the fragment only through that constructor.
 */
@SuppressLint("ValidFragment")
public class IndexConsultFragment extends BaseFragment {

	private LinearLayout childView;
	private WebView consultWeb;
	
	private String cat = "";
	/**
	 * Static, so every instance shares it; each load overwrites it just before use.
	 */
	private static String url = "";
	private String userName = "";
	
	public IndexConsultFragment(String cat) {
		this.cat = cat;
	}
	
	@Override
	public void init() {
		isTemplate = false;
		consultWeb = (WebView) childView.findViewById(R.id.consult_web);
		// The dialog stays up until onPageFinished calls closeDialog.
		showDialog(getActivity(), getString(R.string.loading));
	}

	@Override
	public void addListener() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a change of account is picked up on the next load.
		userName  = Constants.username; //username 为全局变量，关联当前账号
		// Values are appended unencoded; for example user abc, channel 3 and cat news give
		// IMAGE_URL + "/index.php/message/?user_name=abc&channel=3&cat=news".
		url       = ConnectionUtil.IMAGE_URL + "/index.php/message/" + "?user_name=" + userName+"&channel="+Constants.channelId+"&cat="+cat;
		loadWeb(url);
	}
	
	/**
	 * Loads with the given category instead of the stored one; the cat field is left unchanged, so
	 * the next onResume goes back to it.
	 */
	public void fragmentLoadUrl(String cat, boolean isFirst){
		userName  = Constants.username; //username 为全局变量，关联当前账号
		url       = ConnectionUtil.IMAGE_URL + "/index.php/message" + "?user_name=" + userName+"&channel="+Constants.channelId+"&cat="+cat;
		loadWeb(url);
	}
	
	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		childView = (LinearLayout) inflater.inflate(R.layout.fragment_counsel, null);
		childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return childView;
	}
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadWeb(String url) {
		// Does nothing if init has not yet bound the WebView.
		if (consultWeb != null) {
			WebSettings ws = consultWeb.getSettings();
			ws.setDefaultTextEncodingName("utf-8");
			ws.setBlockNetworkImage(false);
			ws.setBlockNetworkLoads(false);
			ws.setPluginState(WebSettings.PluginState.ON);
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
			ws.setJavaScriptEnabled(true);
			consultWeb.requestFocus();// 使WebView获得焦点
			consultWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条在WebView外侧覆盖显示。
			consultWeb.getSettings().setBuiltInZoomControls(true);// 设置WebView支持放大缩小网页。
			consultWeb.getSettings().setSupportZoom(true);
			consultWeb.loadUrl(url);
			consultWeb.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// A link ending in zxxq?id=42 opens ConsultDetailActivity with ID "42", and
					// with no id parameter the extra is null; returning true keeps the WebView
					// from loading that link, while any other URL returns false and loads in
					// place.
					boolean isRedirect = false;
					if (url.contains("zxxq")) {
						Intent intent = new Intent(getActivity(),ConsultDetailActivity.class);
						String id = Uri.parse(url).getQueryParameter("id");
						intent.putExtra(ConsultDetailActivity.ID, id);
						startActivity(intent);
						isRedirect = true;
					}
					return isRedirect;
				}
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					view.getSettings().setJavaScriptEnabled(true);
				}
				

				@Override
				public void onPageFinished(WebView view, String url) {
					// 加载网络图片
					consultWeb.getSettings().setBlockNetworkImage(false);
					// Runs for every finished page, including pages reached by following links.
					closeDialog();
				}
			});
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		FileUtils.clearWebCache(getActivity());//清空webview缓存
	}
}
