package com.pridenix.zaizheli.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.util.FileUtils;

/**
 * 网页：打开首页轮播图带来的链接（extra URL）
 */
public class WebViewActivity extends AbstractActivity {
	/**
	 * 网页地址
	 */
	public static final String URL = "url";
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_url_result);
		templateButtonRight.setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.qr_url_web);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		// 页面里的链接也在这里打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra(URL));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FileUtils.clearWebCache(this);
	}
}
