package com.pridenix.sinostore.utils;

import com.lidroid.xutils.http.RequestParams;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 功能描述：请求签名<br>
 * 除sign外的参数按名字排序，拼成name=value&...后取MD5（小写十六进制），与参数的添加顺序无关
 */
public class SignUtil {

	/**
	 * Example: with por=101 and proIden=X, "por" sorts first because 'o' comes before 'r', giving
	 * "por=101&proIden=X&" with the trailing & included; its MD5 is the sign. Names compare
	 * case-sensitively by String.compareTo, and a null value signs as empty.
	 */
	public static String generateSign(RequestParams params) {
		List<NameValuePair> qParams = new ArrayList<NameValuePair>(params.getQueryStringParams());
		Collections.sort(qParams, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair a, NameValuePair b) {
				return a.getName().compareTo(b.getName());
			}
		});
		StringBuffer sb = new StringBuffer();
		for (NameValuePair p : qParams) {
			if (!"sign".equals(p.getName())) {
				sb.append(p.getName()).append("=").append(p.getValue() == null ? "" : p.getValue()).append("&");
			}
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuffer hex = new StringBuffer();
			for (byte b : md5) {
				// Masking with 0xff keeps bytes above 0x7f from printing as negative; 16 bytes
				// give 32 hex characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
