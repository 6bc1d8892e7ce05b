/*
 * Holds one list of CommentItemVo entries on top of what BaseCommentVo supplies, with a plain
 * getter and setter, and prints only that list in toString.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 评论接口解析的热门评论数据类
 */
public class HotCommentVo extends BaseCommentVo {
	
	private ArrayList<CommentItemVo> list;

	public ArrayList<CommentItemVo> getList() {
		return list;
	}

	public void setList(ArrayList<CommentItemVo> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "HotCommentVo [list=" + list + "]";
	}

}
