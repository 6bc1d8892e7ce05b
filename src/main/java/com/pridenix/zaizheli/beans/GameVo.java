/*
 * Holds one game's name, icon and type string on top of BaseVo's shared fields.
 */
package com.pridenix.zaizheli.beans;

/**
 * 一个游戏
 */
public class GameVo extends BaseVo {
	private String name;
	private String icon;
	/**
	 * "1" hot, "2" new.
	 */
	private String type;

	public GameVo() {
	}

	/**
	 * Sets name and type only; icon and all inherited fields stay null.
	 */
	public GameVo(String name, String type) {
		this.name = name;
		this.type = type;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
