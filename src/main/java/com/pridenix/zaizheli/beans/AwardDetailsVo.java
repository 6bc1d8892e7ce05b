/*
 * Carries one award's full detail on top of BaseVo, all as strings with plain getters and setters.
 * It has every field of AwardInfoVo plus addressee, tel, address and remark.
 */
package com.pridenix.zaizheli.beans;

/**
 * 中奖信息详情
 */
public class AwardDetailsVo extends BaseVo {
	private String name;
	private String img;
	private String create_time;
	private String end_time;
	private String status;
	/**
	 * The four fields from here to remark, except time, are the ones AwardInfoVo lacks.
	 */
	private String addressee;
	private String tel;
	private String address;
	private String time;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
