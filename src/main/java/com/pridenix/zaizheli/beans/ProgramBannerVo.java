/*
 * Wraps an ArrayList of ProgramBannerInfoVo entries on top of BaseVo, behind a plain getter and
 * setter.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 节目banner列表vo
 */
public class ProgramBannerVo extends BaseVo {
	
	private ArrayList<ProgramBannerInfoVo> list;

	public ArrayList<ProgramBannerInfoVo> getList() {
		return list;
	}

	public void setList(ArrayList<ProgramBannerInfoVo> list) {
		this.list = list;
	}

	
}
