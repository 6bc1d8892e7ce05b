/*
 * Holds a list of ChannelBean entries and an image host string.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

public class ChannelListVo extends BaseVo {
	String imgHost;
	List<ChannelBean> list;

	public List<ChannelBean> getList() {
		return list;
	}

	public void setList(List<ChannelBean> list) {
		this.list = list;
	}

	/**
	 * Overrides BaseVo's imgHost accessors with this package-private field, so the base
	 * implementation is bypassed.
	 */
	@Override
	public String getImgHost() {
		return imgHost;
	}

	@Override
	public void setImgHost(String imgHost) {
		this.imgHost = imgHost;
	}

	
}
