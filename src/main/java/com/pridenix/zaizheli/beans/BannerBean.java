/*
 * Pairs an image address with a link address for a banner. Being Serializable, it can be passed
 * through an Intent or Bundle.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;

/**
 * 推荐应用页的广告
 */
public class BannerBean implements Serializable {
	private String adimg;
	private String adurl;

	public String getAdimg() {
		return adimg;
	}

	public void setAdimg(String adimg) {
		this.adimg = adimg;
	}

	public String getAdurl() {
		return adurl;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

}
