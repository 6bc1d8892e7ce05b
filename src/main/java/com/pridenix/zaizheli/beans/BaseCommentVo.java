/*
 * Carries code and codeMsg for comment responses; it neither extends BaseVo nor implements
 * Serializable, so it has none of BaseVo's fields.
 */
package com.pridenix.zaizheli.beans;

/**
 * 评论接口返回结果的基类
 */
public class BaseCommentVo {
	private String code;
	private String codeMsg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeMsg() {
		return codeMsg;
	}

	public void setCodeMsg(String codeMsg) {
		this.codeMsg = codeMsg;
	}

}
