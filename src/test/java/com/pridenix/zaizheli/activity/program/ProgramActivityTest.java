/*
 * Covers the program screen and its detail screen. The first test books a program, signs up
 * through the apply details and form shared with ApplyActivityTest, and cancels that sign-up; the
 * server's orders and registrations are checked at each step. The second plays a video, opens an
 * entry from the video list and one from the related programs, and checks that a recreated detail
 * screen loads again. Screens are built with TestSupport.open from the intents the previous screen
 * started, so the extras the app passes are what drive them.
 */
package com.pridenix.zaizheli.activity.program;

import static com.pridenix.zaizheli.TestSupport.open;
import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.VideoView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.apply.ApplyActivityTest;
import com.pridenix.zaizheli.activity.apply.ApplyDetailsActivity;
import com.pridenix.zaizheli.activity.apply.ApplyFormActivity;
import com.pridenix.zaizheli.dialog.VoteDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProgramActivityTest {

	private final StubServer server = TestSupport.server();

	@Test
	public void booksAProgramAndSignsUpFromIt() {
		String user = server.accounts.addUser("13800000702", "pass7020", "观众", "0").userName;
		TestSupport.login(user);
		ActivityController<ProgramActivity> c = Robolectric.buildActivity(ProgramActivity.class).setup();
		ProgramActivity program = c.get();
		// The seeded program name marks the data as loaded. For a user who has not signed up, the
		// apply label must read apply.
		TestSupport.idleUntil(() -> text(program, R.id.program_name).equals("家庭厨艺大赛"));
		assertEquals(program.getString(R.string.apply), text(program, R.id.program_apply_text));

		program.findViewById(R.id.program_advance_price).performClick();
		TestSupport.idleUntil(() -> text(program, R.id.program_order_text).equals(program.getString(R.string.program_cancel_order)));
		assertEquals(program.getString(R.string.program_order_success), ShadowToast.getTextOfLatestToast());
		// The server keeps bookings as program id and userName joined by a slash, here 301/
		// followed by the user.
		assertTrue(server.signUps.orders.contains("301/" + user));

		program.findViewById(R.id.program_sign_up).performClick();
		Intent detailsIntent = shadowOf(program).getNextStartedActivity();
		// Sign-up opens apply details for object 202, the same id used for the registration
		// lookups below.
		assertEquals("202", detailsIntent.getStringExtra(ApplyDetailsActivity.OBJ_ID));
		ApplyDetailsActivity details = open(detailsIntent, ApplyDetailsActivity.class);
		// The link tap and the form filling come from ApplyActivityTest, so the form carries that
		// test's values, including the trueName checked below.
		ApplyActivityTest.tapLink(details, "#######");
		ApplyFormActivity form = open(shadowOf(details).getNextStartedActivity(), ApplyFormActivity.class);
		ApplyActivityTest.fillForm(form);
		form.findViewById(R.id.btn_apply).performClick();
		// A VoteDialog after submit marks the form as accepted.
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VoteDialog);
		assertEquals("张三", server.signUps.registration("202", user).form.get("trueName"));

		// Pausing and resuming makes the screen load its state again, which must now show applied.
		c.pause().resume();
		TestSupport.idleUntil(() -> text(program, R.id.program_apply_text).equals(program.getString(R.string.program_applied)));
		// A second tap on sign-up cancels the registration, after which the server holds none for
		// 202 and this user.
		program.findViewById(R.id.program_sign_up).performClick();
		TestSupport.idleUntil(() -> text(program, R.id.program_apply_text).equals(program.getString(R.string.apply)));
		assertEquals(program.getString(R.string.cancel_apply_success), ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.signUps.registration("202", user));
	}

	@Test
	public void opensDetailsAndPlaysVideos() {
		// Runs without logging in.
		ProgramActivity program = Robolectric.buildActivity(ProgramActivity.class).setup().get();
		TestSupport.idleUntil(() -> text(program, R.id.program_name).equals("家庭厨艺大赛"));
		program.findViewById(R.id.program_video_more).performClick();
		ProgramDetailActivity detail = open(shadowOf(program).getNextStartedActivity(), ProgramDetailActivity.class);
		TestSupport.idleUntil(() -> text(detail, R.id.program_name).equals("家庭厨艺大赛"));
		assertEquals("主持人：李华 王芳", text(detail, R.id.program_presenter_name));

		detail.findViewById(R.id.linear3).performClick();
		// The first video plays in VideoViewPlayingActivity from the URL for program 301, video 1.
		VideoViewPlayingActivity player = open(shadowOf(detail).getNextStartedActivity(), VideoViewPlayingActivity.class);
		assertEquals("http://api.example/video/301_1.mp4",
				shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

		detail.findViewById(R.id.program_list).performClick();
		TestSupport.idleUntil(() -> detail.findViewById(R.id.program_list_name) != null);
		// The name view's grandparent is taken as the list holding the rows, which ties this to
		// the row layout's nesting. Two videos are expected.
		AdapterView<?> videos = (AdapterView<?>) detail.findViewById(R.id.program_list_name).getParent().getParent();
		assertEquals(2, videos.getAdapter().getCount());
		videos.performItemClick(null, 1, 1);
		// Position 1 must start an activity whose data is the second video's URL.
		assertEquals("http://api.example/video/301_2.mp4", shadowOf(detail).getNextStartedActivity().getDataString());

		detail.findViewById(R.id.program_advice).performClick();
		TestSupport.idleUntil(() -> detail.findViewById(R.id.program_advice_name) != null);
		AdapterView<?> advice = (AdapterView<?>) detail.findViewById(R.id.program_advice_name).getParent().getParent();
		assertEquals(2, advice.getAdapter().getCount());
		advice.performItemClick(null, 0, 0);
		// The related program at position 0 opens the detail screen with ID 302.
		assertEquals("302", shadowOf(detail).getNextStartedActivity().getStringExtra(ProgramDetailActivity.ID));

		// turned sideways, the screen is made again and its video list is still filled
		ActivityController<ProgramDetailActivity> turned = Robolectric.buildActivity(ProgramDetailActivity.class, detail.getIntent()).setup();
		turned.recreate();
		ProgramDetailActivity again = turned.get();
		TestSupport.idleUntil(() -> text(again, R.id.program_name).equals("家庭厨艺大赛"));
		again.findViewById(R.id.program_list).performClick();
		TestSupport.idleUntil(() -> again.findViewById(R.id.program_list_name) != null);
	}
}
