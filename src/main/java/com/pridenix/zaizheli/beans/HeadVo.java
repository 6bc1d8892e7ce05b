/*
 * Holds a default channel, a list of ImageVo entries and a set of count and flag strings that each
 * start at "0". Five getters, vote, apply, disclose, sign and program, pass their value through
 * TextUtil.stringIsNull and return "0" when it reports true, so those read as "0" even after a
 * setter stores null. The other count getters and getIs_speak return the field as stored, so they
 * can return null once set to null.
 */
package com.pridenix.zaizheli.beans;

import com.pridenix.zaizheli.util.TextUtil;

import java.util.ArrayList;

public class HeadVo extends BaseVo {
	private String default_channel;
	private ArrayList<ImageVo> list;
	/**
	 * These initial values cover fields that are never set; any setter call replaces them, null
	 * included.
	 */
	private String gc_count = "0";//星奇
	private String hd_count = "0";//活动
	private String news_count = "0";//新闻
	private String yx_count = "0";//游戏
	private String shop_count = "0";//商城
	private String vote = "0";//投票
	private String apply = "0";//报名
	private String disclose = "0";//爆料
	private String sign = "0";//签到
	private String program = "0";//直播
	private String is_speak = "0";//星奇发言权限        1:有权限 0:没权限   只有全国频道和本地频道可以发言

	public String getDefault_channel() {
		return default_channel;
	}

	public void setDefault_channel(String default_channel) {
		this.default_channel = default_channel;
	}

	public ArrayList<ImageVo> getList() {
		return list;
	}

	public void setList(ArrayList<ImageVo> list) {
		this.list = list;
	}

	public String getGc_count() {
		return gc_count;
	}

	public void setGc_count(String gc_count) {
		this.gc_count = gc_count;
	}

	public String getHd_count() {
		return hd_count;
	}

	public void setHd_count(String hd_count) {
		this.hd_count = hd_count;
	}

	public String getNews_count() {
		return news_count;
	}

	public void setNews_count(String news_count) {
		this.news_count = news_count;
	}

	public String getYx_count() {
		return yx_count;
	}

	public void setYx_count(String yx_count) {
		this.yx_count = yx_count;
	}

	public String getShop_count() {
		return shop_count;
	}

	public void setShop_count(String shop_count) {
		this.shop_count = shop_count;
	}

	public String getVote() {
		// The check runs on each read, not in setVote, so the vote field itself keeps whatever was
		// stored and code reading it directly inside this class sees the raw value.
		return TextUtil.stringIsNull(vote)?"0":vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

	public String getApply() {
		return TextUtil.stringIsNull(apply)?"0":apply;
	}

	public void setApply(String apply) {
		this.apply = apply;
	}

	public String getDisclose() {
		return TextUtil.stringIsNull(disclose)?"0":disclose;
	}

	public void setDisclose(String disclose) {
		this.disclose = disclose;
	}

	public String getSign() {
		return TextUtil.stringIsNull(sign)?"0":sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getProgram() {
		return TextUtil.stringIsNull(program)?"0":program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getIs_speak() {
		return is_speak;
	}

	public void setIs_speak(String is_speak) {
		this.is_speak = is_speak;
	}
}
