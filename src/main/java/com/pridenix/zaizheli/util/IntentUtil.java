/*
 * Navigation helpers that close a tracked group of activities, send users without a login to the
 * login screen and open a game screen from its numeric type. Every screen is started through one
 * helper. It adds the new-task flag when the context is not an Activity, which Android requires
 * for starts from such a context.
 */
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
			// Activities already finishing are skipped, and the list is cleared afterwards, so it
			// holds no references once done.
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
	 * 打开游戏gameType对应的界面；已打开的同一游戏先收到结束广播
	 */
	public static void intentGame(Context context, String gameType) {
		String finish = null;
		Class<?> game;
		// Null or non-digit input maps to -1 and hits default, which opens nothing; "4" sends
		// GAME_FINISH_ZHUANPAN and then starts TurnActivity, while "3", "5" and "6" start their
		// screen without a broadcast.
		switch (gameType == null || !gameType.matches("\\d+") ? -1 : Integer.parseInt(gameType)) {
		case 1:
			finish = Constants.GAME_FINISH_LEXIAOYAO;
			game = LeXiaoYaoActivity.class;
			break;
		case 2:
			finish = Constants.GAME_FINISH_GUAGUALE;
			game = H_ScratchSelectionActivity.class;
			break;
		case 3:
			game = PeiDuiActivity.class;
			break;
		case 4:
			finish = Constants.GAME_FINISH_ZHUANPAN;
			game = TurnActivity.class;
			break;
		case 5:
			game = FlyingBirdActivity.class;
			break;
		case 6:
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
