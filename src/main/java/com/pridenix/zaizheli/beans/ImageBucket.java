/*
 * Groups ImageItem entries under one bucket name with a count, all as public fields that start as
 * null or 0.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

/**
 * 用作图片选择时的文件夹数据引用
 * */
public class ImageBucket {
	/**
	 * Starts at 0, and nothing in this class keeps it equal to the size of imageList.
	 */
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
