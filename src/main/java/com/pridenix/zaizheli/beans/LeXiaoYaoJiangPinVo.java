/*
 * Holds one prize record: an insert id, an image, money and jifen amounts, a prize name, lxy_buy
 * and a remain value. Every field is kept as a raw string behind plain accessors, and toString
 * prints all of them except the image.
 */
package com.pridenix.zaizheli.beans;

public class LeXiaoYaoJiangPinVo extends BaseVo {

	/**
	 * Every field is a String, so callers must parse money, jifen or remain themselves before
	 * doing arithmetic with them.
	 */
	private String insert_id; 
	private String img;
	private String money;
	private String jifen;
	private String prize_name;
	private String lxy_buy;
	private String remain;
	

	public String getInsert_id() {
		return insert_id;
	}

	
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setInsert_id(String insert_id) {
		this.insert_id = insert_id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public String getLxy_buy() {
		return lxy_buy;
	}

	public void setLxy_buy(String lxy_buy) {
		this.lxy_buy = lxy_buy;
	}
	
	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	/**
	 * Leaves out img, so logged output shows no image value.
	 */
	@Override
	public String toString() {
		return "LeXiaoYaoJiangPinVo [insert_id=" + insert_id + ", prize_name="
				+ prize_name + ", money=" + money + ", jifen=" + jifen
				+ ", lxy_buy=" + lxy_buy + ", remain=" + remain + "]";
	}

    
}
