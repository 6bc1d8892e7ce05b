/*
 * Adds a single time string, kept as text without parsing, to BaseVo's fields.
 */
package com.pridenix.zaizheli.beans;

/**
 * 被邀请的用户（头像、昵称来自BaseVo）
 */
public class InviteUserVo extends BaseVo {
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
