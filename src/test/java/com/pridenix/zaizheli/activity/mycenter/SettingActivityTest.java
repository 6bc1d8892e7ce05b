/*
 * Tests the settings screen, reached the way a user reaches it: the home drawer's avatar opens the
 * personal centre, and its title-right button opens settings. follow checks each of these hops.
 * The tests cover the five kept switches, the version check followed by logout, and a channel
 * change that restarts the home screen. Server fields and static values that a test changes are
 * put back in finally blocks, so later tests start from the same values even when an assert fails.
 */
package com.pridenix.zaizheli.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.MainActivity;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dialog.VoteDialog;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private final StubServer server = TestSupport.server();

	/**
	 * All five switches, each toggled once per pass and then read back through its
	 * SharedPreferenceUtil getter.
	 */
	private static final int[] SWITCHES = { R.id.setting_music_sb, R.id.setting_sound_sb, R.id.setting_vibrate_sb,
			R.id.setting_program_prompt_sb, R.id.setting_information_sb };

	/** Settings as the user reaches them: the drawer's avatar, the personal centre, its title-right button. */
	private SettingActivity settings(String phone) {
		// The password comes from the phone's tail: substring(7) of 13800001611 is 1611, which
		// gives pass1611.
		User u = server.accounts.addUser(phone, "pass" + phone.substring(7), "设置用户", "1");
		TestSupport.login(u.userName);
		MainActivity home = TestSupport.home();
		PersonalCenterActivity centre = follow(home, R.id.head_img, PersonalCenterActivity.class);
		return follow(centre, R.id.title_ll_right, SettingActivity.class);
	}

	private static <T extends Activity> T follow(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		// Checking the component class catches a tap that opened a different screen before that
		// screen is built from the same intent.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void switchesAreKept() {
		SettingActivity s = settings("13800001611");
		for (int id : SWITCHES) {
			s.findViewById(id).performClick();
		}
		// After one tap each, all five kept values must read false.
		assertFalse(SharedPreferenceUtil.getMusic(s) || SharedPreferenceUtil.getSound(s) || SharedPreferenceUtil.getVibrate(s)
				|| SharedPreferenceUtil.getProgramPrompt(s) || SharedPreferenceUtil.getInformation(s));
		// reopened, each switch starts from what was kept, so a tap turns it on again
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		for (int id : SWITCHES) {
			again.findViewById(id).performClick();
		}
		assertTrue(SharedPreferenceUtil.getMusic(s) && SharedPreferenceUtil.getSound(s) && SharedPreferenceUtil.getVibrate(s)
				&& SharedPreferenceUtil.getProgramPrompt(s) && SharedPreferenceUtil.getInformation(s));
	}

	@Test
	public void checksTheVersionAndLogsOut() {
		SettingActivity s = settings("13800001612");
		s.findViewById(R.id.setting_version_ll).performClick();
		// Waits until a VoteDialog is showing; its confirm button carries the update label,
		// meaning the server offered a newer version.
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VoteDialog && ShadowDialog.getLatestDialog().isShowing());
		VoteDialog update = (VoteDialog) ShadowDialog.getLatestDialog();
		assertEquals(s.getString(R.string.update), update.getConfirm().getText().toString());
		update.getCancle().performClick();
		// the installed version is the newest: the row can be tapped again
		String offered = server.home.version;
		// Setting the server version to 1.0 makes the installed build the newest one. The offered
		// value is restored in finally.
		server.home.version = "1.0";
		try {
			s.findViewById(R.id.setting_version_ll).performClick();
			TestSupport.idleUntil(() -> s.getString(R.string.newest_version).equals(ShadowToast.getTextOfLatestToast()));
			// After the newest-version toast, the row must still accept taps.
			assertTrue(s.findViewById(R.id.setting_version_ll).isClickable());
		} finally {
			server.home.version = offered;
		}

		// update_cancel_btn on the settings screen opens the logout VoteDialog. Confirming it
		// toasts exit_login_success, records no login and finishes settings.
		s.findViewById(R.id.update_cancel_btn).performClick();
		VoteDialog exit = (VoteDialog) ShadowDialog.getLatestDialog();
		exit.getConfirm().performClick();
		assertEquals(s.getString(R.string.exit_login_success), ShadowToast.getTextOfLatestToast());
		assertTrue(SharedPreferenceUtil.isNoLogin(s));
		assertTrue(s.isFinishing());
	}

	@Test
	public void switchingTheChannelReloadsHome() {
		SettingActivity s = settings("13800001613");
		try {
			assertEquals(View.VISIBLE, s.findViewById(R.id.channel_change_ll).getVisibility());
			ChannelActivity c = follow(s, R.id.channel_change_ll, ChannelActivity.class);
			ListView channels = (ListView) c.findViewById(R.id.channel_lv);
			TestSupport.idleUntil(() -> channels.getAdapter() != null);
			// The header shows the current channel. Position 0 of the list is built through
			// getView, so its row can be used without the list being laid out.
			assertEquals("欢乐", ((TextView) c.findViewById(R.id.channel_name_tv)).getText().toString());
			View other = channels.getAdapter().getView(0, null, channels);
			assertEquals("新闻", ((TextView) other.findViewById(R.id.channel_name_tv)).getText().toString());
			other.findViewById(R.id.channel_change_tv).performClick();
			TestSupport.idleUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
			// The server records the chosen channel for the user once the restart has been
			// started.
			assertEquals("XN01_SZTV_XW", server.user("13800001613").channel);
			Intent restart = shadowOf(c).getNextStartedActivity();
			// The default of true makes a missing extra fail, so the restart must ask the home
			// screen to skip the version check.
			assertFalse(restart.getBooleanExtra(MainActivity.ISGETVERSION, true));
			MainActivity home = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
			assertEquals("您已切换到新闻频道", ShadowToast.getTextOfLatestToast());
			String notice = server.home.channels.getJSONObject("XN01_SZTV_XW").getString("notice");
			// The rebuilt home screen must show the notice from the new channel's server record.
			TestSupport.idleUntil(() -> ((TextView) home.findViewById(R.id.notice_text)).getText().toString().equals(notice));
		} finally {
			// Constants.channelId is static and would outlive this test, so it is put back to
			// XN01_SZTV_HPY.
			Constants.channelId = "XN01_SZTV_HPY";
		}
	}
}
