/*
 * Holds one footprint entry as five strings (tid, type, content, state and time) on top of
 * BaseVo's fields. Time is also text, so any sorting or formatting by it is left to callers.
 */
package com.pridenix.zaizheli.beans;

/**
 * 我的足迹中的一项
 */
public class FootmarkVo extends BaseVo {
	private String tid;
	private String type;
	private String content;
	private String state;
	private String time;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
