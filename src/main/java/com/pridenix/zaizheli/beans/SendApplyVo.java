/*
 * Holds a List of SendApplyOptionsVo entries behind a plain getter and setter, and prints only
 * that list in toString.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

/**
 * 节目申请成功后
 */
public class SendApplyVo extends BaseVo {

	private List<SendApplyOptionsVo> options;

	public List<SendApplyOptionsVo> getOptions() {
		return options;
	}

	public void setOptions(List<SendApplyOptionsVo> options) {
		this.options = options;
	}

	@Override
	public String toString() {
		return "SendApplyVo [options=" + options + "]";
	}

}
