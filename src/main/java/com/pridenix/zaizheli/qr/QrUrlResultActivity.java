/*
 * Opens the URL passed in the captureResult extra in a WebView with JavaScript and zoom enabled,
 * keeping link navigation inside the view. When the screen is destroyed, the WebView databases and
 * cache folder are deleted through FileUtils.
 */
package com.pridenix.zaizheli.qr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.util.FileUtils;

/**
 * 二维码链接：在网页中打开扫出的或模块、横幅带来的链接（extra "captureResult"）
 */
public class QrUrlResultActivity extends AbstractActivity {
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_url_result);
		titleView.setText(R.string.qr_result_title);
		templateButtonRight.setVisibility(View.INVISIBLE);
		webView = (WebView) findViewById(R.id.qr_url_web);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Pages that declare no charset are read as UTF-8.
		settings.setDefaultTextEncodingName("utf-8");
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		// 页面里的链接也在这里打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("captureResult"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FileUtils.clearWebCache(this);
	}
}
