/*
 * Walks the account screens against the stub server's accounts and SMS codes: registering then
 * logging in, recovering a forgotten password, and changing the password while logged in. The
 * follow helper clicks a view and opens whatever activity that click started through
 * TestSupport.open. The smsCode helper requests a code, waits for the button's resend countdown,
 * reads the code the server last issued for the phone and types it in. The logsIn helper submits
 * the login form, waits for the LoginDialog and checks that Constants.username holds the phone
 * number.
 */
package com.pridenix.zaizheli.activity.mycenter;

import static com.pridenix.zaizheli.TestSupport.open;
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

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.util.ValidUtil;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

	private final StubServer server = TestSupport.server();

	/** Opens the screen the click started. */
	private static <T extends Activity> T follow(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return open(shadowOf(from).getNextStartedActivity(), type);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Asks for the SMS code on the screen and types the one the server issued. */
	private String smsCode(Activity a, String phone) {
		type(a, R.id.reight_phone, phone);
		a.findViewById(R.id.reight_identifyingcode_btn).performClick();
		// The button text ending in later_send_again marks the moment the request went out and the
		// countdown began.
		TestSupport.idleUntil(() -> text(a, R.id.reight_identifyingcode_btn).endsWith(a.getString(R.string.later_send_again)));
		String code = server.lastSmsCode(phone);
		type(a, R.id.reight_identifyingcode_et, code);
		return code;
	}

	private void logsIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone, phone);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login).performClick();
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
		assertEquals(phone, Constants.username);
	}

	@Test
	public void registersThenLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ReightFirstActivity first = follow(login, R.id.title_right_text, ReightFirstActivity.class);
		// The password field starts out filled with eight characters.
		assertEquals(8, text(first, R.id.reight_passwrod).length());
		type(first, R.id.reight_passwrod, "123");
		first.findViewById(R.id.reight_first_next).performClick();
		// Compared against ValidUtil's own message for "123", so the test keeps pace with the
		// validator's wording.
		assertEquals(ValidUtil.validPassword("123"), toast());
		type(first, R.id.reight_passwrod, "pass4030");
		type(first, R.id.reight_nickname, "新来的");
		ReightActivity reight = follow(first, R.id.reight_first_next, ReightActivity.class);

		ClauseActivity clause = follow(reight, R.id.reight_look_rule, ClauseActivity.class);
		assertTrue(text(clause, R.id.textView1).startsWith("用户注册协议"));

		// A ten-digit number is rejected with ValidUtil's phone message when the code is
		// requested.
		type(reight, R.id.reight_phone, "1380000403");
		reight.findViewById(R.id.reight_identifyingcode_btn).performClick();
		assertEquals(ValidUtil.validPhone("1380000403"), toast());
		String code = smsCode(reight, "13800000403");
		// Picks a code that can't match the issued one: 000000 if the server sent 999999,
		// otherwise 999999.
		type(reight, R.id.reight_identifyingcode_et, code.equals("999999") ? "000000" : "999999");
		// The agreement box is ticked before submitting.
		reight.findViewById(R.id.reight_agree_cb).performClick();
		reight.findViewById(R.id.reight_btn).performClick();
		TestSupport.idleUntil(() -> "验证码错误".equals(toast()));

		type(reight, R.id.reight_identifyingcode_et, code);
		reight.findViewById(R.id.reight_btn).performClick();
		// On success the screen finishes, the first registration step finishes too, the phone is
		// saved as userName, and the server keeps the nickname from step one.
		TestSupport.idleUntil(() -> reight.isFinishing());
		assertEquals("注册成功", toast());
		assertTrue(first.isFinishing());
		assertEquals("13800000403", SharedPreferenceUtil.getString(reight, "userName"));
		assertEquals("新来的", server.user("13800000403").nickname);

		logsIn("13800000403", "pass4030");
	}

	@Test
	public void recoversForgottenPassword() {
		User u = server.accounts.addUser("13800000404", "pass4040", "忘密者", "0");
		FindPasswordActivity find = follow(Robolectric.buildActivity(LoginActivity.class).setup().get(),
				R.id.forget_pwd_tv, FindPasswordActivity.class);
		smsCode(find, u.userName);
		// A correct code finishes this screen and starts the password update screen.
		find.findViewById(R.id.reight_btn).performClick();
		TestSupport.idleUntil(() -> find.isFinishing());
		UpdatePasswordActivity update = open(shadowOf(find).getNextStartedActivity(), UpdatePasswordActivity.class);
		type(update, R.id.password_one_et, "newpass404");
		type(update, R.id.password_two_et, "newpass405");
		update.findViewById(R.id.login).performClick();
		// Mismatched entries are reported at once, with no wait.
		assertEquals(update.getString(R.string.pwd_diffrent), toast());
		type(update, R.id.password_two_et, "newpass404");
		update.findViewById(R.id.login).performClick();
		TestSupport.idleUntil(() -> update.isFinishing());
		// The server account now holds the new password.
		assertEquals("newpass404", u.pwd);

		logsIn(u.userName, "newpass404");
	}

	@Test
	public void changesPasswordWhileLoggedIn() {
		server.accounts.addUser("13800000405", "pass4050", "改密者", "1");
		User u = TestSupport.login("13800000405");
		// as SettingActivity opens it
		ResettingPasswordActivity a = Robolectric.buildActivity(ResettingPasswordActivity.class).setup().get();
		// The old password is wrong on purpose.
		type(a, R.id.password_old, "pass4059");
		type(a, R.id.password_new, "pass4051");
		type(a, R.id.password_confirm, "pass4051");
		a.findViewById(R.id.commit).performClick();
		TestSupport.idleUntil(() -> "原密码错误".equals(toast()));

		type(a, R.id.password_old, "pass4050");
		a.findViewById(R.id.commit).performClick();
		TestSupport.idleUntil(() -> a.isFinishing());
		assertEquals(a.getString(R.string.feedback_success), toast());
		// A successful change finishes the screen, starts LoginActivity and clears the saved
		// userName to "".
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("pass4051", u.pwd);
		assertEquals("", SharedPreferenceUtil.getString(a, "userName"));
	}
}
