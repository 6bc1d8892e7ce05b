/*
 * Holds a list of SealVo entries together with a domainName string, both set and read through
 * plain accessors. The list setter stores the given list itself.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

public class SealListVo extends BaseVo {

	private String domainName;
	private ArrayList<SealVo> list;

	public ArrayList<SealVo> getList() {
		return list;
	}

	public void setList(ArrayList<SealVo> list) {
		this.list = list;
	}

	private static final long serialVersionUID = 1L;

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	
}
