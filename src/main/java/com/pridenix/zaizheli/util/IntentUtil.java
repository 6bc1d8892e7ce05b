package com.pridenix.zaizheli.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridenix.sinologin.activity.login.LoginActivity;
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

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
