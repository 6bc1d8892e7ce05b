/*
 * Adds the isCollect string to BaseVo's shared fields; nothing here parses it.
 */
package com.pridenix.zaizheli.beans;

/**
 * 收藏结果
 */
public class CollectResultVo extends BaseVo {
	private String isCollect;

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

}
