/*
 * Wraps an ArrayList of WallpaperVo entries, stored in a field named img, on top of BaseVo.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 壁纸频道列表
 */
public class WallpaperListVo extends BaseVo {

	private ArrayList<WallpaperVo> img;

	public ArrayList<WallpaperVo> getImg() {
		return img;
	}

	public void setImg(ArrayList<WallpaperVo> img) {
		this.img = img;
	}

}
