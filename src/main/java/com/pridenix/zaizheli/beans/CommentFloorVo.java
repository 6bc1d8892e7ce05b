/*
 * Groups one top-level comment with its list of reply comments and a display flag.
 */
package com.pridenix.zaizheli.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一楼评论中包含了二楼评论的评论的model
 * 
 * 
 */
public class CommentFloorVo implements Serializable {
    private CommentItemVo comment;
    private ArrayList<CommentItemVo> replys;
    /**
     * Starts false; the isShow and setShow names follow the JavaBeans boolean pattern, so
     * introspection sees a property named show.
     */
    private boolean isShow = false;  
    public boolean isShow() {
        return isShow;
    }
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
    public CommentItemVo getComment() {
        return comment;
    }
    public void setComment(CommentItemVo comment) {
        this.comment = comment;
    }
    public ArrayList<CommentItemVo> getReplys() {
        return replys;
    }
    public void setReplys(ArrayList<CommentItemVo> replys) {
        this.replys = replys;
    }
    /**
     * Leaves isShow out and prints replies through CommentItemVo's own toString.
     */
    @Override
    public String toString() {
        return "CommentFloorVo [comment=" + comment + ", replys=" + replys + "]";
    }
    
}
