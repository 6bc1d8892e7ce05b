/*
 * Edits each profile field from UpdateUserDataActivity and checks that the stub server's User
 * record changes and that the personal centre shows the result. confirm works on whichever dialog
 * opened last, so each call comes right after the tap on its row. The personal centre stays alive
 * throughout, so its final text proves it reloaded after the edits.
 */
package com.pridenix.zaizheli.activity.mycenter;

import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.util.TimeUtil;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserDataActivityTest {

	private final StubServer server = TestSupport.server();

	/** Types into the latest Update*Dialog and confirms it. */
	private static void confirm(String input) {
		Dialog d = ShadowDialog.getLatestDialog();
		// A null input leaves the text alone; the date dialog is confirmed this way after only its
		// picker is set.
		if (input != null) {
			((EditText) d.findViewById(R.id.update_nickname_et)).setText(input);
		}
		d.findViewById(R.id.update_dialog_yes).performClick();
	}

	@Test
	public void editsProfileAndPersonalCentreShowsIt() {
		User u = server.accounts.addUser("13800001501", "pass1501", "旧昵称", "1");
		TestSupport.login(u.userName);
		PersonalCenterActivity host = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		TestSupport.idleUntil(() -> text(host, R.id.personal_nickname_tv).equals("旧昵称"));

		host.findViewById(R.id.personal_update_ib).performClick();
		UpdateUserDataActivity a = Robolectric.buildActivity(UpdateUserDataActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		assertEquals("旧昵称", text(a, R.id.update_nickname_tv));

		a.findViewById(R.id.update_nickname_ll).performClick();
		// An empty nickname is refused with a toast, and the latest dialog is then filled again
		// with a real name.
		confirm("");
		assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
		confirm("新昵称");
		TestSupport.idleUntil(() -> u.nickname.equals("新昵称"));
		// Changing the nickname must leave sex at the value "1" it was created with.
		assertEquals("1", u.sex);

		a.findViewById(R.id.update_sex_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.update_girl_rb).performClick();
		TestSupport.idleUntil(() -> u.sex.equals("0"));

		a.findViewById(R.id.update_age_ll).performClick();
		((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.update_age_dp)).updateDate(1990, 4, 5);
		confirm(null);
		TestSupport.idleUntil(() -> u.birthday.equals("1990-5-5"));

		a.findViewById(R.id.update_city_ll).performClick();
		confirm("杭州");
		TestSupport.idleUntil(() -> u.city.equals("杭州"));

		a.findViewById(R.id.update_mysynopsis_ll).performClick();
		confirm("爱看节目");
		TestSupport.idleUntil(() -> u.resume.equals("爱看节目"));
		assertEquals("新昵称", u.nickname);
		// The age shown is the current year minus 1990 by calendar year alone; in 2020, for
		// example, it would read 30.
		assertEquals(String.valueOf(TimeUtil.getYear() - 1990), text(a, R.id.update_age_tv));

		// the personal centre reloads after each change
		TestSupport.idleUntil(() -> text(host, R.id.personal_resume_tv).equals("爱看节目"));
		assertEquals("新昵称", text(host, R.id.personal_nickname_tv));
		// On the centre, personal_sex_tv is expected to carry this same age text.
		assertEquals(String.valueOf(TimeUtil.getYear() - 1990), text(host, R.id.personal_sex_tv));
	}
}
