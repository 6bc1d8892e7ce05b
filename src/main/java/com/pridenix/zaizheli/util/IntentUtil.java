package com.pridenix.zaizheli.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.activity.game.FlyingBirdActivity;
import com.pridenix.zaizheli.activity.game.H_ScratchSelectionActivity;
import com.pridenix.zaizheli.activity.game.PickGoldActivity;
import com.pridenix.zaizheli.activity.game.TurnActivity;
import com.pridenix.zaizheli.activity.lexiaoyao.LeXiaoYaoActivity;
import com.pridenix.zaizheli.activity.peidui.PeiDuiActivity;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {

	/** 登录、注册、设置等界面，finishActivityAll()时一起关闭 */
	public static List<Activity> ALL_ACTIVITY = new ArrayList<Activity>();

	public static void finishActivityAll() {
		for (Activity activity : ALL_ACTIVITY) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		ALL_ACTIVITY.clear();
	}

	/**
	 * 未登录时打开登录界面并返回true，已登录返回false
	 */
	public static boolean intentLoginActivity(Context context) {
		if (SharedPreferenceUtil.isNoLogin(context)) {
			start(context, new Intent(context, LoginActivity.class));
			return true;
		}
		return false;
	}

	/**
	 * 打开对应游戏，先关掉已经开着的同一个游戏
	 * 
	 * @param gameType
	 *            游戏id
	 */
	public static void intentGame(Context context, String gameType) {
		int type;
		try {
			type = Integer.parseInt(gameType);
		} catch (NumberFormatException e) {
			return;
		}
		Class<?> game;
		String finish = null;
		switch (type) {
		case Constants.GAME1_LXY:
			finish = Constants.GAME_FINISH_LEXIAOYAO;
			game = LeXiaoYaoActivity.class;
			break;
		case Constants.GAME2_GGL:
			finish = Constants.GAME_FINISH_GUAGUALE;
			game = H_ScratchSelectionActivity.class;
			break;
		case Constants.GAME3_PD:
			game = PeiDuiActivity.class;
			break;
		case Constants.GAME4_XYZP:
			finish = Constants.GAME_FINISH_ZHUANPAN;
			game = TurnActivity.class;
			break;
		case Constants.GAME5_FXDXN:
			game = FlyingBirdActivity.class;
			break;
		case Constants.GAME6_JJB:
			game = PickGoldActivity.class;
			break;
		default:
			return;
		}
		if (finish != null) {
			context.sendBroadcast(new Intent(finish));
		}
		start(context, new Intent(context, game));
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
