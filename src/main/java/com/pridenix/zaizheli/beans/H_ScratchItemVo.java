/*
 * Describes one entry of a scratch-card list with five string fields, stored unchanged.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;

/**
 * 刮刮乐列表当中的内容
 *
 */
public class H_ScratchItemVo implements Serializable{
	/**
	 * Fixing serialVersionUID at 1 keeps serialized instances readable after compatible changes to
	 * the class, since the runtime would otherwise compute an id from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String prize_name;
	private String lbimg;
	private String ggimg;
	private String classid;
	private String fanwei;
	
	
	public String getPrize_name() {
		return prize_name;
	}
	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}
	public String getLbimg() {
		return lbimg;
	}
	public void setLbimg(String lbimg) {
		this.lbimg = lbimg;
	}
	public String getGgimg() {
		return ggimg;
	}
	public void setGgimg(String ggimg) {
		this.ggimg = ggimg;
	}
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public String getFanwei() {
		return fanwei;
	}
	public void setFanwei(String fanwei) {
		this.fanwei = fanwei;
	}
	
}
