/*
 * Holds one day's state string; unlike SignVo, it does not extend BaseVo.
 */
package com.pridenix.zaizheli.beans;

/**
 * 签到日历中的一天
 */
public class SignDay {
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
