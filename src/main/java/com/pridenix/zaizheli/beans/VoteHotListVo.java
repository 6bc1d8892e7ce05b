/*
 * Holds one page of VoteHotListItemVo entries with an ifNext string, a description and an imgHost
 * string of its own. toString prints all four.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

public class VoteHotListVo extends BaseVo {

	private String ifNext;

	private List<VoteHotListItemVo> list;

	public String getIfNext() {
		return ifNext;
	}

	public void setIfNext(String ifNext) {
		this.ifNext = ifNext;
	}

	public List<VoteHotListItemVo> getList() {
		return list;
	}

	public void setList(List<VoteHotListItemVo> list) {
		this.list = list;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "VoteHotListVo [ifNext=" + ifNext + ", list=" + list
				+ ", description=" + description + ", imgHost=" + imgHost + "]";
	}

	/**
	 * Declared after toString but still printed by it; the overrides make BaseVo-typed callers
	 * read this field.
	 */
	private String imgHost;

	@Override
	public String getImgHost() {
		return imgHost;
	}

	@Override
	public void setImgHost(String imgHost) {
		this.imgHost = imgHost;
	}

}
