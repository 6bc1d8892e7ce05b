/*
 * Holds one recommended programme entry as an id, a name and an image string. It is the element
 * type of ProgramDetailInfoVo's recommend_list.
 */
package com.pridenix.zaizheli.beans;

/**
 * 节目推荐列表vo
 */
public class ProgramAdviceInfoVo extends BaseVo {
	
	private String t_id;
	private String t_pro_name;
	private String t_pro_img;
	
	public String getT_id() {
		return t_id;
	}
	public void setT_id(String t_id) {
		this.t_id = t_id;
	}
	public String getT_pro_name() {
		return t_pro_name;
	}
	public void setT_pro_name(String t_pro_name) {
		this.t_pro_name = t_pro_name;
	}
	public String getT_pro_img() {
		return t_pro_img;
	}
	public void setT_pro_img(String t_pro_img) {
		this.t_pro_img = t_pro_img;
	}
	
	
	
}
