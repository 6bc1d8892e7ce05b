/*
 * Describes one draw result with prize id and name strings, two int fields and a suiji string.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;

/**
 * 开奖结果描述
 *
 */
public class H_PrizeContentVo extends BaseVo implements Serializable{
	private String prize_id;	
	private String prize_name;
	/**
	 * ljb and zhong are primitive ints, so an unset value reads as 0 rather than null; for zhong
	 * that 0 cannot be told apart from the documented no-win value.
	 */
	private int ljb;
	private int zhong;  		//1 中奖 0 不中奖

	private String suiji;	

	public String getPrize_id() {
		return prize_id;
	}

	public void setPrize_id(String prize_id) {
		this.prize_id = prize_id;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public int getLjb() {
		return ljb;
	}

	public void setLjb(int ljb) {
		this.ljb = ljb;
	}

	public int getZhong() {
		return zhong;
	}

	public void setZhong(int zhong) {
		this.zhong = zhong;
	}

	public String getSuiji() {
		return suiji;
	}

	public void setSuiji(String suiji) {
		this.suiji = suiji;
	}
	
}
