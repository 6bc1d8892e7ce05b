/*
 * Holds one vote option as text, img, percentage and votePosition strings on top of BaseVo's
 * fields. The percentage stays text, so any arithmetic needs parsing first, for example "40" to
 * 40.
 */
package com.pridenix.zaizheli.beans;

/**
 * 投票选项
 */
public class VoteHotListItemOptionsVo extends BaseVo {
	private String text;
	private String img;
	private String percentage;
	private String votePosition;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public void setVotePosition(String votePosition) {
		this.votePosition = votePosition;
	}

}
