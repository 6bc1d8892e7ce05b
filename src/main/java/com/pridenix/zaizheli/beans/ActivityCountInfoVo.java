/*
 * Carries per-user flags and totals for collect, praise and comment actions as strings, each
 * stored and returned unchanged by its getter and setter. Neither the flags nor the counts are
 * parsed here, so callers that need numbers or booleans must convert them and handle null or
 * non-numeric text themselves.
 */
package com.pridenix.zaizheli.beans;

public class ActivityCountInfoVo extends BaseVo {

    /** 是否收藏 */
    private String ifcollect;
    /** 是否点赞 */
    private String ifpraise;
    /** 是否评论 */
    private String ifcomments;
    /** 点赞数量 */
    private String praise_count;
    /** 收藏数量 */
    private String collect_count;
    /** 评论数量 */
    private String comments_count;

    public String getIfcollect() {
        return ifcollect;
    }

    public void setIfcollect(String ifcollect) {
        this.ifcollect = ifcollect;
    }

    public String getIfpraise() {
        return ifpraise;
    }

    public void setIfpraise(String ifpraise) {
        this.ifpraise = ifpraise;
    }

    public String getIfcomments() {
        return ifcomments;
    }

    public void setIfcomments(String ifcomments) {
        this.ifcomments = ifcomments;
    }

    /**
     * The count stays a String, so an unset value comes back as null rather than zero.
     */
    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    
}
