package com.pridenix.zaizheli.beans;

/**
 * 发起投票的返回结果（id为新投票的id）
 */
public class VoteSendWordVo extends BaseVo {

}
