/*
 * Holds one entry with touxiang, distance and exp strings on top of BaseVo's fields; distance
 * stays text, so sorting by it needs parsing first.
 */
package com.pridenix.zaizheli.beans;

/**
 * 配对到的人
 */
public class PeiDuiPeopelInfoContentVo extends BaseVo {
	private String touxiang;
	private String distance;
	private String exp;

	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

}
