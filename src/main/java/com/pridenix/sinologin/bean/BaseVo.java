/*
 * Common response of the IRemote calls, which return it or a subclass: a code, a message and a
 * nested UserInfoVo result.
 */
package com.pridenix.sinologin.bean;

public class BaseVo {
	private String code;
	private String message;
	private UserInfoVo result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public UserInfoVo getResult() {
		return result;
	}

	public void setResult(UserInfoVo result) {
		this.result = result;
	}

}
