/*
 * Holds a profile (src, sex, age, city and praise strings plus an ImageVo list) on top of BaseVo's
 * fields. It repeats a subset of PersonalVo's fields but shares no type with it beyond BaseVo. Age
 * and praise stay text.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 配对好友的资料
 */
public class PeiDuiFriendInfoVo extends BaseVo {
	private String src;
	private String sex;
	private String age;
	private String city;
	private String praise;
	/**
	 * Null until set; the getter returns the stored list itself, not a copy.
	 */
	private ArrayList<ImageVo> img;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public ArrayList<ImageVo> getImg() {
		return img;
	}

	public void setImg(ArrayList<ImageVo> img) {
		this.img = img;
	}

}
