/*
 * Adds flag and lunci strings to BaseVo's shared fields; both are stored as given, without
 * parsing.
 */
package com.pridenix.zaizheli.beans;

/**
 * 配对状态
 */
public class PeiduiStateVo extends BaseVo {
	private String flag;
	private String lunci;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLunci() {
		return lunci;
	}

	public void setLunci(String lunci) {
		this.lunci = lunci;
	}

}
