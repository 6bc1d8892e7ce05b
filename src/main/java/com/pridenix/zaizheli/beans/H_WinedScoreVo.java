/*
 * Wraps an H_PrizeVo result with two int fields; unlike H_ScratchOffListVo, shf and nums are ints
 * here, so unset values read as 0.
 */
package com.pridenix.zaizheli.beans;

/**
 * 开奖，刮刮乐
 *
 */
public class H_WinedScoreVo extends BaseVo{
	private H_PrizeVo json;	  //开奖点
	private int shf;   //消耗的羞涩币
	private int nums;  //剩余机会
	
	
	public H_PrizeVo getJson() {
		return json;
	}
	public void setJson(H_PrizeVo json) {
		this.json = json;
	}
	public int getShf() {
		return shf;
	}
	public void setShf(int shf) {
		this.shf = shf;
	}
	public int getNums() {
		return nums;
	}
	public void setNums(int nums) {
		this.nums = nums;
	}
}
