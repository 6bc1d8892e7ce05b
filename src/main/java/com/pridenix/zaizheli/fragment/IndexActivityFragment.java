/*
 * Shows the activity list as a server web page, passing the channel id and user name as query
 * parameters. init shows a loading dialog and loads the page, and onPageFinished closes the
 * dialog. Every navigation the page requests is handed to ActivityDetailActivity with the id query
 * parameter from the target URL instead of loading in the WebView. The web cache is cleared when
 * the fragment is destroyed.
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

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ActivityDetailActivity;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.FileUtils;

/**
 * 首页活动列表Fragment
 */
public class IndexActivityFragment extends BaseFragment {

	private WebView activityWeb;

	/**
	 * 地址
	 */
	private String url = ConnectionUtil.IMAGE_URL + "/index.php/activity"+"?channel="+Constants.channelId+"&user_name="+Constants.username;

	@Override
	public void init() {
		
		activityWeb = (WebView) childView.findViewById(R.id.activity_web);
		
		// The dialog opened here is closed only in onPageFinished.
		showDialog(getActivity(), getResources().getString(R.string.loading));
		
		loadWeb(url);

	}

	@Override
	public void addListener() {

		
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {

		childView = inflater.inflate(R.layout.fragment_activitys, null);
		childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return childView;
	}
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadWeb(String url) {
		WebSettings ws = activityWeb.getSettings();
		ws.setDefaultTextEncodingName("utf-8");
		ws.setBlockNetworkImage(false);
		ws.setBlockNetworkLoads(false);
		ws.setPluginState(WebSettings.PluginState.ON);
		// LOAD_NO_CACHE makes each load fetch the list from the network rather than from the
		// cache.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setJavaScriptEnabled(true);
		activityWeb.requestFocus();
		activityWeb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		activityWeb.getSettings().setBuiltInZoomControls(true);
		activityWeb.getSettings().setSupportZoom(true);
		activityWeb.loadUrl(url);
		activityWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean flag = false;
				// Any non-empty target URL is intercepted and true is returned, so the WebView
				// itself never navigates away from the list; e.g. a link ending in ?id=42 opens
				// the detail screen with ID "42", and a link with no id passes null.
				if (!"".equals(url)) {
					Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
					Uri uri = Uri.parse(url);
					intent.putExtra(ActivityDetailActivity.ID, uri.getQueryParameter("id"));
					startActivity(intent);
					flag = true;
				}
				return flag;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 加上一句,直接支持网页里的js
				super.onPageStarted(view, url, favicon);
				view.getSettings().setJavaScriptEnabled(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// closeDialog runs on every finished page load and ends the loading dialog opened
				// in init.
				activityWeb.getSettings().setBlockNetworkImage(false);
				closeDialog();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy while getActivity() is still passed as the Context.
		FileUtils.clearWebCache(getActivity());
	}

}
