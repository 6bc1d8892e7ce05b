package com.pridenix.zaizheli.beans;

/**
 * 提交报名表的返回结果（id为报名记录id）
 */
public class ApplyFormVo extends BaseVo {

}
