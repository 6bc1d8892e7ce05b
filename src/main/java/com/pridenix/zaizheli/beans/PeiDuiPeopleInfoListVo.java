/*
 * Holds a list of PeiDuiPeopelInfoContentVo entries and a hasnext string on top of BaseVo's
 * fields.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

/**
 * 配对好友列表
 */
public class PeiDuiPeopleInfoListVo extends BaseVo {
	private List<PeiDuiPeopelInfoContentVo> lists;
	/**
	 * Spelled hasnext in lower case, unlike Page's hasNext; the two are separate names and are not
	 * interchangeable.
	 */
	private String hasnext;

	public List<PeiDuiPeopelInfoContentVo> getLists() {
		return lists;
	}

	public void setLists(List<PeiDuiPeopelInfoContentVo> lists) {
		this.lists = lists;
	}

	public String getHasnext() {
		return hasnext;
	}

	public void setHasnext(String hasnext) {
		this.hasnext = hasnext;
	}

}
