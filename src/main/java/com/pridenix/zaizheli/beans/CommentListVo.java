/*
 * Wraps one Page of CommentFloorVo items under BaseCommentVo's code and codeMsg; page is null
 * until set.
 */
package com.pridenix.zaizheli.beans;

/**
 * 新的评论接口返回的分页评论
 */
public class CommentListVo extends BaseCommentVo {
	private Page<CommentFloorVo> page;

	public Page<CommentFloorVo> getPage() {
		return page;
	}

	public void setPage(Page<CommentFloorVo> page) {
		this.page = page;
	}

}
