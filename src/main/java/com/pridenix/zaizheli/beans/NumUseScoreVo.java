/*
 * Adds one remain string, unparsed, to BaseVo's shared fields.
 */
package com.pridenix.zaizheli.beans;

/**
 * 乐逍遥购买次数的结果
 */
public class NumUseScoreVo extends BaseVo {
	private String remain;

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

}
