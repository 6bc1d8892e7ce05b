/*
 * Holds a profile of ten fields (src, url, sex, age, city, resume, praise, coinNum, distance and
 * an ImageVo list) on top of BaseVo's shared fields. All but the list are strings, so numeric
 * values such as age, praise, coinNum and distance must be parsed by callers. PeiDuiFriendInfoVo
 * repeats part of this set as a separate class.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 个人资料
 */
public class PersonalVo extends BaseVo {
	private String src;
	private String url;
	private String sex;
	private String age;
	private String city;
	private String resume;
	private String praise;
	/**
	 * Kept as text; a null or non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String coinNum;
	private String distance;
	/**
	 * Null until set; the getter returns the stored list itself.
	 */
	private ArrayList<ImageVo> img;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getResume() {
		return resume;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public ArrayList<ImageVo> getImg() {
		return img;
	}

	public void setImg(ArrayList<ImageVo> img) {
		this.img = img;
	}

}
