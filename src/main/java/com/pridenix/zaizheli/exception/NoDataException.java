/*
 * Checked exception carrying only a message, for a response that brings no data.
 */
package com.pridenix.zaizheli.exception;

/**
 * 服务器没有返回数据
 */
public class NoDataException extends Exception {

	public NoDataException(String message) {
		super(message);
	}
}
