/*
 * Carries a scratch-card screen's explanation text, image host, three count-like strings and its
 * H_ScratchItemVo entries, which are kept in a field named json.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class H_ScratchOffListVo extends BaseVo implements Serializable{
	private String explain;
	private String imgHost;
	private String shf;//刮刮乐1次需要几个羞涩币
	private String nums;//当前该用户获取刮刮乐的机会
	private String xuyao;//需要几个羞涩币
	/**
	 * Despite the name, json holds already-built objects, not raw text.
	 */
	private ArrayList<H_ScratchItemVo> json;
	
	public String getXuyao() {
		return xuyao;
	}
	public void setXuyao(String xuyao) {
		this.xuyao = xuyao;
	}
	public ArrayList<H_ScratchItemVo> getJson() {
		return json;
	}
	public void setJson(ArrayList<H_ScratchItemVo> json) {
		this.json = json;
	}
	public String getShf() {
		return shf;
	}
	public void setShf(String shf) {
		this.shf = shf;
	}
	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	/**
	 * These override BaseVo's imgHost accessors with this class's own field.
	 */
	@Override
	public String getImgHost() {
		return imgHost;
	}
	@Override
	public void setImgHost(String imgHost) {
		this.imgHost = imgHost;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}

}
