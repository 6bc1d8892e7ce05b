/*
 * Holds the content, img and url strings for one share on top of BaseVo's fields; none is checked,
 * so callers null-check before use.
 */
package com.pridenix.zaizheli.beans;

/**
 * 分享内容
 */
public class ShareResultVo extends BaseVo {
	private String content;
	private String img;
	private String url;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
