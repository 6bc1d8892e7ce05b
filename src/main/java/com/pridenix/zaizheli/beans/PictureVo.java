/*
 * Adds one imgurl string to BaseVo's shared fields, stored as given.
 */
package com.pridenix.zaizheli.beans;

/**
 * 报名的图片
 */
public class PictureVo extends BaseVo {
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

}
