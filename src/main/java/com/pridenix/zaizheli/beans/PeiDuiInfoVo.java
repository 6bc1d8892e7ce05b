/*
 * Adds one time string, unparsed, to BaseVo's shared fields.
 */
package com.pridenix.zaizheli.beans;

/**
 * 配对信息提交结果
 */
public class PeiDuiInfoVo extends BaseVo {
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
