/*
 * Base for every store request. A subclass supplies onResult, and send signs and posts the params
 * with this object as the callback. The response is parsed as JSON and goes to onResult only when
 * its code matches Constants.STORE_SUCCESS_CODE. Any other code toasts the server's message, and a
 * transport failure toasts a fixed network error.
 */
package com.pridenix.sinostore.service;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.SignUtil;
import com.pridenix.zaizheli.R;

/**
 * 功能描述：商城页面的请求，加proIden和签名后POST；成功时交回结果，否则提示服务器的消息或网络错误<br>
 */
public abstract class StoreCallBack extends RequestCallBack<String> {

	private Context context;

	public StoreCallBack(Context context) {
		this.context = context;
	}

	/**
	 * code为成功时的结果<br>
	 */
	protected abstract void onResult(JSONObject result);

	public void send(RequestParams params) {
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		// The sign is computed after proIden is added, so it covers every parameter present at
		// this point, proIden included.
		params.addQueryStringParameter("sign", SignUtil.generateSign(params));
		new HttpUtils_2().send(HttpRequest.HttpMethod.POST, Constants.STORE_URL, params, this);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject result = JSON.parseObject(responseInfo.result);
		if (Constants.STORE_SUCCESS_CODE.equals(result.getString("code"))) {
			onResult(result);
		} else {
			Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(context, R.string.store_net_error, Toast.LENGTH_SHORT).show();
	}
}
