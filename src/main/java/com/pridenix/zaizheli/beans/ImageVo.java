/*
 * Holds three independent strings plus BaseVo's fields; nothing enforces which ones are set, so a
 * reader must null-check whichever field it uses.
 */
package com.pridenix.zaizheli.beans;

/**
 * 图片（首页广告图 ad_img/ad_url，相册图片 imgurl）
 */
public class ImageVo extends BaseVo {
	private String ad_img;
	private String ad_url;
	private String imgurl;

	public String getAd_img() {
		return ad_img;
	}

	public void setAd_img(String ad_img) {
		this.ad_img = ad_img;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

}
