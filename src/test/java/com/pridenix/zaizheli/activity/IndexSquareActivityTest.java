/*
 * Checks the square screen: the count texts built from server data, and five image shortcuts that
 * must each start their screen, which must then set up without finishing at once. square() builds
 * the activity from an explicit intent and waits for the program-count view to exist. The
 * logged-out test calls SharedPreferenceUtil.isNoLogin before building the screen. It then expects
 * the sign-in shortcut to open LoginActivity for a result.
 */
package com.pridenix.zaizheli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.apply.ApplyActivity;
import com.pridenix.zaizheli.activity.baoliao.BaoLiaoActivity;
import com.pridenix.zaizheli.activity.program.ProgramActivity;
import com.pridenix.zaizheli.activity.sign.SignActivity;
import com.pridenix.zaizheli.activity.vote.VotePageActivity;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class IndexSquareActivityTest {

	/**
	 * JUnit creates a new instance for each test method, so every test reads the server again
	 * through TestSupport.server().
	 */
	private final StubServer server = TestSupport.server();

	private static IndexSquareActivity square() {
		IndexSquareActivity square = Robolectric.buildActivity(IndexSquareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), IndexSquareActivity.class)).setup().get();
		// The wait ends as soon as the view exists. Its text is checked by the caller, not here.
		TestSupport.idleUntil(() -> square.findViewById(R.id.index_program_right_tv) != null);
		return square;
	}

	@Test
	public void showsTheCountsAndOpensEachShortcut() {
		User u = server.accounts.addUser("13900001004", "12345678", "广场", "1");
		TestSupport.login(u.userName);
		IndexSquareActivity square = square();
		// The expected text is built from the size of server.signUps.programs, so it follows the
		// seeded data rather than a fixed count.
		assertEquals("共有" + server.signUps.programs.size() + "个节目", ((TextView) square.findViewById(R.id.index_program_right_tv)).getText().toString());
		// The regex asks for a positive integer with no leading zero. For example, 0 participants
		// fails and 12 passes.
		assertTrue(((TextView) square.findViewById(R.id.index_vote_left_tv)).getText().toString().matches("共有[1-9]\\d*人参与了投票"));

		// shortcuts[i] pairs with screens[i], so the two arrays must keep the same length and
		// order.
		int[] shortcuts = { R.id.index_vote_left_iv, R.id.index_signup_right_iv, R.id.index_tipoff_left_iv, R.id.index_program_right_iv, R.id.index_signin_left_iv };
		Class<?>[] screens = { VotePageActivity.class, ApplyActivity.class, BaoLiaoActivity.class, ProgramActivity.class, SignActivity.class };
		for (int i = 0; i < shortcuts.length; i++) {
			square.findViewById(shortcuts[i]).performClick();
			// Each click's intent is taken off the queue here, so the next iteration reads only
			// its own.
			Intent next = shadowOf(square).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void signingInFromTheSquareWhileLoggedOutOpensTheLoginScreenFirst() {
		SharedPreferenceUtil.isNoLogin(RuntimeEnvironment.getApplication());
		IndexSquareActivity square = square();
		square.findViewById(R.id.index_signin_left_iv).performClick();
		// The login screen is started for a result, so it is read from the for-result queue, not
		// with getNextStartedActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(square).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
