/*
 * Shows a pushed message and, for type "2", a countdown. onCreate reads the message and its extra
 * from the intent, gets the vo, picks the start value and runs tick once. tick then reposts itself
 * every second until it reaches zero. The start value comes from preferences when a background
 * receipt time was saved, otherwise from the vo's time. onDestroy removes pending ticks.
 */
package com.pridenix.zaizheli.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.JPushMessageVo;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;

/**
 * 推送消息：类型1只显示消息，类型2再显示倒计时
 */
public class JPushMessageActivity extends AbstractActivity {

	/** 后台收到倒计时消息的时间(毫秒) */
	public static final String JPUSH_COUNT_DOWN = "jpush_count_down";
	/** 后台收到的倒计时秒数 */
	public static final String JPUSH_DOWN_TIME = "jpush_down_time";

	private TextView timeTv;
	private long recLen;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jpush_message);
		titleView.setText(R.string.app_name);
		templateButtonRight.setVisibility(View.INVISIBLE);
		timeTv = (TextView) findViewById(R.id.jpush_time_tv);
		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.jpush_message_tv)).setText(bundle.getString(JPushInterface.EXTRA_MESSAGE));
		JPushMessageVo vo = null;
		try {
			vo = RemoteImpl.getInstance().getJPushMessage(bundle.getString(JPushInterface.EXTRA_EXTRA));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (vo == null || !"2".equals(vo.getType())) {
			return;
		}
		long received = SharedPreferenceUtil.getLong(this, JPUSH_COUNT_DOWN);
		if (received > 0) {
			// 从通知打开：减去在后台过去的时间
			recLen = SharedPreferenceUtil.getInt(this, JPUSH_DOWN_TIME) - (System.currentTimeMillis() - received) / 1000;
			SharedPreferenceUtil.saveLong(this, JPUSH_COUNT_DOWN, 0);
		} else {
			try {
				recLen = Long.parseLong(vo.getTime());
			} catch (Exception e) {
			}
		}
		timeTv.setVisibility(View.VISIBLE);
		tick.run();
	}

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (recLen < 0) {
				recLen = 0;
			}
			// Example: 3725 seconds shows 01:02:05. An unparsable time leaves recLen at 0, which
			// shows 00:00:00 and posts nothing.
			timeTv.setText(String.format("%02d:%02d:%02d", recLen / 3600, recLen / 60 % 60, recLen % 60));
			if (recLen > 0) {
				recLen--;
				handler.postDelayed(tick, 1000);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(tick);
	}
}
