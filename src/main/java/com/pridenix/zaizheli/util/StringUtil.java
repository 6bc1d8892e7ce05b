package com.pridenix.zaizheli.util;

public class StringUtil {

	/**
	 * 不为null且不全是空白
	 */
	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}
}
