/*
 * Holds one channel as four strings: channel, name, icon and state. It implements Serializable
 * directly instead of extending BaseVo, so it has no code or message fields and declares no
 * serialVersionUID.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;

/**
 * 频道
 */
public class ChannelBean implements Serializable {
	private String channel;
	private String name;
	private String icon;
	private String state;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
