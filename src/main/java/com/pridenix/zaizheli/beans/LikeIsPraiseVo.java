/*
 * Adds one string, isPraise, to BaseVo's shared fields, with no parsing or checks.
 */
package com.pridenix.zaizheli.beans;

/**
 * 点赞结果
 */
public class LikeIsPraiseVo extends BaseVo {
	private String isPraise;

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

}
