package com.pridenix.sinostore.bean;

public class Goods {
	private String status;

	public void setStatus(String status) {
		this.status = status;
	}

}
