/*
 * Pairs a list of BannerBean entries with a list of AppBean entries on top of BaseVo's fields;
 * both lists are null until set and returned without copying.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

/**
 * 推荐应用
 */
public class RecommendVo extends BaseVo {
	private List<BannerBean> banner_list;
	private List<AppBean> list;

	public List<BannerBean> getBanner_list() {
		return banner_list;
	}

	public void setBanner_list(List<BannerBean> banner_list) {
		this.banner_list = banner_list;
	}

	public List<AppBean> getList() {
		return list;
	}

	public void setList(List<AppBean> list) {
		this.list = list;
	}

}
