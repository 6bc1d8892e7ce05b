/*
 * Holds type, activityId, game and time strings on top of BaseVo's fields. Nothing here parses or
 * checks them, and the time stays text, so any branching on type happens elsewhere.
 */
package com.pridenix.zaizheli.beans;

/**
 * 推送消息附带的数据
 */
public class JPushMessageVo extends BaseVo {
	private String type;
	private String activityId;
	private String game;
	private String time;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
