/*
 * Robolectric tests drive the login module against the stub server: password login and its two
 * error paths, SMS-code login and its errors, and the passport notice. Each test adds users to the
 * server when needed, opens LoginActivity, fills fields through TestSupport.type and clicks. It
 * then waits with idleUntil, because the requests finish off the main looper. The assertions check
 * the preferences, the static Constants fields of both the app and the store, toasts, and which
 * screens start.
 */
package com.pridenix.sinologin.activity.login;

import static com.pridenix.zaizheli.TestSupport.text;
import static com.pridenix.zaizheli.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pridenix.sinologin.dialog.AllowPhoneNumDialog;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.util.ValidUtil;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Each test uses phone numbers that no other test here adds, so accounts created by one test
	 * cannot change another's outcome.
	 */
	private final StubServer server = TestSupport.server();

	/** The login screen as AbstractActivity.intentLoginActivity() opens it. */
	private static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Opens the screen the click started. */
	private static <T extends Activity> T follow(Activity from, int id, Class<T> type) {
		// getNextStartedActivity hands over the intent the click recorded. Checking its class
		// before building makes a wrong target fail here, not later inside the built screen.
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static Dialog awaitDialog(Class<?> type) {
		// The dialog only appears after the server replies, so this waits until the newest dialog
		// has the wanted type, then returns that same dialog.
		TestSupport.idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()));
		return ShadowDialog.getLatestDialog();
	}

	private static void submit(LoginActivity a, String phone, String password) {
		type(a, R.id.login_phone, phone);
		type(a, R.id.login_password, password);
		a.findViewById(R.id.login).performClick();
	}

	@Test
	public void logsInWithPhoneAndPassword() {
		User u = server.accounts.addUser("13800000401", "pass4010", "登录者", "1");
		u.coins = 30;
		LoginActivity a = open();
		submit(a, u.userName, "pass4010");
		// The login dialog shows once the reply is stored, so the preferences and both Constants
		// classes are checked here, before the dialog is dismissed.
		Dialog dialog = awaitDialog(LoginDialog.class);
		assertEquals(u.userName, SharedPreferenceUtil.getString(a, "userName"));
		assertEquals(u.id, SharedPreferenceUtil.getString(a, "userId"));
		assertEquals(u.userName, Constants.username);
		assertEquals("登录者", Constants.nickName);
		assertEquals(u.id, com.pridenix.sinostore.system.Constants.userCenterId);
		assertEquals(u.userName, com.pridenix.sinostore.system.Constants.userName);

		// Confirming the dialog finishes the screen and shows the success toast. The coin count
		// arrives through a later request, which is why Constants.pJifen is awaited instead of
		// asserted at once.
		dialog.findViewById(R.id.tips_loading_sure).performClick();
		assertTrue(a.isFinishing());
		assertEquals("登录成功，跳转首页面", ShadowToast.getTextOfLatestToast());
		TestSupport.idleUntil(() -> "30".equals(Constants.pJifen));
		assertEquals("30", SharedPreferenceUtil.getString(a, LoginActivity.pJifen));
		assertEquals(u.id, SharedPreferenceUtil.getString(a, LoginActivity.pUserid));
	}

	@Test
	public void loginMistakes() {
		LoginActivity a = open();
		submit(a, "13800000499", "pass4990");
		// An unknown number clears the phone field when the reply arrives; waiting for that empty
		// field marks the point at which the toast can be read.
		TestSupport.idleUntil(() -> text(a, R.id.login_phone).isEmpty());
		assertEquals(a.getString(R.string.no_exist_user), ShadowToast.getTextOfLatestToast());

		// A known number with a wrong password clears only the password, so the phone stays
		// filled.
		submit(a, "13800000001", "wrong999");
		TestSupport.idleUntil(() -> text(a, R.id.login_password).isEmpty());
		assertEquals(a.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", text(a, R.id.login_phone));
	}

	@Test
	public void logsInWithSmsCode() {
		User u = server.accounts.addUser("13800000402", "pass4020", "快登者", "0");
		NoPasswordQuicklyLoginActivity a = follow(open(), R.id.nohave_pwd_login_tv,
				NoPasswordQuicklyLoginActivity.class);
		type(a, R.id.reight_phone, u.userName);
		a.findViewById(R.id.reight_identifyingcode_btn).performClick();
		// The button text switches to the countdown only after the code request returns, so
		// server.lastSmsCode has a value from here on.
		TestSupport.idleUntil(() -> text(a, R.id.reight_identifyingcode_btn).endsWith("秒后重新发送"));
		type(a, R.id.reight_identifyingcode_et, server.lastSmsCode(u.userName));
		a.findViewById(R.id.reight_btn).performClick();
		awaitDialog(LoginDialog.class).findViewById(R.id.tips_loading_sure).performClick();
		assertTrue(a.isFinishing());
		assertEquals(u.userName, SharedPreferenceUtil.getString(a, "userName"));
		assertEquals(u.userName, Constants.username);
		// The pId preference is written by a later request than the one that finishes the screen,
		// hence the wait.
		TestSupport.idleUntil(() -> u.id.equals(SharedPreferenceUtil.getString(a, LoginActivity.pId)));
	}

	@Test
	public void smsLoginMistakes() {
		NoPasswordQuicklyLoginActivity a = follow(open(), R.id.nohave_pwd_login_tv,
				NoPasswordQuicklyLoginActivity.class);
		// Seven digits fail validation on the spot: the message from ValidUtil.validPhone shows in
		// forget_pwd_tv without any server call, so no wait is needed.
		type(a, R.id.reight_phone, "1380000");
		a.findViewById(R.id.reight_identifyingcode_btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.forget_pwd_tv).getVisibility());
		assertEquals(ValidUtil.validPhone("1380000"), text(a, R.id.forget_pwd_tv));

		type(a, R.id.reight_phone, "13800000001");
		a.findViewById(R.id.reight_identifyingcode_btn).performClick();
		TestSupport.idleUntil(() -> text(a, R.id.reight_identifyingcode_btn).endsWith("秒后重新发送"));
		// Adding one modulo 1000000 and zero-padding to six digits always yields a different code:
		// "012345" becomes "012346" and "999999" becomes "000000".
		int wrong = (Integer.parseInt(server.lastSmsCode("13800000001")) + 1) % 1000000;
		type(a, R.id.reight_identifyingcode_et, String.format("%06d", wrong));
		a.findViewById(R.id.reight_btn).performClick();
		TestSupport.idleUntil(() -> a.getString(R.string.verification_code_error).equals(text(a, R.id.forget_pwd_tv)));

		// A fresh screen with a number the server does not know gets AllowPhoneNumDialog instead
		// of a code.
		NoPasswordQuicklyLoginActivity b = follow(open(), R.id.nohave_pwd_login_tv,
				NoPasswordQuicklyLoginActivity.class);
		type(b, R.id.reight_phone, "13800000498");
		b.findViewById(R.id.reight_identifyingcode_btn).performClick();
		awaitDialog(AllowPhoneNumDialog.class);
	}

	@Test
	public void readsThePassportNotice() {
		UserAgreeActivity a = follow(open(), R.id.know_passport, UserAgreeActivity.class);
		// The title is filled only after the notice loads, so waiting for it precedes the message
		// check.
		TestSupport.idleUntil(() -> text(a, R.id.tv_title).equals("通行证须知"));
		assertTrue(text(a, R.id.tv_message).startsWith("通行证是"));
	}
}
