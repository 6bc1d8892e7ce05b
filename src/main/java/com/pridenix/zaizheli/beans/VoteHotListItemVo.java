/*
 * Holds one vote: its title, type, status and time; comment and praise counts; ifPraise, if_vote
 * and is_self flags; and a list of VoteHotListItemOptionsVo options, all on top of BaseVo's
 * fields. Every scalar is a string, so counts need parsing and flags need equals checks. The
 * options list is stored and returned by reference.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

/**
 * 一个投票
 */
public class VoteHotListItemVo extends BaseVo {
	private String title;
	private String type;
	private String status;
	private String time;
	private String comments;
	private String praise;
	/**
	 * ifPraise is camel case while if_vote and is_self use underscores; each getter name follows
	 * its field exactly.
	 */
	private String ifPraise;
	private String if_vote;
	private String is_self;
	private List<VoteHotListItemOptionsVo> options;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getIfPraise() {
		return ifPraise;
	}

	public void setIfPraise(String ifPraise) {
		this.ifPraise = ifPraise;
	}

	public String getIf_vote() {
		return if_vote;
	}

	public void setIf_vote(String if_vote) {
		this.if_vote = if_vote;
	}

	public String getIs_self() {
		return is_self;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	/**
	 * Null until set; edits to the returned list change this bean.
	 */
	public List<VoteHotListItemOptionsVo> getOptions() {
		return options;
	}

	public void setOptions(List<VoteHotListItemOptionsVo> options) {
		this.options = options;
	}

}
