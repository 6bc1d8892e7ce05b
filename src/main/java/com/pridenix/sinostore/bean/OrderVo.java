package com.pridenix.sinostore.bean;

import java.util.List;

public class OrderVo {
	private String order_num;
	private String status;
	private List<Goods> goods;

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

}
