/*
 * Holds a List of VoteHotListItemOptionsVo entries behind plain accessors; toString prints only
 * that list.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

/**
 * 投票成功以后的分享界面数据
 */
public class VoteSuccessVo extends BaseVo {

	private List<VoteHotListItemOptionsVo> options;

	public List<VoteHotListItemOptionsVo> getOptions() {
		return options;
	}

	public void setOptions(List<VoteHotListItemOptionsVo> options) {
		this.options = options;
	}

	@Override
	public String toString() {
		return "VoteSuccessVo [options=" + options + "]";
	}

}
