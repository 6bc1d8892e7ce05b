/*
 * Keeps the store's current user in the static fields of Constants, which store screens read; for
 * example, userCenterId is sent as user_id for the order list. init ignores its Context and
 * delegates to initData, which overwrites all five fields. initScore changes only score.
 */
package com.pridenix.sinostore;

import android.content.Context;

import com.pridenix.sinostore.system.Constants;

/**
 * 商城入口：商城当前用户
 */
public class SinoStore {

	/**
	 * 应用启动时调用
	 * 
	 * @param userCenterId 中心id
	 * @param userId 业务平台id
	 * @param score 积分
	 */
	public static void init(Context ctx, String userCenterId, String userId, String userName,
			String nickName, String score) {
		initData(userCenterId, userId, userName, nickName, score);
	}

	/**
	 * 登录、退出时更新商城用户
	 */
	public static void initData(String userCenterId, String userId, String userName,
			String nickName, String score) {
		Constants.userCenterId = userCenterId;
		Constants.userId = userId;
		Constants.userName = userName;
		Constants.nickName = nickName;
		Constants.score = score;
	}

	/**
	 * 更新积分
	 */
	public static void initScore(String score) {
		Constants.score = score;
	}
}
