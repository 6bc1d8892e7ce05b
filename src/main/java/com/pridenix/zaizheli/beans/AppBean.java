/*
 * Describes one listed app with string fields for its naming, presentation, links, type, package
 * and ad data, plus one boolean install flag. It is Serializable with no declared
 * serialVersionUID, so the runtime computes that id from the class shape.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;

/**
 * 应用信息
 */
public class AppBean implements Serializable{
	private String app_name;
	private String app_intro;
	private String app_logo;
	private String app_link;
	private String app_type;
	private String is_app;
	private String package_name;
	private String adimg;
	private String adurl;
	/**
	 * Unlike the string fields, this is a primitive boolean that reads false until setIsistalled
	 * is called; nothing in this class derives it from package_name.
	 */
	private boolean isistalled;			//  应用是否安装
	
	public String getPackage_name() {
		return package_name;
	}
	public boolean isIsistalled() {
		return isistalled;
	}
	public void setIsistalled(boolean isistalled) {
		this.isistalled = isistalled;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public String getIs_app() {
		return is_app;
	}
	public void setIs_app(String is_app) {
		this.is_app = is_app;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getApp_intro() {
		return app_intro;
	}
	public void setApp_intro(String app_intro) {
		this.app_intro = app_intro;
	}
	public String getApp_logo() {
		return app_logo;
	}
	public void setApp_logo(String app_logo) {
		this.app_logo = app_logo;
	}
	public String getApp_link() {
		return app_link;
	}
	public void setApp_link(String app_link) {
		this.app_link = app_link;
	}
	public String getApp_type() {
		return app_type;
	}
	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

	public String getAdimg() {
		return adimg;
	}
	public void setAdimg(String adimg) {
		this.adimg = adimg;
	}
	public String getAdurl() {
		return adurl;
	}
	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}
}
