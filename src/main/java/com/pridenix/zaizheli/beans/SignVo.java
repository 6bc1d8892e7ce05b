/*
 * Holds tote, month, remark, can and day strings plus a list of SignDay entries on top of BaseVo's
 * fields. The flags and counts stay text.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 签到信息
 */
public class SignVo extends BaseVo {
	private String tote;
	private String month;
	private String remark;
	private String can;
	private String day;
	/**
	 * One SignDay per entry, kept in the order set; the list is null until set and returned
	 * without copying.
	 */
	private ArrayList<SignDay> list;

	public String getTote() {
		return tote;
	}

	public void setTote(String tote) {
		this.tote = tote;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCan() {
		return can;
	}

	public void setCan(String can) {
		this.can = can;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public ArrayList<SignDay> getList() {
		return list;
	}

	public void setList(ArrayList<SignDay> list) {
		this.list = list;
	}

}
