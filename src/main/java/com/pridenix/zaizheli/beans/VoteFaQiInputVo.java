/*
 * Holds one entry of an input list: the typed text, an addPicString, a position string and an
 * optional Bitmap. It extends nothing, and the Bitmap reference is stored exactly as given.
 */
package com.pridenix.zaizheli.beans;

import android.graphics.Bitmap;

/**
 * 发起投票的 inputlist 数据的基本格式
 */
public class VoteFaQiInputVo {

	private String inputString;

	// add_pic
	private String addPicString;

	public String getInputString() {
		return inputString;
	}

	public void setInputString(String inputString) {
		this.inputString = inputString;
	}

	public String getAddPicString() {
		return addPicString;
	}

	public void setAddPicString(String addPicString) {
		this.addPicString = addPicString;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public Bitmap getPicBitmap() {
		return picBitmap;
	}

	public void setPicBitmap(Bitmap picBitmap) {
		this.picBitmap = picBitmap;
	}

	/**
	 * Kept as a String, so callers compare or parse it themselves.
	 */
	private String position;

	/**
	 * Null until setPicBitmap is called; the getter returns the same Bitmap object that was set.
	 */
	private Bitmap picBitmap;

	/**
	 * Includes the Bitmap's own string form rather than its pixels.
	 */
	@Override
	public String toString() {
		return "VoteFaQiInputVo [inputString=" + inputString + ", addPicString="
				+ addPicString + ", position=" + position + ", picBitmap="
				+ picBitmap + "]";
	}

}
