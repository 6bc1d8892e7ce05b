/*
 * Holds one form item as three plain strings (name, key and string) on top of BaseVo's fields.
 * setString overwrites the value without any check, and key is separate from the inherited id.
 */
package com.pridenix.zaizheli.beans;

/**
 * 报名表的一项（string为用户填写的内容）
 */
public class SendApplyOptionsVo extends BaseVo {
	private String name;
	private String key;
	private String string;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

}
