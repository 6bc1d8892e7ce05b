/*
 * Combines explain, buyjf and remain strings with a list of LeXiaoYaoJiangPinVo entries, on top of
 * BaseVo's fields; the numbers stay text.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 乐逍遥游戏信息
 */
public class LeXiaoYaoVo extends BaseVo {
	private String explain;
	private String buyjf;
	private String remain;
	/**
	 * Null until set; the getter returns the stored list itself, so check for null before
	 * iterating.
	 */
	private ArrayList<LeXiaoYaoJiangPinVo> list;

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getBuyjf() {
		return buyjf;
	}

	public void setBuyjf(String buyjf) {
		this.buyjf = buyjf;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public ArrayList<LeXiaoYaoJiangPinVo> getList() {
		return list;
	}

	public void setList(ArrayList<LeXiaoYaoJiangPinVo> list) {
		this.list = list;
	}

}
