/*
 * Holds an ArrayList of GameTypeVo entries; the list is null until setList is called.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

public class GameListVo extends BaseVo {
	private ArrayList<GameTypeVo> list;

	public ArrayList<GameTypeVo> getList() {
		return list;
	}

	public void setList(ArrayList<GameTypeVo> list) {
		this.list = list;
	}
	
}
