/*
 * Holds one video as name, image and link strings plus two flag strings, is_drama and is_new, on
 * top of BaseVo's fields.
 */
package com.pridenix.zaizheli.beans;

/**
 * 节目视频
 */
public class ProgramVideoInfoVo extends BaseVo {
	private String video_name;
	private String video_img;
	private String video_url;
	/**
	 * Both flags are strings, so test them with equals against the expected text, never with ==.
	 */
	private String is_drama;
	private String is_new;

	public String getVideo_name() {
		return video_name;
	}

	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}

	public String getVideo_img() {
		return video_img;
	}

	public void setVideo_img(String video_img) {
		this.video_img = video_img;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getIs_drama() {
		return is_drama;
	}

	public void setIs_drama(String is_drama) {
		this.is_drama = is_drama;
	}

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

}
