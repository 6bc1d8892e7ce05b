package com.pridenix.zaizheli.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

public class TextUtil {

	/**
	 * null、空串或只有空白时为true
	 */
	public static boolean stringIsNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean stringIsNotNull(String s) {
		return !stringIsNull(s);
	}

	/**
	 * 复制到剪切板
	 */
	public static void copy(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * Base64编码，不换行（结果会拼在URL后面）
	 */
	public static String base64String(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
