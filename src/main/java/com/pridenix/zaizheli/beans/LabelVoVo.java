/*
 * Holds one button as name, img and url strings on top of BaseVo's fields; values are stored
 * exactly as given, without checks.
 */
package com.pridenix.zaizheli.beans;

/**
 * 首页模块按钮
 */
public class LabelVoVo extends BaseVo {
	private String name;
	private String img;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
