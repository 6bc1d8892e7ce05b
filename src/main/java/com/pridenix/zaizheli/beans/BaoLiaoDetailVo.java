/*
 * Holds one item's detail view: an image list, pen name, title, content and city, four counters,
 * and flags for ownership, collect and praise state, all on top of BaseVo's fields. Every server
 * value is a string. One boolean, isShow, is added for display state only. Because the class is
 * Serializable through BaseVo and isShow is not transient, isShow is serialized along with the
 * other fields.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 爆料详情
 */
public class BaoLiaoDetailVo extends BaseVo {
	/**
	 * Null until set; the getter returns this same list object, so a caller that edits it changes
	 * this bean.
	 */
	private ArrayList<String> dis_img_list;
	private String dis_pen_name;
	private String dis_title;
	private String dis_content;
	private String dis_city;
	/**
	 * The four counters are strings, not numbers, so parse them before any arithmetic;
	 * Integer.parseInt throws NumberFormatException on null or non-digit text.
	 */
	private String dis_collect_count;
	private String dis_praise_count;
	private String dis_turn_count;
	private String dis_comments_count;
	private String is_self;
	private String before_time;
	private String img_url;
	/**
	 * The collect and praise states are strings, so compare them with equals, never with ==.
	 */
	private String ifCollect;
	private String ifPraise;

	public ArrayList<String> getDis_img_list() {
		return dis_img_list;
	}

	/**
	 * Stores the given list reference itself, so later changes to the caller's list show up here.
	 */
	public void setDis_img_list(ArrayList<String> dis_img_list) {
		this.dis_img_list = dis_img_list;
	}

	public String getDis_pen_name() {
		return dis_pen_name;
	}

	public void setDis_pen_name(String dis_pen_name) {
		this.dis_pen_name = dis_pen_name;
	}

	public String getDis_title() {
		return dis_title;
	}

	public void setDis_title(String dis_title) {
		this.dis_title = dis_title;
	}

	public String getDis_content() {
		return dis_content;
	}

	public void setDis_content(String dis_content) {
		this.dis_content = dis_content;
	}

	public String getDis_city() {
		return dis_city;
	}

	public void setDis_city(String dis_city) {
		this.dis_city = dis_city;
	}

	public String getDis_collect_count() {
		return dis_collect_count;
	}

	public void setDis_collect_count(String dis_collect_count) {
		this.dis_collect_count = dis_collect_count;
	}

	public String getDis_praise_count() {
		return dis_praise_count;
	}

	public void setDis_praise_count(String dis_praise_count) {
		this.dis_praise_count = dis_praise_count;
	}

	public String getDis_turn_count() {
		return dis_turn_count;
	}

	public void setDis_turn_count(String dis_turn_count) {
		this.dis_turn_count = dis_turn_count;
	}

	public String getDis_comments_count() {
		return dis_comments_count;
	}

	public void setDis_comments_count(String dis_comments_count) {
		this.dis_comments_count = dis_comments_count;
	}

	public String getIs_self() {
		return is_self;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public String getBefore_time() {
		return before_time;
	}

	public void setBefore_time(String before_time) {
		this.before_time = before_time;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getIfCollect() {
		return ifCollect;
	}

	public void setIfCollect(String ifCollect) {
		this.ifCollect = ifCollect;
	}

	public String getIfPraise() {
		return ifPraise;
	}

	public void setIfPraise(String ifPraise) {
		this.ifPraise = ifPraise;
	}

	/**
	 * UI expand state, not from the server.
	 */
	private boolean isShow = false;

	/**
	 * Together with setShow this follows the boolean bean pattern for a property named show.
	 */
	public boolean isShow() {
		return isShow;
	}

	/**
	 * Named setShow, not setIsShow, to pair with the isShow() getter above.
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

}
