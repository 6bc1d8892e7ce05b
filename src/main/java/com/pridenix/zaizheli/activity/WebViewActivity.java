package com.pridenix.zaizheli.activity;

import com.pridenix.zaizheli.qr.QrUrlResultActivity;

/**
 * 网页：打开首页轮播图带来的链接，与二维码链接是同一个网页界面
 */
public class WebViewActivity extends QrUrlResultActivity {
	/**
	 * 网页地址（QrUrlResultActivity 读取的 extra）
	 */
	public static final String URL = "captureResult";
}
