/*
 * Collects the main page data: banners, labels, a message list, paging and default-channel
 * strings, and per-section indicator strings next to two time strings. Every property is a plain
 * field with a getter and setter, so nothing is derived, defaulted or validated and unset fields
 * read as null. It implements Serializable, so for serialization to succeed the BannerVo,
 * LabelVoVo and NewMessageVo elements held in its lists must themselves be serializable.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 主页面的数据
 */
public class FirstPageNoVo extends BaseVo implements Serializable {
	private String isNew;//是否有新消息 1：有  0：没有

	private String news;
	private String notice;
	private String game;
	private String program;
	private String active;
	/**
	 * act and active are independent fields with separate accessors; setting one does not change
	 * the other.
	 */
	private String act;
	private String shop;//有=1 无=0  //一元购
	private String systime;
	private String gtime;//一元购
    private String nextPage ;
    private String default_channel;
	/**
	 * The lists are returned by reference, so changes made through a getter's result change this
	 * object.
	 */
	private List<BannerVo> banner;
	private List<LabelVoVo> label;
	private List<NewMessageVo> list;
	public String getGtime() {
		return gtime;
	}
	public void setGtime(String gtime) {
		this.gtime = gtime;
	}
	public String getSystime() {
		return systime;
	}
	public void setSystime(String systime) {
		this.systime = systime;
	}
	
	public String getProgram() {
		return program;
	}
	public void setProgram(String program) {
		this.program = program;
	}
	public String getAct() {
		return act;
	}
	public void setAct(String act) {
		this.act = act;
	}
	public String getNextPage() {
		return nextPage;
	}
	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}
	public String getDefault_channel() {
		return default_channel;
	}
	public void setDefault_channel(String default_channel) {
		this.default_channel = default_channel;
	}
	public List<BannerVo> getBanner() {
		return banner;
	}
	public void setBanner(List<BannerVo> banner) {
		this.banner = banner;
	}
	public List<LabelVoVo> getLabel() {
		return label;
	}
	public void setLabel(List<LabelVoVo> label) {
		this.label = label;
	}
	public List<NewMessageVo> getList() {
		return list;
	}
	public void setList(List<NewMessageVo> list) {
		this.list = list;
	}
	public String getIsNew() {
		return isNew;
	}
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getGame() {
		return game;
	}
	public void setGame(String game) {
		this.game = game;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getShop() {
		return shop;
	}
	public void setShop(String shop) {
		this.shop = shop;
	}
	public String getNews() {
		return news;
	}
	public void setNews(String news) {
		this.news = news;
	}
	
}
