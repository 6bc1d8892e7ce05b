/*
 * Carries a praise count, a share count and a praise flag for one item, all as strings stored
 * unchanged.
 */
package com.pridenix.zaizheli.beans;

public class ConsultRelayInfoVo extends BaseVo {
    /** 点赞数量 */
    private String praise_count;
    /** 分享数量 */
    private String share_count;
    /** 是否点赞 */
    private String ifPraise;
    /**
     * Counts stay text; callers must parse them and handle null when the field was never set.
     */
    public String getPraise_count() {
        return praise_count;
    }
    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }
    public String getShare_count() {
        return share_count;
    }
    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }
    public String getIfPraise() {
        return ifPraise;
    }
    public void setIfPraise(String ifPraise) {
        this.ifPraise = ifPraise;
    }
}
