/*
 * Holds an ArrayList of AwardInfoVo items, which stays null until setList is called.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 各种收货地址
 * 
 */
public class AwardInfoListVo extends BaseVo {
	 private ArrayList<AwardInfoVo> list;

	public ArrayList<AwardInfoVo> getList() {
		return list;
	}

	public void setList(ArrayList<AwardInfoVo> list) {
		this.list = list;
	}
	 
}
