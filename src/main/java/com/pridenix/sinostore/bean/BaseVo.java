package com.pridenix.sinostore.bean;

public class BaseVo {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
