/*
 * One order in the user's order list. MyMallActivity parses status with Integer.parseInt, uses it
 * to index the status names and to pick buttons, and lists goods one per line.
 */
package com.pridenix.sinostore.bean;

import java.util.List;

public class OrderVo {
	private String order_num;
	/** 订单状态，见Constants的*_CODE */
	private String status;
	private String total;
	private List<Goods> goods;

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

}
