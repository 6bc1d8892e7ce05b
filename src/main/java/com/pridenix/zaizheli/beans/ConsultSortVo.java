/*
 * Holds the list of ConsultSortListVo categories plus an isAll string; neither is filtered nor
 * sorted here.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 所有分类列表
 */
public class ConsultSortVo extends BaseVo {

    private ArrayList<ConsultSortListVo> list;

    /** 是否展示“全部””*/
    private String isAll;
    
    /**
     * Returned unchanged, so null comes back when the value was never set.
     */
    public String getIsAll() {
        return isAll;
    }

    public void setIsAll(String isAll) {
        this.isAll = isAll;
    }

    public ArrayList<ConsultSortListVo> getList() {
        return list;
    }

    public void setList(ArrayList<ConsultSortListVo> list) {
        this.list = list;
    }

}
