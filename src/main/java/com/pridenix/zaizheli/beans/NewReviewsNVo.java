/*
 * Holds a programme comment response: a Page of CommentFloorVo, a separate floor list, and a code
 * and message for both the hot part and the new part. Unlike most beans here it extends nothing,
 * so it has no BaseVo fields. Setters store the given page and list references as they are.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 新的评论接口解析的数据类（节目评论）
 */
public class NewReviewsNVo {

	private Page<CommentFloorVo> page;
	private ArrayList<CommentFloorVo> list;
	private String hotCode;
	/**
	 * Capitalised, unlike its siblings; the setter assigns it without this because its parameter
	 * differs only in case.
	 */
	private String HotCodeMsg;
	private String newCode;
	private String newCodeMsg;

	/**
	 * Prints every field, including both code and message pairs.
	 */
	@Override
	public String toString() {
		return "NewReviewsNVo [page=" + page + ", list=" + list + ", hotCode="
				+ hotCode + ", HotCodeMsg=" + HotCodeMsg + ", newCode="
				+ newCode + ", newCodeMsg=" + newCodeMsg + "]";
	}

	public String getHotCode() {
		return hotCode;
	}

	public void setHotCode(String hotCode) {
		this.hotCode = hotCode;
	}

	public String getHotCodeMsg() {
		return HotCodeMsg;
	}

	public void setHotCodeMsg(String hotCodeMsg) {
		HotCodeMsg = hotCodeMsg;
	}

	public String getNewCode() {
		return newCode;
	}

	public void setNewCode(String newCode) {
		this.newCode = newCode;
	}

	public String getNewCodeMsg() {
		return newCodeMsg;
	}

	public void setNewCodeMsg(String newCodeMsg) {
		this.newCodeMsg = newCodeMsg;
	}

	public Page<CommentFloorVo> getPage() {
		return page;
	}

	public void setPage(Page<CommentFloorVo> page) {
		this.page = page;
	}

	public ArrayList<CommentFloorVo> getList() {
		return list;
	}

	public void setList(ArrayList<CommentFloorVo> list) {
		this.list = list;
	}

}
