/*
 * Holds one entry as img, type, state and ready strings on top of BaseVo's fields. The state and
 * ready values are not interpreted here.
 */
package com.pridenix.zaizheli.beans;

/**
 * 可兑换的印花
 */
public class SealVo extends BaseVo {
	private String img;
	private String type;
	private String state;
	private String ready;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getReady() {
		return ready;
	}

	public void setReady(String ready) {
		this.ready = ready;
	}

}
