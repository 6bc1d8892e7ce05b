/*
 * Plays the pairing game for two users inside one test process, switching the login to stand in
 * for two phones. enter clears the stored round, logs in, waits until the round key is stored and
 * then taps start. waitFor then finds the countdown or match dialog. The tests check the match,
 * liking from the details screen, the heart count and the matched-friends list, and also the empty
 * list for a user with no match.
 */
package com.pridenix.zaizheli.activity.peidui;

import static com.pridenix.zaizheli.TestSupport.next;
import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dialog.PeiDuiPeopleInfoDialog;
import com.pridenix.zaizheli.dialog.PeiDuiTimeDialog;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class PeiDuiActivityTest {

	private final StubServer server = TestSupport.server();
	/**
	 * The application context, which holds the shared preferences read and written by both users
	 * in turn.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void twoUsersArePairedInOneRoundThenLikeAndListEachOther() {
		// The stub server's round length, set to six seconds for this test.
		server.pairing.roundSeconds = 6;
		User a = server.accounts.addUser("13900001201", "12345678", "小红", "0");
		User b = server.accounts.addUser("13900001202", "12345678", "小刚", "1");

		// a enters the round and leaves the page while it runs
		ActivityController<PeiDuiActivity> left = enter(a);
		waitFor(PeiDuiTimeDialog.class);
		// a's screen is paused, stopped and destroyed once the countdown shows, so only the server
		// keeps a in the round.
		left.pause().stop().destroy();

		// b enters the same round on another phone and is matched with a
		PeiDuiActivity game = enter(b).get();
		// b's start finds a already waiting, so the match dialog names a.
		Dialog match = waitFor(PeiDuiPeopleInfoDialog.class);
		assertEquals("小红", text(match, R.id.peidui_friend_name));

		// b opens a's details and likes a, twice
		match.findViewById(R.id.img_btn_peidui_info).performClick();
		Activity details = next(game, PeiDuiDetailsActivity.class);
		TestSupport.idleUntil(() -> text(details, R.id.peidui_name).equals("小红"));
		details.findViewById(R.id.peidui_imgbtn_like).performClick();
		TestSupport.idleUntil(() -> (ctx.getString(R.string.like) + "小红").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(details, R.id.peidui_like));
		// A second like only reports that a is already liked: the server still counts one praise
		// of type "8" for a.
		details.findViewById(R.id.peidui_imgbtn_like).performClick();
		TestSupport.idleUntil(() -> (ctx.getString(R.string.liked) + "小红").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.social.praiseCount("8", a.id));

		// a comes back, taps start and gets b as the match of the round a entered
		game = enter(a).get();
		// Entering again as a shows b as the match and one heart.
		assertEquals("小刚", text(waitFor(PeiDuiPeopleInfoDialog.class), R.id.peidui_friend_name));
		assertEquals("1", text(game, R.id.peidui_heart));

		// a's matched friends list b; a row opens b's details
		game.findViewById(R.id.peidui_title_ll_right).performClick();
		Activity friends = next(game, PeiDuiFriendActivity.class);
		ListView list = (ListView) friends.findViewById(R.id.apply_program_pull);
		// The adapter must hold more than two items; position 1 is built through getView and must
		// be b's row.
		TestSupport.idleUntil(() -> list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("小刚", text(row, R.id.peidui_friend_name));
		list.performItemClick(row, 1, 1);
		// The row tap must start details carrying b's userName as otherName.
		assertEquals(b.userName, shadowOf(friends).getNextStartedActivity().getStringExtra("otherName"));
	}

	@Test
	public void friendsListWithNoFriendYet() {
		TestSupport.login(server.accounts.addUser("13900001203", "12345678", "阿亮", "1").userName);
		Activity friends = Robolectric.buildActivity(PeiDuiFriendActivity.class, new Intent(ctx, PeiDuiFriendActivity.class)).setup().get();
		// A user with no pairing gets the no-friends toast and the no-data image.
		TestSupport.idleUntil(() -> "您还没有配对好友！！！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, friends.findViewById(R.id.disclose_no_data_img).getVisibility());
	}

	/** Logs the user in on a phone of their own, opens the game and taps start once the round is known. */
	private ActivityController<PeiDuiActivity> enter(User u) {
		// Clearing the stored round and the countdown keeps a round stored by the other user from
		// being reused.
		SharedPreferenceUtil.saveString(ctx, PeiDuiActivity.LUNCI, "");
		SharedPreferenceUtil.saveLong(ctx, "countDown", 0L);
		TestSupport.login(u.userName);
		ActivityController<PeiDuiActivity> c = Robolectric.buildActivity(PeiDuiActivity.class, new Intent(ctx, PeiDuiActivity.class)).setup();
		TestSupport.idleUntil(() -> !SharedPreferenceUtil.getString(ctx, PeiDuiActivity.LUNCI).isEmpty());
		c.get().findViewById(R.id.start_peidui).performClick();
		return c;
	}

	private static Dialog waitFor(Class<? extends Dialog> type) {
		// A one-slot array lets the lambda pass out the dialog it finds. If several match, the
		// last showing one wins, and the wait ends as soon as any is found.
		Dialog[] shown = new Dialog[1];
		TestSupport.idleUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (type.isInstance(d) && d.isShowing()) {
					shown[0] = d;
				}
			}
			return shown[0] != null;
		});
		return shown[0];
	}
}
