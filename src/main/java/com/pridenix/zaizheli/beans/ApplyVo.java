/*
 * Wraps a page of ApplyListVo entries together with a nextPage string, both kept exactly as set.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 投票/报名的数据集合
 * 
 */
public class ApplyVo extends BaseVo implements Serializable {

    private List<ApplyListVo> list;
    private String nextPage;
    public List<ApplyListVo> getList() {
        return list;
    }
    public void setList(List<ApplyListVo> list) {
        this.list = list;
    }
    /**
     * Prints the list through each element's own toString, so the output grows with the page size.
     */
    @Override
    public String toString() {
        return "ApplyVo [list=" + list + ", nextPage=" + nextPage + "]";
    }
    public String getNextPage() {
        return nextPage;
    }
    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

}
