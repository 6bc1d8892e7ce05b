package com.pridenix.zaizheli;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pridenix.sinostore.SinoStore;
import com.pridenix.zaizheli.activity.MainActivity;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.config.SolveBugBean;

import stubserver.StubServer;
import stubserver.User;

/** Shared by the tests: the server replacement and waiting for the app's background work. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the server replacement once per JVM. */
	public static StubServer server() {
		return StubServer.start();
	}

	/**
	 * Logs a user of the server replacement in as the login screen leaves it: the user stored in
	 * the preferences, Constants and SolveBugBean read back from them, the store's user.
	 */
	public static User login(String userName) {
		User u = server().user(userName);
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferenceUtil.saveUserName(ctx, u.userName);
		SharedPreferenceUtil.saveNickName(ctx, u.nickname);
		SharedPreferenceUtil.saveUserIcon(ctx, u.src);
		SharedPreferenceUtil.saveUserId(ctx, u.id);
		SharedPreferenceUtil.saveUserSex(ctx, u.sex);
		SharedPreferenceUtil.isNoLogin(ctx);
		Constants.nickName = SolveBugBean.nickname = u.nickname;
		Constants.pSex = SolveBugBean.pSex = u.sex;
		SolveBugBean.username = u.userName;
		SolveBugBean.userId = u.id;
		SolveBugBean.userIcon = u.src;
		SinoStore.initData(u.id, u.id, u.userName, u.nickname, "0");
		server().sessions.add(u.userName);
		return u;
	}

	/** Runs the main looper until the condition holds (AsyncTasks finish on real threads), at most 10 s. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens the app as the launcher does (the package's launch intent) and waits for the home feed. */
	public static MainActivity home() {
		server();
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idleUntil(() -> a.findViewById(R.id.notice_text).getVisibility() == View.VISIBLE);
		return a;
	}
}
