/*
 * Reads and writes small user values in one private SharedPreferences file named by
 * SHARED_PREFERENCE_NAME. Every save opens an editor, puts one value and commits it at once. Every
 * get returns a fixed default (0, false or an empty string) when the key is absent, so a missing
 * key cannot be told from a stored default. The user helpers use fixed key names. removeUserData
 * and isNoLogin are the only methods here that also touch the static user fields of the Constants
 * class imported from the config package.
 */
package com.pridenix.sinologin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.TextUtil;

public class SharedPreferenceUtil {

	/**
	 * Name of the backing file; changing it starts from an empty store, since values saved earlier
	 * stay in the file of the old name.
	 */
	public static final String SHARED_PREFERENCE_NAME = "itktnew";

	/**
	 * Key names as stored in the file: renaming one orphans the value saved under the old name,
	 * and removeUserData clears exactly these six keys.
	 */
	public static final String USERNAME = "userName";
	
	public static final String NICKNAME = "nickName";

	public static final String USERID = "userId";

	public static final String USERICON = "userIcon";

	public static final String USERINVITECODE = "userInviteCode";
	
	public static final String USERSEX = "userSex";

	/**
	 * 保存一个整型数据
	 */
	public static void saveInt(Context ctx, String key, int value) {
		// MODE_PRIVATE makes the file readable only by this app.
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putInt(key, value);
		// commit applies the change before returning, so a get right after sees the new value; its
		// success flag is not checked.
		editor.commit();
	}

	/**
	 * 取出保存的整型数据
	 */
	public static int getInt(Context ctx, String key) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns 0 when the key is absent; if the key holds a value of another type, getInt
		// throws ClassCastException.
		return shared.getInt(key, 0);
	}

	/**
	 * 保存一个长类型数据
	 */
	public static void saveLong(Context ctx, String key, long value) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 取出保存的长类型数据
	 */
	public static long getLong(Context ctx, String key) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Also 0 for a missing key, so a stored 0 and no entry read the same.
		return shared.getLong(key, 0);
	}
	
	/**
	 * 保存一个布尔类型数据
	 */
	public static void saveBoolean(Context ctx, String key, boolean value){
		Editor editor = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * 取出保存的布尔类型数据
	 */
	public static boolean getBoolean(Context ctx, String key){
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// false for a missing key, which a caller cannot tell from a stored false.
		return shared.getBoolean(key, false);
	}
	
	

	/**
	 * 保存一个字符串类型
	 */
	public static void saveString(Context ctx, String key, String value) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putString(key, value);
		// A null value removes the key, so a later getString returns the empty string.
		editor.commit();
	}

	/**
	 * 取出保存的字符串数据
	 */
	public static String getString(Context ctx, String key) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		return shared.getString(key, "");
	}

	/**
	 * 删除保存的String数据
	 */
	public static void removeString(Context ctx, String key) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		// Removes the key whatever type it was saved with, not only strings.
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 保存用户名称
	 */
	public static void saveUserName(Context ctx, String userName) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		// Writes the same key that isNoLogin reads to decide the login state.
		editor.putString(USERNAME, userName);
		editor.commit();
	}
	/**
	 * 保存用户昵称
	 */
	public static void saveNickName(Context ctx, String nickName) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putString(NICKNAME, nickName);
		editor.commit();
	}
	/**
	 * 保存用户id
	 */
	public static void saveUserId(Context ctx, String userId) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putString(USERID, userId);
		editor.commit();
	}

	/**
	 * Returns an empty string before any saveUserId and after removeUserData.
	 */
	public static String getUserId(Context ctx) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		return shared.getString(USERID, "");

	}
	
	/**
	 * 保存用户性别
	 */
	public static void saveSex(Context ctx, String userSex) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putString(USERSEX, userSex);
		editor.commit();
	}
	
	public static String getSex(Context ctx) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		return shared.getString(USERSEX, "");

	}

	/**
	 * 保存用户头像
	 */
	public static void saveUserIcon(Context ctx, String userIcon) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putString(USERICON, userIcon);
		editor.commit();
	}
	
	/**
	 * 保存用户邀请码
	 */
	public static void saveUserInviteCode(Context ctx, String inviteCode) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		// Of the named getters, only isNoLogin reads this key back, copying it into Constants.
		editor.putString(USERINVITECODE, inviteCode);
		editor.commit();
	}

	public static String getUserIcon(Context ctx) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		return shared.getString(USERICON, "");

	}

	/**
	 * 清除缓存信息
	 */
	public static void removeUserData(Context ctx) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		// All six removals go into one editor and one commit, so they are applied together.
		editor.remove(USERNAME);
		editor.remove(NICKNAME);
		editor.remove(USERID);
		editor.remove(USERICON);
		editor.remove(USERINVITECODE);
		editor.remove(USERSEX);
		editor.commit();

		// Resets only the four fields that isNoLogin fills; the nickname and sex keys are removed
		// from the file, but no static field is touched for them.
		Constants.username = "";
		Constants.userId = "";
		Constants.userIcon = "";
		Constants.userInviteCode = "";
	}

	public static boolean isNoLogin(Context ctx) {
		SharedPreferences shared = ctx.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Each call overwrites these four static fields with the stored values, or with an empty
		// string for missing keys, so calling it after removeUserData leaves all four empty.
		Constants.username = shared.getString(USERNAME, "");
		Constants.userId = shared.getString(USERID, "");
		Constants.userIcon = shared.getString(USERICON, "");
		Constants.userInviteCode = shared.getString(USERINVITECODE, "");
		// The result is TextUtil.stringIsNull applied to the username alone; userId, the icon and
		// the invite code do not affect it.
		return TextUtil.stringIsNull(Constants.username);
	}
}
