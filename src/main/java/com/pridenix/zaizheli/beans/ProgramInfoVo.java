/*
 * Holds one programme entry: name, intro, begin time, cycle, the is_apply, is_order and is_open
 * flags, an apply id, and lists of presenters and videos. Every scalar is a string, and each list
 * setter stores the given list itself, so changes made later to that list show through this
 * object. toString prints most of the fields, but not all.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 节目数据成员
 */
public class ProgramInfoVo extends BaseVo {
	
	private String id;
	
	private String program_name;//节目名称
	
	private String program_intro;//节目简介
	
	private String program_begin_time;//时间
	
	private String program_cycle;//周期
	
	/**
	 * Kept as the raw string; nothing here turns it into a boolean, so callers compare the text
	 * themselves.
	 */
	private String is_apply;//是否已申请
	
	private String is_order;
	
	/**
	 * Structured presenter entries, unlike the plain String of the same name in
	 * ProgramDetailInfoVo.
	 */
	private ArrayList<ProgramPresenterInfoVo> presen_list;
	
	private ArrayList<ProgramVideoInfoVo> video_list;
	
	/**
	 * Stored separately from id and set only through setApply_id.
	 */
	private String apply_id;//申请id
	private String is_open;
	
	public String getApply_id() {
		return apply_id;
	}
	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}
	/**
	 * Overrides BaseVo, so callers holding a BaseVo see this class's own id.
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
	public String getProgram_begin_time() {
		return program_begin_time;
	}
	public void setProgram_begin_time(String program_begin_time) {
		this.program_begin_time = program_begin_time;
	}
	public String getProgram_cycle() {
		return program_cycle;
	}
	public void setProgram_cycle(String program_cycle) {
		this.program_cycle = program_cycle;
	}
	public String getIs_apply() {
		return is_apply;
	}
	public void setIs_apply(String is_apply) {
		this.is_apply = is_apply;
	}
	public String getIs_order() {
		return is_order;
	}
	public void setIs_order(String is_order) {
		this.is_order = is_order;
	}
	public ArrayList<ProgramPresenterInfoVo> getPresen_list() {
		return presen_list;
	}
	public void setPresen_list(ArrayList<ProgramPresenterInfoVo> presen_list) {
		this.presen_list = presen_list;
	}
	public ArrayList<ProgramVideoInfoVo> getVideo_list() {
		return video_list;
	}
	public void setVideo_list(ArrayList<ProgramVideoInfoVo> video_list) {
		this.video_list = video_list;
	}
	public String getIs_open() {
		return is_open;
	}
	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}
	/**
	 * Covers the fields up to video_list only; apply_id and is_open are not printed.
	 */
	@Override
	public String toString() {
		return "ProgramInfoVo [id=" + id + ", program_name=" + program_name + ", program_intro=" + program_intro
				+ ", program_begin_time=" + program_begin_time + ", program_cycle=" + program_cycle + ", is_apply="
				+ is_apply + ", is_order=" + is_order + ", presen_list=" + presen_list + ", video_list=" + video_list
				+ "]";
	}


	
	
	
}
