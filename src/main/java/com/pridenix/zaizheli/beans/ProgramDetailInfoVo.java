/*
 * Holds one programme's detail: id, name, intro and image, the is_collect and is_order flags as
 * strings, a presen_list string, a video list and a list of recommended programmes. The list
 * setters store the given list itself, so later changes to that list show through this object.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 节目详情数据成员
 */
public class ProgramDetailInfoVo extends BaseVo {
	
	private String id;
	private String program_name;
	private String is_collect;
	private String program_intro;
	/**
	 * A single String here, whereas ProgramInfoVo keeps presen_list as a list of
	 * ProgramPresenterInfoVo.
	 */
	private String presen_list;
	private String program_img;
	/**
	 * Entries are ProgramVideoInfoVo; the getter returns this same list rather than a copy.
	 */
	private ArrayList<ProgramVideoInfoVo> video_list;
	private ArrayList<ProgramAdviceInfoVo> recommend_list;
	private String is_order;
	
	
	public String getIs_order() {
		return is_order;
	}
	public void setIs_order(String is_order) {
		this.is_order = is_order;
	}
	/**
	 * Overrides the BaseVo id accessors, so reads and writes through a BaseVo reference reach this
	 * class's own id field.
	 */
	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
	public String getProgram_name() {
		return program_name;
	}
	public void setProgram_name(String program_name) {
		this.program_name = program_name;
	}
	public String getProgram_intro() {
		return program_intro;
	}
	public void setProgram_intro(String program_intro) {
		this.program_intro = program_intro;
	}
	public String getProgram_img() {
		return program_img;
	}
	public void setProgram_img(String program_img) {
		this.program_img = program_img;
	}
	public String getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public String getPresen_list() {
		return presen_list;
	}
	public void setPresen_list(String presen_list) {
		this.presen_list = presen_list;
	}
	public ArrayList<ProgramVideoInfoVo> getVideo_list() {
		return video_list;
	}
	public void setVideo_list(ArrayList<ProgramVideoInfoVo> video_list) {
		this.video_list = video_list;
	}
	public ArrayList<ProgramAdviceInfoVo> getRecommend_list() {
		return recommend_list;
	}
	public void setRecommend_list(ArrayList<ProgramAdviceInfoVo> recommend_list) {
		this.recommend_list = recommend_list;
	}
	
	
}
