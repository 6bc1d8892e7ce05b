/*
 * Groups GameVo items under one type string; the list getter returns the stored ArrayList itself,
 * so edits through it change this bean.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 一类游戏
 */
public class GameTypeVo extends BaseVo {
	private String type;
	private ArrayList<GameVo> list;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<GameVo> getList() {
		return list;
	}

	public void setList(ArrayList<GameVo> list) {
		this.list = list;
	}

}
