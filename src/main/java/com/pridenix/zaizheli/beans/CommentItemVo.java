/*
 * Holds one comment as eight strings: its id, the author's id, name, city and head attribute, the
 * text, a level and a like count. It is Serializable on its own and does not extend BaseVo, so id
 * and userId here are separate declarations, not inherited ones.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;

/**
 * 一条评论
 */
public class CommentItemVo implements Serializable {
	/**
	 * No serialVersionUID is declared, so the runtime computes one from the class shape, and
	 * adding or removing a field changes it.
	 */
	private String id;
	private String userId;
	private String userName;
	private String userCity;
	private String userHeadAttr;
	private String content;
	private String level;
	/**
	 * Kept as text; parse it before incrementing, because null or non-digits make Integer.parseInt
	 * throw.
	 */
	private String likeCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserHeadAttr() {
		return userHeadAttr;
	}

	public void setUserHeadAttr(String userHeadAttr) {
		this.userHeadAttr = userHeadAttr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

}
