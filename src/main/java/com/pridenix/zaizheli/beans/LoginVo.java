package com.pridenix.zaizheli.beans;

/**
 * 登录、完成注册的返回结果
 */
public class LoginVo extends BaseVo {

}
