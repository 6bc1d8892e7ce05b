/*
 * Logs a request as a single URL, STORE_URL plus its query parameters, at error level.
 */
package com.pridenix.sinostore.utils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.system.Constants;

import java.util.List;

import org.apache.http.NameValuePair;

public class ApiDebugUtil {
	/**
	 * API 在线调试(拼接URL)<br>
	 * 功能描述：<br>
	 *
	 * @param params
	 */
	public static void debug(RequestParams params){

		List<NameValuePair> qParams = params.getQueryStringParams();

		StringBuffer path = new StringBuffer(Constants.STORE_URL);

		path.append("?");

		for (NameValuePair requestParam : qParams) {
			path.append(requestParam.getName()).append("=")
					.append(requestParam.getValue()).append("&");
		}

		// Trims the trailing ampersand: por=207&proIden=X& becomes por=207&proIden=X. With no
		// parameters the whole "URL?" is kept. Values are appended unencoded.
		int pos = qParams.isEmpty() ? path.length() : path.lastIndexOf("&");

		LogUtils.e(path.substring(0, pos));
	}
}
