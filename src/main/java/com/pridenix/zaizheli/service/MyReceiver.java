/*
 * Handles JPush broadcasts, logging each action and its extras. It acts only on custom messages,
 * and only when the user is logged in and the prompt setting is on. startActivity converts the
 * message's EXTRA_EXTRA string through RemoteImpl into a JPushMessageVo and routes on its type.
 * Types "1", "2" and "3" open a screen when the app is in front, and type "4" sends a broadcast.
 * Otherwise showNotification posts a status bar notification. The static notificationCount is
 * shared by every receiver instance in the process and gives each posted notification its own id.
 */
package com.pridenix.zaizheli.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.pridenix.sinostore.activity.SecondKillActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.JPushMessageActivity;
import com.pridenix.zaizheli.activity.MainActivity;
import com.pridenix.zaizheli.beans.JPushMessageVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Fetched lazily on the first showNotification call on this receiver instance, then reused.
	 */
	private NotificationManager notificationManager;
	/**
	 * Incremented before each use in showNotification, so the first notification gets id 1 and
	 * each later one a new id and PendingIntent request code.
	 */
	static int notificationCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// Custom messages are dropped silently when no user is logged in, before any parsing
			// happens.
			if (SharedPreferenceUtil.isNoLogin(context)) {
				return;
			}
			// Only the custom message branch reaches startActivity; the other actions are just
			// logged.
			if (SharedPreferenceUtil.getProgramPrompt(context)) {
				startActivity(context, bundle);
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}

	}

	// 打印所有的 intent extra数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Values are logged by their known types: the notification id as an int, the connection
		// flag as a boolean, and every other key read as a string.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void startActivity(Context context, Bundle bundle) {
		JPushMessageVo jPushMessageVo = null;
		try {
			// Any exception during conversion leaves jPushMessageVo null, so none of the type
			// branches below run and nothing is shown.
			jPushMessageVo = RemoteImpl.getInstance().getJPushMessage(
					bundle.getString(JPushInterface.EXTRA_EXTRA));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Because && binds tighter than ||, this reads as (non-null and type "1") or (non-null and
		// type "2").
		if (jPushMessageVo != null
				&& "1".equals(jPushMessageVo.getType())
				|| jPushMessageVo != null
				&& "2".equals(jPushMessageVo.getType())) {
			if (isAppOnForeground(context)) {
				Intent i = new Intent(context, JPushMessageActivity.class);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			} else {
				showNotification(context, bundle);
				// 开始Jpush消息计时器
				if (jPushMessageVo.getType() != null
						&& jPushMessageVo.getType().equals("2")) {
					// Defaults to 0 when getTime is not an integer string; for example "30" yields
					// 30.
					int time = 0;
					try {
						time = Integer.valueOf(jPushMessageVo.getTime());
					} catch (Exception e) {

					}
					// For type "2" in the background, the start instant and the duration are
					// stored under keys defined by JPushMessageActivity.
					SharedPreferenceUtil.saveLong(context,
							JPushMessageActivity.JPUSH_COUNT_DOWN,
							System.currentTimeMillis());
					SharedPreferenceUtil.saveInt(context,
							JPushMessageActivity.JPUSH_DOWN_TIME, time);
				}
			}

		}

		// These checks are separate ifs, but one type string can match at most one branch.
		if (jPushMessageVo != null
				&& "4".equals(jPushMessageVo.getType())) {
			if (isAppOnForeground(context)) {
				Intent gg = new Intent();
				// The game value is kept in a static field as well as being sent as an extra on
				// the broadcast.
				Constants.game = jPushMessageVo.getGame();
				gg.putExtra("game", jPushMessageVo.getGame());
				gg.setAction(Constants.ANIMATION_START_ACTION);
				context.sendBroadcast(gg);
			} else {
				showNotification(context, bundle);
			}
		}
		if (jPushMessageVo != null
				&& "3".equals(jPushMessageVo.getType())) {
			if (isAppOnForeground(context)) {
				Intent intent2 = new Intent();
				intent2.setClass(context, SecondKillActivity.class);
				intent2.putExtra("id", jPushMessageVo.getId());
				intent2.putExtra("activityId", jPushMessageVo.getActivityId());
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent2);
			} else {
				showNotification(context, bundle);
			}
		}

	}

	/**
	 * 判断程序是否在前台运行
	 */
	private static boolean isAppOnForeground(Context context) {
		// Compares the package of the top activity in the most recent task with this app's
		// package; an empty task list counts as background.
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(1);
		if (tasks.isEmpty()) {
			return false;
		}
		ComponentName cn = tasks.get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		return currentPackageName.equals(context.getPackageName());
	}

	/**
	 * 显示通知
	 */
	public void showNotification(Context context, Bundle bundle) {

		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// This bare Notification only carries the icon and ticker into the Builder below, whose
		// result replaces it.
		Notification notification = new Notification();

		notification.icon = R.drawable.ic_launcher;

		// 在状态栏的提示
		notification.tickerText = bundle.getString(JPushInterface.EXTRA_MESSAGE);

		Intent intentHome = new Intent();
		intentHome.setClass(context, MainActivity.class);
		intentHome.putExtras(bundle);
		intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Distinct request codes keep each PendingIntent separate, so FLAG_UPDATE_CURRENT does not
		// overwrite the extras of earlier notifications still on screen.
		notificationCount++;
		// 设置点击回应的事件
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				notificationCount, intentHome, PendingIntent.FLAG_UPDATE_CURRENT);

		// 展开状态栏显示的消息
		notification = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(notification.tickerText)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE)).setContentIntent(pendingIntent).build();
		// Fields set after build() override the builder's output: the default notification
		// ringtone, auto-cancel on tap, default lights, and the custom layout in place of the
		// builder's content view.
		notification.sound = RingtoneManager.getActualDefaultRingtoneUri(
				context, RingtoneManager.TYPE_NOTIFICATION);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification);
		notification.contentView.setTextViewText(R.id.nfc_title, context
				.getResources().getString(R.string.app_name));
		notification.contentView.setTextViewText(R.id.nfc_content,
				bundle.getString(JPushInterface.EXTRA_MESSAGE));
		// 发动通知
		notificationManager.notify(notificationCount, notification);
	}

}
