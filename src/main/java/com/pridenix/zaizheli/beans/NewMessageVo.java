/*
 * Holds one list entry as title, img, label, type and url strings on top of BaseVo's fields. The
 * class only stores these values; how type or url is acted on is decided outside it.
 */
package com.pridenix.zaizheli.beans;

/**
 * 首页消息列表中的一项
 */
public class NewMessageVo extends BaseVo {
	private String title;
	private String img;
	private String label;
	private String type;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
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
