/*
 * Carries one application's detail fields on top of BaseVo: text content, a list of image strings,
 * and praise and state values kept as strings. Each field has a plain getter and setter.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 报名详情
 */
public class ApplyDetailsVo extends BaseVo {
	private String content;
	/**
	 * Images here are plain strings, unlike the PictureVo list in ApplyListVo.
	 */
	private ArrayList<String> img;
	private String isPraise;
	private String praise;
	private String state;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getImg() {
		return img;
	}

	public void setImg(ArrayList<String> img) {
		this.img = img;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
