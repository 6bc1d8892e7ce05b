/*
 * Holds one banner as an image string and the id of the programme it points to. ProgramBannerVo
 * keeps a list of these.
 */
package com.pridenix.zaizheli.beans;

/**
 * banner vo
 */
public class ProgramBannerInfoVo extends BaseVo {
	
	private String program_img;
	private String program_id;
	
	public String getProgram_id() {
		return program_id;
	}
	public void setProgram_id(String program_id) {
		this.program_id = program_id;
	}
	public String getProgram_img() {
		return program_img;
	}
	public void setProgram_img(String program_img) {
		this.program_img = program_img;
	}

}
