/*
 * Carries invite data as strings (score, invite code, count, if_invited, ifNext) plus an ArrayList
 * of InviteUserVo entries. All of it goes through plain getters and setters, and each list setter
 * stores the given list itself.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

public class InviteVo extends BaseVo {
	private String score;
	private String invite_code;
	private String count;
	private String if_invited;
	private String ifNext;
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Overrides the BaseVo accessor, so code holding this object as a BaseVo reads this class's
	 * own invite_code field.
	 */
	@Override
	public String getInvite_code() {
		return invite_code;
	}

	@Override
	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	/**
	 * Overrides the BaseVo accessor in the same way, so a BaseVo-typed caller gets this class's
	 * count string.
	 */
	@Override
	public String getCount() {
		return count;
	}

	@Override
	public void setCount(String count) {
		this.count = count;
	}

	public String getIf_invited() {
		return if_invited;
	}

	public void setIf_invited(String if_invited) {
		this.if_invited = if_invited;
	}

	public String getIfNext() {
		return ifNext;
	}

	public void setIfNext(String ifNext) {
		this.ifNext = ifNext;
	}
	
	private ArrayList<InviteUserVo> task;
	


	public ArrayList<InviteUserVo> getTask() {
		return task;
	}

	public void setTask(ArrayList<InviteUserVo> task) {
		this.task = task;
	}

	private static final long serialVersionUID = 1L;
	

}
