/*
 * Serves as the Serializable base of most beans, holding string fields that many responses share:
 * code and message, id, count and num, image host and path, invite code, and user id, name and two
 * nick-name spellings. Subclasses inherit all of these, so any subclass instance carries every one
 * of them, and most stay null. Nothing is validated or converted here.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;

/**
 * 所有返回结果的基类：code、message，以及多个接口共用的字段
 */
public class BaseVo implements Serializable {
	/**
	 * Fixed id for this class only; subclasses declare none, so the runtime computes theirs from
	 * their own shape, and any change to a subclass's fields changes that id.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String message;
	private String id;
	private String count;
	private String num;
	/**
	 * Host and path are stored apart; nothing here joins them into one address.
	 */
	private String imgHost;
	private String imgUrl;
	private String invite_code;
	private String userId;
	private String userName;
	/**
	 * nickName and nickname are two different keys.
	 */
	private String nickName;
	private String nickname;

	/**
	 * Leaves every field null.
	 */
	public BaseVo() {
	}

	/**
	 * Sets only code and message; every other field, including those of a subclass, stays null.
	 */
	public BaseVo(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getImgHost() {
		return imgHost;
	}

	public void setImgHost(String imgHost) {
		this.imgHost = imgHost;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
