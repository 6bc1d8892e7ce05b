/*
 * Holds an explanatory text and an image reference as plain strings on top of BaseVo, with no
 * logic of its own.
 */
package com.pridenix.zaizheli.beans;

public class AboutVo extends BaseVo {
	private String explains;
	private String img;

	public String getExplains() {
		return explains;
	}

	public void setExplains(String explains) {
		this.explains = explains;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
