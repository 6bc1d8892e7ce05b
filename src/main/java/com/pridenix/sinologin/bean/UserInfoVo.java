/*
 * User data nested in the login module's BaseVo as its result. All fields are plain Strings with
 * getters and setters, and nothing here checks or converts them.
 */
package com.pridenix.sinologin.bean;

public class UserInfoVo {
	private String id;
	private String userName;
	private String nickname;
	private String sex;
	private String src;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

}
