/*
 * Carries a single explanation string on top of BaseVo, with no processing.
 */
package com.pridenix.zaizheli.beans;

public class CoinGuiZeVo extends BaseVo {
	private String explaination;

	public String getExplaination() {
		return explaination;
	}

	public void setExplaination(String explaination) {
		this.explaination = explaination;
	}

}
