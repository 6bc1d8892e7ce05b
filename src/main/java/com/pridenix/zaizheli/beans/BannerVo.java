/*
 * Holds one banner entry as four strings (banner, title, type and url) on top of BaseVo's shared
 * fields, with no logic beyond plain getters and setters.
 */
package com.pridenix.zaizheli.beans;

/**
 * 首页广告
 */
public class BannerVo extends BaseVo {
	private String banner;
	private String title;
	private String type;
	private String url;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
