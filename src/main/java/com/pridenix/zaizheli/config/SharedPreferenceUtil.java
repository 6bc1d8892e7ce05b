/*
 * Reads, writes and removes values in one private SharedPreferences file named by
 * SHARED_PREFERENCE_NAME, using the key constants declared at the top. Each method opens the file
 * through the given Context, and each writer applies its change with commit, which writes
 * synchronously on the calling thread. Generic typed getters and setters sit beside per-key
 * helpers for the user profile and settings, and both kinds use the same keys: saveUserId(ctx, id)
 * and getString(ctx, USERID) see the same value. removeUserData and isNoLogin also write into
 * Constants, keeping the in-memory user fields in step with the file.
 */
package com.pridenix.zaizheli.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pridenix.zaizheli.util.TextUtil;

/**
 * <B>类名：</B>SharedPreferenceUtil</br> <B>说明：</B>对登录需要使用到的信息的存储、获取、删除操作</br>
 */
public class SharedPreferenceUtil {
	// 用户登录成功后保存的名字
	public static final String USERNAME = "userName";
	/**
	 * Key written by saveUserSex and read by getUserSex and SinoApplication.init. removeUserData
	 * does not remove it.
	 */
	public static final String USERSEX = "userSex";
	// 用户登录成功后保存的用户头像
	public static final String USERICON = "userIcon";
	// 用户登录成功后保存的用户ID
	public static final String USERID = "userId";
	// 用户登录成功后保存的用户邀请码
	public static final String USERINVITECODE = "userInviteCode";
	// 用户昵称
	public static final String NICKNAME = "nickName";
	/** 音乐 **/
	public static final String MUSIC = "music";
	/** 声音 **/
	public static final String SOUND = "sound";

	/** 节目提醒 **/
	public static final String PROGRAMPROMPT = "ProgramPrompt";
	/** 资讯提醒 **/
	public static final String INFORMATION = "Information";
	/** 震动 **/
	public static final String VIBRATE = "vibrate";

	// 保存的文件名字
	public static final String SHARED_PREFERENCE_NAME = "itktnew";
	/** 是否是第一次进入 默认是 ***/
	public final static String ISFIRSTENTER = "isFirstEnter";

	/**
	 * Like every writer here, it fetches the preferences and an Editor on each call and commits
	 * one key. The boolean that commit returns to signal success is discarded.
	 */
	public static void saveInt(final Context context, final String key,
			final int value) {
		// Every method uses this same name and MODE_PRIVATE, so they all share one store that only
		// this app can open.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * A missing key returns 0, so a stored 0 and no value at all look the same to the caller.
	 */
	public static int getInt(final Context context, final String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		int ret = sharedPreferences.getInt(key, 0);
		return ret;
	}

	public static void saveLong(final Context context, final String key,
			final long value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Missing keys also read as 0 here.
	 */
	public static long getLong(final Context context, final String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		long ret = sharedPreferences.getLong(key, 0);
		return ret;
	}

	public static void saveBoolean(final Context context, final String key,
			final boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Defaults to false, while the dedicated settings getters below default to true. On a fresh
	 * install, getBoolean(ctx, MUSIC) gives false but getMusic(ctx) gives true.
	 */
	public static boolean getBoolean(final Context context, final String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		boolean ret = sharedPreferences.getBoolean(key, false);
		return ret;
	}

	public static void saveString(final Context context, final String key,
			final String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Returns "" for a missing key, so SinoApplication.init fills Constants with "" rather than
	 * null for keys never saved.
	 */
	public static String getString(final Context context, final String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		String ret = sharedPreferences.getString(key, "");
		return ret;
	}

	/**
	 * Removes the key whatever type it was stored as, so it also clears int, long and boolean
	 * entries.
	 */
	public static void removeString(final Context context, final String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 保存用户名字
	 * 
	 * @Title: saveUserName
	 * @param context
	 *            接收一个context对象，获取相关信息
	 * @param userName
	 *            用户名
	 */
	public static void saveUserName(final Context context, final String userName) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Writes the same "userName" key that isNoLogin reads back, so the value saved here is
		// what decides isNoLogin's result.
		editor.putString(SharedPreferenceUtil.USERNAME, userName);
		editor.commit();
	}

	/***
	 * 保存用户昵称
	 * 
	 * @param context
	 * @param nickName
	 */
	public static void saveNickName(final Context context, final String nickName) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Only the file is written. Constants.nickName is not updated here, and isNoLogin does not
		// reload it.
		editor.putString(SharedPreferenceUtil.NICKNAME, nickName);
		editor.commit();
	}

	/**
	 * 保存用户Id
	 * 
	 * @Title: saveUserId
	 * @param context
	 *            接收一个context对象，获取相关信息
	 * @param userId
	 *            用户 Id
	 */
	public static void saveUserId(final Context context, final String userId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(SharedPreferenceUtil.USERID, userId);
		editor.commit();
	}

	/**
	 * 获取用户Id
	 * 
	 * @Title: getUserId
	 * @param context
	 *            接收一个context对象，获取相关信息
	 * @return userId
	 */
	public static String getUserId(final Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		String userId = sharedPreferences.getString(SharedPreferenceUtil.USERID,
				"");
		return userId;
	}

	/**
	 * 保存用户的头像
	 * 
	 * @Title: saveUserIcon
	 * @param context
	 *            接收一个context对象，获取相关信息
	 * @param userIcon
	 *            用户的头像
	 */
	public static void saveUserIcon(final Context context,
			final String userIcon) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(SharedPreferenceUtil.USERICON, userIcon);
		editor.commit();
	}

	public static void saveUserInviteCode(final Context context,
			final String userInviteCode) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// The invite code key that removeUserData clears and isNoLogin reloads into
		// Constants.userInviteCode.
		editor.putString(SharedPreferenceUtil.USERINVITECODE, userInviteCode);
		editor.commit();

	}

	/**
	 * 获取用户的头像
	 * 
	 * @Title: getUserIcon
	 * @param context
	 *            接收一个context对象，获取相关信息
	 * @return userIcon
	 */
	public static String getUserIcon(final Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		String userIcon = sharedPreferences.getString(
				SharedPreferenceUtil.USERICON, "");
		return userIcon;
	}

	/**
	 * 清楚用户信息
	 * 
	 * @Title: removeUserData
	 * @param context
	 *            接收一个context对象，获取相关信息
	 */
	public static void removeUserData(final Context context) {
		// Clears name, nickname, id, icon and invite code both on disk and in Constants. The
		// userSex key and its Constants field are left as they are.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// All five removals go into one edit, so a single commit drops them together before the
		// Constants fields are reset.
		Editor editor = sharedPreferences.edit();
		editor.remove(SharedPreferenceUtil.USERNAME);
		editor.remove(SharedPreferenceUtil.NICKNAME);
		editor.remove(SharedPreferenceUtil.USERID);
		editor.remove(SharedPreferenceUtil.USERICON);
		editor.remove(SharedPreferenceUtil.USERINVITECODE);
		editor.commit();
		// Sets "" rather than null, so the fields match what SinoApplication.init would load when
		// none of these keys is saved.
		Constants.username = "";
		Constants.nickName = "";
		Constants.userId = "";
		Constants.userIcon = "";
		Constants.userInviteCode = "";
	}

	/**
	 * 是否未登陆
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNoLogin(final Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// Overwrites Constants.username, userId, userIcon and userInviteCode from the file on
		// every call, replacing any in-memory values that were never saved. nickName and userSex
		// are left untouched.
		Constants.username = sharedPreferences.getString(USERNAME, "");
		Constants.userId = sharedPreferences.getString(USERID, "");
		Constants.userIcon = sharedPreferences.getString(USERICON, "");
		Constants.userInviteCode = sharedPreferences.getString(USERINVITECODE,
				"");
		// Only username is passed to the check, so a saved userId with no saved name does not
		// change the result.
		return TextUtil.stringIsNull(Constants.username);
	}

	/**
	 * 存放音乐信息
	 * 
	 * @param context
	 * @param isMusic
	 */
	public static void saveMusic(final Context context, final boolean isMusic) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Writes the entry getMusic reads. getBoolean(ctx, MUSIC) reads the same entry but with a
		// false default.
		editor.putBoolean(MUSIC, isMusic);
		editor.commit();
	}

	/**
	 * 存放声音信息
	 * 
	 * @param context
	 * @param isSound
	 */
	public static void saveSound(final Context context, final boolean isSound) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(SOUND, isSound);
		editor.commit();
	}

	/**
	 * 保存节目提醒信息
	 * 
	 * @param context
	 * @param isProgramPrompt
	 */
	public static void saveProgramPrompt(final Context context,
			final boolean isProgramPrompt) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(PROGRAMPROMPT, isProgramPrompt);
		editor.commit();
	}

	/**
	 * 存放资讯提醒信息
	 * 
	 * @param context
	 * @param isInformation
	 */
	public static void saveInformation(final Context context,
			final boolean isInformation) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(INFORMATION, isInformation);
		editor.commit();
	}

	/**
	 * 存放震动信息
	 * 
	 * @param context
	 * @param isVibrate
	 */
	public static void saveVibrate(final Context context,
			final boolean isVibrate) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(VIBRATE, isVibrate);
		editor.commit();
	}

	/***
	 * 得到音乐信息 默认为true
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getMusic(final Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// The settings getters default to true, so each setting counts as on until its save method
		// stores false.
		boolean isMusic = sharedPreferences.getBoolean(MUSIC, true);
		return isMusic;
	}

	/***
	 * 得到声音信息 默认为true
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getSound(final Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		boolean isSound = sharedPreferences.getBoolean(SOUND, true);
		return isSound;
	}

	/**
	 * 得到节目提醒信息 默认为true
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getProgramPrompt(final Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		boolean isProgramPrompt = sharedPreferences.getBoolean(PROGRAMPROMPT,
				true);
		return isProgramPrompt;
	}

	/**
	 * 得到资讯提醒信息 默认为true
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getInformation(final Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		boolean isInformation = sharedPreferences.getBoolean(INFORMATION, true);
		return isInformation;
	}

	/**
	 * 得到震动信息 默认为true
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getVibrate(final Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		boolean isVibrate = sharedPreferences.getBoolean(VIBRATE, true);
		return isVibrate;
	}

	public static boolean isFirstEnter(final Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// Defaults to true, so every call reports a first entry until changeFirstEnter stores
		// false.
		return sp.getBoolean(ISFIRSTENTER, true);
	}

	public static void changeFirstEnter(final Context context,
			final boolean changeBoolean) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Stores whatever value it is given, so passing true makes isFirstEnter report a first
		// entry again.
		editor.putBoolean(ISFIRSTENTER, changeBoolean);
		editor.commit();
	}

	public static void saveUserSex(Context context, String userSex) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Writes only the file. Constants.userSex is set from this key only in
		// SinoApplication.init.
		editor.putString(SharedPreferenceUtil.USERSEX, userSex);
		editor.commit();
	}

	public static String getUserSex(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SharedPreferenceUtil.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		String sex = sharedPreferences.getString(SharedPreferenceUtil.USERSEX,
				"");
		return sex;
	}
}
