/*
 * Holds a prize name and a prize image, plus its own imgHost string, which it returns through
 * overridden BaseVo accessors.
 */
package com.pridenix.zaizheli.beans;

public class SmallPrizeVo extends BaseVo{
	
	private static final long serialVersionUID = 2238247422799826167L;
	
	private String prize_name;
	private String prize_img;
	
	public String getPrize_img() {
		return prize_img;
	}
	public void setPrize_img(String prize_img) {
		this.prize_img = prize_img;
	}
	public String getPrize_name() {
		return prize_name;
	}
	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}
	
	/**
	 * Declared here and returned by the overrides below, so a read through a BaseVo reference sees
	 * this value.
	 */
	private String imgHost;
	@Override
	public String getImgHost() {
		return imgHost;
	}
	@Override
	public void setImgHost(String imgHost) {
		this.imgHost = imgHost;
	}
	/**
	 * Only returns the constant declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
