/*
 * Shakes the phone by sending accelerometer events to the screen's sensor listeners. Each shake
 * spends one of three daily chances, and the server seed deals a prize, then nothing, then points.
 * With no chances left, a shake offers to buy one for 10 points, which is refused once the balance
 * is short. Frame callbacks are paused, so the until helper moves the main looper 20 ms at a time,
 * sleeps 10 ms of real time between steps and fails after 10 s. The sensors and game fields are
 * shared by the test and its helpers.
 */
package com.pridenix.zaizheli.activity.lexiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class LeXiaoYaoActivityTest {

	private final StubServer server = TestSupport.server();
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private SensorManager sensors;
	private LeXiaoYaoActivity game;

	@Test
	public void shakesWinsLosesAndBuysShakesWithPoints() {
		User u = server.accounts.addUser("13900001102", "12345678", "阿强", "1");
		TestSupport.login(u.userName);
		// the prize lists scroll themselves every frame: let frames come only as the clock moves
		ShadowChoreographer.setPaused(true);
		ActivityController<LeXiaoYaoActivity> controller = Robolectric.buildActivity(LeXiaoYaoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LeXiaoYaoActivity.class));
		// The manager comes from the not-yet-created activity, and the accelerometer is added
		// before setup, so the sensor exists by the time the screen looks for it.
		sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		game = controller.setup().get();
		until(() -> counter().equals("今日剩余次数：3次"));
		// The prize list offers two prizes.
		assertEquals(2, ((ListView) game.findViewById(R.id.listview_prize_list)).getAdapter().getCount());

		// the seed deals a prize, nothing, then points
		Dialog won = shake(LeXiaoYaoPrizeDialog.class);
		assertEquals("保温杯", ((TextView) won.findViewById(R.id.text_prize_name)).getText().toString());
		assertEquals("保温杯", server.games.prizes.get(u.userName).get(0).getString("name"));
		// Waits for the won prize to appear in the list of claimed prizes.
		until(() -> ((ListView) game.findViewById(R.id.listview_getprize_list)).getCount() > 0);
		won.findViewById(R.id.img_onemore).performClick();
		Dialog lost = shake(LeXiaoYaoPrizeDialog.class);
		assertEquals(View.VISIBLE, lost.findViewById(R.id.linear_no_prize).getVisibility());
		lost.findViewById(R.id.img_onemore).performClick();
		shake(LeXiaoYaoPrizeDialog.class).findViewById(R.id.img_onemore).performClick();
		// The third shake paid out points, leaving the user's balance at 20 with no chances left.
		assertEquals(20, u.coins);
		assertEquals("今日剩余次数：0次", counter());

		// no shakes left: buy one with points
		Dialog buy = shake(LeXiaoYaoGetNumDialog.class);
		assertEquals("消费10个积分", ((TextView) buy.findViewById(R.id.text_cast_score)).getText().toString());
		buy.findViewById(R.id.img_sure).performClick();
		// Buying spends 10 points, so 20 - 10 = 10 remain and one chance is added.
		until(() -> counter().equals("今日剩余次数：1次"));
		assertEquals(10, u.coins);

		// the points went elsewhere: the next purchase is refused
		u.coins = 5;
		// Uses up the bought chance.
		shake(LeXiaoYaoPrizeDialog.class).findViewById(R.id.img_onemore).performClick();
		// With no chances left the buy dialog returns, and confirming it fails: the refusal toast
		// shows, the counter stays at 0 and the balance stays at 5.
		shake(LeXiaoYaoGetNumDialog.class).findViewById(R.id.img_sure).performClick();
		until(() -> "积分不够了，快去赚取积分吧！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("今日剩余次数：0次", counter());
		assertEquals(5, u.coins);
	}

	/** Runs the main looper a frame at a time until the condition holds, at most 10 s. */
	private static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// Checked before each step, so a condition that never holds fails with "timed out
			// waiting" instead of looping forever.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private String counter() {
		return ((TextView) game.findViewById(R.id.img_have_num)).getText().toString();
	}

	private Dialog shake(Class<? extends Dialog> shows) {
		// Lets earlier clicks settle before the dialog in place is recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 20, 0, 0 }).setTimestamp(System.nanoTime()).build());
		// Waits for a different dialog of the wanted type that is actually showing, so the dialog
		// left from the previous shake can't satisfy the wait.
		until(() -> ShadowDialog.getLatestDialog() != before && shows.isInstance(ShadowDialog.getLatestDialog())
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}
}
