/*
 * Pairs an int ljb with a string suiji; it does not extend BaseVo and is not Serializable.
 */
package com.pridenix.zaizheli.beans;

/**
 * 开奖结果描述
 *
 */
public class H_PrizeVo {
	private int ljb;
	private String suiji;
	
	
	public int getLjb() {
		return ljb;
	}
	public void setLjb(int ljb) {
		this.ljb = ljb;
	}
	public String getSuiji() {
		return suiji;
	}
	public void setSuiji(String suiji) {
		this.suiji = suiji;
	}
	
}
