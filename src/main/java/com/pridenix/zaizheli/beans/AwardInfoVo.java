/*
 * Carries one award list row on top of BaseVo: name, image, time, create and end times, and
 * status, all as strings. These six fields are a subset of AwardDetailsVo.
 */
package com.pridenix.zaizheli.beans;

/**
 * 中奖信息列表中的一项
 */
public class AwardInfoVo extends BaseVo {
	private String name;
	private String img;
	private String time;
	private String create_time;
	private String end_time;
	private String status;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
