/*
 * Describes one category with its id, display name and a sort value, all strings kept as set.
 */
package com.pridenix.zaizheli.beans;

/**
 * 咨询分类描述实体类
 * 
 */
public class ConsultSortListVo extends BaseVo {
    /**
     * sort is a String, so comparing entries by it directly compares text, where "10" sorts before
     * "9".
     */
    private String sort;
    // 分类id
    private String class_id;
    // 分类名
    private String infor_class_name;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getInfor_class_name() {
        return infor_class_name;
    }

    public void setInfor_class_name(String infor_class_name) {
        this.infor_class_name = infor_class_name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
