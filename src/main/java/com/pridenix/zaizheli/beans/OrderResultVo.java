/*
 * Adds one isOrder string, unparsed, to BaseVo's shared fields.
 */
package com.pridenix.zaizheli.beans;

/**
 * 节目预约结果
 */
public class OrderResultVo extends BaseVo {
	private String isOrder;

	public String getIsOrder() {
		return isOrder;
	}

	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}

}
