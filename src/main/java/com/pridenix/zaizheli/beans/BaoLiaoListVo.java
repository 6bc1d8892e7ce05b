/*
 * Holds a list of BaoLiaoDetailVo entries together with an ifNext string, both stored unchanged;
 * the list is null until set.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 全部爆料列表
 */
public class BaoLiaoListVo extends BaseVo {
     private String ifNext;
     private ArrayList<BaoLiaoDetailVo> list;/// 爆料的集合
	 public ArrayList<BaoLiaoDetailVo> getList() {
	        return list;
	    }
	public void setList(ArrayList<BaoLiaoDetailVo> list) {
	        this.list = list;
	    }
	public String getIfNext() {
		return ifNext;
	}
	public void setIfNext(String ifNext) {
		this.ifNext = ifNext;
	}
	 
}
