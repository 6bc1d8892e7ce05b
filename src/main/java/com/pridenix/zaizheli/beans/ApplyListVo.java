/*
 * Carries one list entry's fields on top of BaseVo: title, time, address, text, end time, isOver,
 * state and comments, all as strings. Each field has a plain getter and setter.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

/**
 * 报名列表中的一项
 */
public class ApplyListVo extends BaseVo {
	private String title;
	private String time;
	private String address;
	private String text;
	private String endTime;
	private String isOver;
	private String state;
	private String comments;
	/**
	 * Pictures here are PictureVo objects, not the plain strings ApplyDetailsVo uses.
	 */
	private List<PictureVo> img;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getIsOver() {
		return isOver;
	}

	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public List<PictureVo> getImg() {
		return img;
	}

	public void setImg(List<PictureVo> img) {
		this.img = img;
	}

}
