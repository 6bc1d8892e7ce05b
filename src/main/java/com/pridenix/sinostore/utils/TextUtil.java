/*
 * A string of only spaces counts as empty, since it is trimmed first.
 */
package com.pridenix.sinostore.utils;

public class TextUtil {

	/**
	 * 不为null、不为空串时为true
	 */
	public static boolean stringIsNotNull(String s) {
		return s != null && s.trim().length() > 0;
	}
}
