/*
 * Thin wrappers over android.util.Log that default the tag and pass the message through
 * String.valueOf, so a null message is logged as "null".
 */
package com.pridenix.zaizheli.util;

import android.util.Log;

/**
 * 日志，默认TAG为zaizheli
 */
public class LogUtil {

	private static final String TAG = "zaizheli";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
