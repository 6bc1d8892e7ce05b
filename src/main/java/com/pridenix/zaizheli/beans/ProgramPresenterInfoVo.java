/*
 * Holds one presenter's image and intro strings, and is the element type of ProgramInfoVo's
 * presen_list.
 */
package com.pridenix.zaizheli.beans;

/**
 * 主持人信息vo
 */
public class ProgramPresenterInfoVo extends BaseVo {
	private String presenter_img;
	private String presenter_intro;
	
	public String getPresenter_intro() {
		return presenter_intro;
	}
	public void setPresenter_intro(String presenter_intro) {
		this.presenter_intro = presenter_intro;
	}
	public String getPresenter_img() {
		return presenter_img;
	}
	public void setPresenter_img(String presenter_img) {
		this.presenter_img = presenter_img;
	}
	/**
	 * Prints only the two fields declared here, with nothing inherited from BaseVo.
	 */
	@Override
	public String toString() {
		return "ProgramPresenterInfoVo [presenter_img=" + presenter_img + ", presenter_intro=" + presenter_intro + "]";
	}
	

}
