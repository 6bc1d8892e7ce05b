/*
 * Adds one imgurl string to BaseVo's shared fields, stored as given.
 */
package com.pridenix.zaizheli.beans;

/**
 * 背景图
 */
public class WallpaperVo extends BaseVo {
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

}
