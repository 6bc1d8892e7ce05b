/*
 * Sets up process-wide state when the application starts. It records itself as the static
 * instance, copies the saved user fields from SharedPreferences into Constants, starts SinoStore
 * with them and loads the expression map. After that it initialises JPush and the speech utility.
 */
package com.pridenix.zaizheli.config;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.util.CrashHandler;
import com.pridenix.zaizheli.util.ExpressionUtil;

import java.util.HashMap;

public class SinoApplication extends Application {
	/**
	 * Null until onCreate runs.
	 */
	private static SinoApplication instance;

	public static SinoApplication getInstance() {
		return instance;

	}

	/**
	 * Filled at the end of init from ExpressionUtil.loadMap, and null before onCreate.
	 */
	public static HashMap<String, String> loadMap;
	/**
	 * Nothing in this class sets it to true, so the CrashHandler block in onCreate is skipped.
	 */
	private boolean isOpen = false;

	@Override
	public void onCreate() {
		super.onCreate();
		if (isOpen) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
		}
		// Assigned before init because init passes instance to SinoStore.init; in the reverse
		// order that call would receive null.
		instance = this;
		init();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// 应用程序入口处调用,避免手机内存过小，杀死后台进程后通过历史intent进入Activity造成SpeechUtility对象为null
		// 注意：此接口在非主进程调用会返回null对象，如需在非主进程使用语音功能，请增加参数：SpeechConstant.FORCE_LOGIN+"=true"
		SpeechUtility.createUtility(SinoApplication.this, "appid="
				+ getString(R.string.voice_id));
	}

	/**
	 * 初始化保存的数据
	 */
	private void init() {
		Constants.userId = SharedPreferenceUtil.getString(
				getApplicationContext(), SharedPreferenceUtil.USERID);
		Constants.nickName = SharedPreferenceUtil.getString(
				getApplicationContext(), SharedPreferenceUtil.NICKNAME);
		Constants.username = SharedPreferenceUtil.getString(
				getApplicationContext(), SharedPreferenceUtil.USERNAME);
		Constants.userInviteCode = SharedPreferenceUtil.getString(
				getApplicationContext(), SharedPreferenceUtil.USERINVITECODE);
		Constants.userIcon = SharedPreferenceUtil.getString(
				getApplicationContext(), SharedPreferenceUtil.USERICON);
		Constants.userSex = SharedPreferenceUtil.getString(
				getApplicationContext(), SharedPreferenceUtil.USERSEX);
		Constants.pJifen = SharedPreferenceUtil.getString(
				getApplicationContext(), LoginActivity.pJifen);
		// The user id is passed twice and the last argument is the literal "0". With nothing
		// saved, the other values are all "".
		SinoStore.init(instance, Constants.userId, Constants.userId,
				Constants.username, Constants.nickName, "0");
		loadMap = ExpressionUtil.loadMap(this);
	}

}
