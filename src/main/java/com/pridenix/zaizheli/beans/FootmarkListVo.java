/*
 * Holds an ArrayList of FootmarkVo entries, stored and returned without copying.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 足迹列表的数据
 * 
 */
public class FootmarkListVo extends BaseVo {
	private ArrayList<FootmarkVo> list;

	public ArrayList<FootmarkVo> getList() {
		return list;
	}

	public void setList(ArrayList<FootmarkVo> list) {
		this.list = list;
	}
	
}
