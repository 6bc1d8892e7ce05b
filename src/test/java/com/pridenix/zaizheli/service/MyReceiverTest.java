/*
 * Robolectric tests of how the app handles JPush custom messages, sent as broadcasts whose extra
 * JSON has a "type". The tests push with the app shown as in front, checking which screen each
 * type opens. They also push with it in the background, checking that the posted notifications
 * open the same screens through MainActivity. inFront fakes the top task that decides between the
 * two, and open takes the next started activity and builds it.
 */
package com.pridenix.zaizheli.service;

import static com.pridenix.zaizheli.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.pridenix.sinostore.activity.SecondKillActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.TestSupport;
import com.pridenix.zaizheli.activity.JPushMessageActivity;
import com.pridenix.zaizheli.activity.MainActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	private final StubServer server = TestSupport.server();
	private final Application app = RuntimeEnvironment.getApplication();

	/** A custom message as JPush hands it to the app. */
	private void push(String message, String extra) {
		Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		i.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		app.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Replaces the task list with one task whose top activity belongs to this app when front is
	 * true, and to another package otherwise.
	 */
	private void inFront(boolean front) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(front ? app.getPackageName() : "com.android.launcher", "Top");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	private <T extends Activity> T open(Class<T> type) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void pushesInFrontOpenTheirScreens() {
		server.accounts.addUser("13800001621", "pass1621", "推送用户", "1");
		TestSupport.login("13800001621");
		long gameTime = server.home.gameTime;
		// An hour ahead at first; restored in finally so an assertion failure still leaves the
		// seeded value in the server.
		server.home.gameTime = System.currentTimeMillis() / 1000 + 3600;
		try {
			MainActivity home = TestSupport.home();
			inFront(true);
			push("今晚八点直播", "{\"type\":\"1\"}");
			assertEquals("今晚八点直播", text(open(JPushMessageActivity.class), R.id.jpush_message_tv));
			push("抢答就要开始", "{\"type\":\"2\",\"time\":\"90\"}");
			// A time of 90 seconds is shown as 1 minute 30: 00:01:30.
			assertEquals("00:01:30", text(open(JPushMessageActivity.class), R.id.jpush_time_tv));
			push("秒杀开始", "{\"type\":\"3\",\"id\":\"11\",\"activityId\":\"1\"}");
			Intent seckill = shadowOf(app).getNextStartedActivity();
			assertEquals(SecondKillActivity.class.getName(), seckill.getComponent().getClassName());
			// The activityId from the push is passed on to SecondKillActivity.
			assertEquals("1", seckill.getStringExtra("activityId"));
			// a game push reloads the home screen, which now shows the coming game
			server.home.gameTime = System.currentTimeMillis() / 1000 + 600;
			push("游戏即将开始", "{\"type\":\"4\",\"game\":\"1\"}");
			TestSupport.idleUntil(() -> home.findViewById(R.id.animation_rela).getVisibility() == View.VISIBLE);
			assertEquals("亲！10分钟之后比赛开始哦", text(home, R.id.message));
		} finally {
			server.home.gameTime = gameTime;
		}
	}

	@Test
	public void pushesInTheBackgroundOpenFromTheirNotification() {
		server.accounts.addUser("13800001622", "pass1622", "推送用户", "1");
		TestSupport.login("13800001622");
		TestSupport.home();
		inFront(false);
		push("抢答就要开始", "{\"type\":\"2\",\"time\":\"600\"}");
		push("秒杀开始", "{\"type\":\"3\",\"id\":\"11\",\"activityId\":\"1\"}");
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// In the background each typed push becomes a notification instead of a screen.
		assertEquals(2, shown.size());
		Class<?>[] opens = { JPushMessageActivity.class, SecondKillActivity.class };
		for (int i = 0; i < 2; i++) {
			Notification n = shown.get(i);
			// A notification's tap intent opens MainActivity, which in turn starts the push's own
			// screen.
			Intent tap = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
			Robolectric.buildActivity(MainActivity.class, tap).setup();
			Intent next = shadowOf(app).getNextStartedActivity();
			assertEquals(opens[i].getName(), next.getComponent().getClassName());
			if (i == 0) {
				assertEquals("抢答就要开始", n.extras.getString(Notification.EXTRA_TEXT));
				JPushMessageActivity m = Robolectric.buildActivity(JPushMessageActivity.class, next).setup().get();
				// the time since the push came in is taken off
				assertTrue(text(m, R.id.jpush_time_tv).matches("00:(10:00|09:59)"));
			}
		}
		// a push with no type is ignored; with none of the app's tasks running, a message is a notification
		push("系统消息", "{}");
		// No running tasks at all counts as background too, so a type 1 message becomes a
		// notification.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
		push("今晚八点直播", "{\"type\":\"1\"}");
		// Two earlier notifications plus this one makes 3, so the push with no type posted none.
		assertEquals(3, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}
}
