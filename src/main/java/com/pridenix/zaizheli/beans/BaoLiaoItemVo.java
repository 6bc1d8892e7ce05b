/*
 * Describes one disclosure post for display, with its text, place, images, author names, timing,
 * avatar, and engagement counts and flags, all as strings. Values are stored exactly as set, so
 * counts and 0/1 flags must be parsed by callers. The id and nickname accessors of BaseVo are
 * overridden with this class's own fields, so reads and writes through them never reach BaseVo's
 * implementation.
 */
package com.pridenix.zaizheli.beans;

import java.util.ArrayList;

/**
 * 爆料详情描述
 */
public class BaoLiaoItemVo extends BaseVo {

	/**
	 * The getter returns this same ArrayList object, so adding to the returned list changes this
	 * post's list.
	 */
	private ArrayList<String> dis_img_list;// 该爆料的图片路由地址集合
	private String dis_pen_name;// 发布爆料的笔名
	private String dis_content;// 发布爆料的内容
	private String dis_title;// 发布爆料的标题
	private String dis_city;// 发布爆料的城市
	private String dis_collect_count;// 发布爆料的收藏数量
	private String dis_praise_count;// 发布爆料的点赞数量
	private String dis_turn_count;// 发布爆料的转发数量
	private String dis_comments_count;// 发布爆料的评论数量
	/**
	 * Being a String, it can also be null when never set, which is distinct from both documented
	 * values.
	 */
	private String is_self;// 是否是当前登录用户自己发布的 0:非自己发布，1：自己发布
    private String id;// 爆料的ID
    private String before_time;// 放爆料的时间
    private String img_url;// 某人的头像地址
    private String nickname;// 某人的昵称
    /**
     * ifCollect and ifPraise use camel case, unlike the snake_case fields around them, so any
     * mapping by field name must match these exact spellings.
     */
    private String ifCollect;// 是否收藏
    private String ifPraise;// 0:未赞，1：已赞
    private String user_name;//笔名
    
    public String getUser_name() {
        return user_name;
    }
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    
    public String getIfPraise() {
        return ifPraise;
    }
    public void setIfPraise(String ifPraise) {
        this.ifPraise = ifPraise;
    }
    public String getIfCollect() {
        return ifCollect;
    }
    public void setIfCollect(String ifCollect) {
        this.ifCollect = ifCollect;
    }
	/**
	 * Overrides BaseVo's accessor with this class's own nickname field; the base implementation is
	 * not called.
	 */
	@Override
	public String getNickname() {
		return nickname;
	}
	@Override
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getBefore_time() {
		return before_time;
	}
	public void setBefore_time(String before_time) {
		this.before_time = before_time;
	}
	/**
	 * Same pattern as the nickname accessors: id lives in this subclass, and code reading it
	 * through a BaseVo reference still gets this value by dynamic dispatch.
	 */
	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
	public String getDis_title() {
		return dis_title;
	}
	public void setDis_title(String dis_title) {
		this.dis_title = dis_title;
	}
	public String getDis_content() {
		return dis_content;
	}
	public void setDis_content(String dis_content) {
		this.dis_content = dis_content;
	}
	public String getDis_city() {
		return dis_city;
	}
	public void setDis_city(String dis_city) {
		this.dis_city = dis_city;
	}
	public String getDis_pen_name() {
		return dis_pen_name;
	}
	public void setDis_pen_name(String dis_pen_name) {
		this.dis_pen_name = dis_pen_name;
	}
	public String getDis_collect_count() {
		return dis_collect_count;
	}
	public void setDis_collect_count(String dis_collect_count) {
		this.dis_collect_count = dis_collect_count;
	}
	public String getDis_praise_count() {
		return dis_praise_count;
	}
	public void setDis_praise_count(String dis_praise_count) {
		this.dis_praise_count = dis_praise_count;
	}
	public String getDis_turn_count() {
		return dis_turn_count;
	}
	public void setDis_turn_count(String dis_turn_count) {
		this.dis_turn_count = dis_turn_count;
	}
	public String getDis_comments_count() {
		return dis_comments_count;
	}
	public void setDis_comments_count(String dis_comments_count) {
		this.dis_comments_count = dis_comments_count;
	}
	 public String getIs_self() {
        return is_self;
    }
    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }
	public ArrayList<String> getDis_img_list() {
		return dis_img_list;
	}
	public void setDis_img_list(ArrayList<String> dis_img_list) {
		this.dis_img_list = dis_img_list;
	}
}
