/*
 * One goods item as returned by the store, read by list rows, the detail screen and order lines.
 * Every field is a String, so price and num are shown as given with no numeric parsing. status is
 * only compared against Constants.SOLDOUT.
 */
package com.pridenix.sinostore.bean;

public class Goods {
	private String id;
	private String name;
	private String price;
	private String img;
	private String content;
	/** 商品：4 已下架；订单里的商品：1 可评价 */
	private String status;
	/**
	 * Quantity when the goods is part of an order; MyMallActivity prints it after "×".
	 */
	private String num;
	/** 秒杀价、秒杀截止时间 */
	private String ms_price;
	private String end_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getMs_price() {
		return ms_price;
	}

	public void setMs_price(String ms_price) {
		this.ms_price = ms_price;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

}
