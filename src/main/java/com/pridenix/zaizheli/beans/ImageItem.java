/*
 * Describes one image by an id, a thumbnail path and a full path, with a selection flag that
 * starts false.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;

/**
 * 用作图片选择时的内容类
 * 
 * */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
