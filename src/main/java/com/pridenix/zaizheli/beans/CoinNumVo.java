/*
 * Groups a new-message flag, several per-section indicators, two time strings and a coin count,
 * each as a String kept exactly as set. No field is parsed or validated here, so a missing value
 * reads back as null and callers must turn the flags and numbers into booleans or integers
 * themselves.
 */
package com.pridenix.zaizheli.beans;

public class CoinNumVo extends BaseVo {
	private String isNew;//是否有新消息 1：有  0：没有

	private String news;
	private String notice;
	private String game;
	private String program;
	private String active;
	private String shop;//有=1 无=0  //一元购
	private String systime;
	private String gtime;//一元购
	/**
	 * coinNum is text even though it holds a count; Integer.parseInt on it throws for null or
	 * non-numeric input.
	 */
	private String coinNum; //我的羞涩币

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getGtime() {
		return gtime;
	}

	public void setGtime(String gtime) {
		this.gtime = gtime;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getNews() {
		return news;
	}

	public void setNews(String news) {
		this.news = news;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

}
