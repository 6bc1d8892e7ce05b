/*
 * Lets the user switch channels. getChannelList shows the current channel, the one with state "1",
 * in a header and the rest in a ChannelAdapter list. A choice arrives as a CHANNEL_CHANGE
 * broadcast carrying a ChannelBean. The receiver updates the header and the static Constants
 * channel fields, then changeChannel tells the server. On success every activity is finished and
 * MainActivity restarts in a new, cleared task. The receiver is registered in onCreate and
 * onRestart and unregistered in onStop, so each unregister is paired with an earlier register.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.activity.MainActivity;
import com.pridenix.zaizheli.adapter.ChannelAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.ChannelBean;
import com.pridenix.zaizheli.beans.ChannelListVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.IntentUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * 频道切换Activity
 * 
 */
public class ChannelActivity extends AbstractActivity implements IBase {

	private ListView chnannelLv;
	// 频道选择前频道图片
	ImageView channelIcon;
	// 频道选择前频道名称
	TextView channelName;
	FinalBitmap fb;
	/**
	 * Host prefix from the channel list response, prepended to each icon path; null until that
	 * response arrives.
	 */
	String imgHost;
	ChannelAdapter adapter;
	IntentFilter filter;
	/**
	 * Broadcast action sent with the chosen ChannelBean as a serializable extra, keyed by the
	 * ChannelBean class name.
	 */
	public static final String CHANNEL_CHANGE = "com.sino.channel.change";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frequency_channel);
		titleView.setText(R.string.app_name);
		templateButtonRight.setVisibility(View.INVISIBLE);
		init();
		addListener();
		getChannelList();
		filter = new IntentFilter();
		filter.addAction(CHANNEL_CHANGE);
		registerReceiver(myReceiver, filter);
		fb = new FinalBitmap(this);
	}

	@Override
	public void init() {
		chnannelLv = (ListView) findViewById(R.id.channel_lv);
		// The change label is hidden on this screen.
		findViewById(R.id.channel_change_tv).setVisibility(View.GONE);
		channelIcon = (ImageView) findViewById(R.id.channel_icon_iv);
		channelName = (TextView) findViewById(R.id.channel_name_tv);
	}

	@Override
	public void addListener() {

	}

	private void getChannelList() {
		new MyAsyncTask<ChannelListVo>(true, this) {

			@Override
			public ChannelListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getChannelList();
			}

			@Override
			public void after(ChannelListVo result) {
				if (result.getCode().equals("0")) {
					imgHost = result.getImgHost();
					// 当前频道单独显示，不放入列表
					for (int i = 0; i < result.getList().size(); i++) {
						ChannelBean bean = result.getList().get(i);
						if (bean.getState().equals("1")) {
							channelName.setText(bean.getName());
							fb.display(channelIcon, imgHost + bean.getIcon());
							result.getList().remove(bean);
							break;
						}
					}
					adapter = new ChannelAdapter(ChannelActivity.this, result);
					chnannelLv.setAdapter(adapter);
				} else {
					// On a non-"0" code the list stays empty and the server's message is shown.
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * 切换频道
	 */
	private void changeChannel() {
		new MyAsyncTask<BaseVo>(true, this) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().changeChannel();
			}

			@Override
			public void after(BaseVo result) {
				if (result.getCode().equals("0")) {
					// Finishes this screen and, via IntentUtil, the others, then starts
					// MainActivity with NEW_TASK | CLEAR_TASK and ISGETVERSION false.
					ChannelActivity.this.finish();
					IntentUtil.finishActivityAll();
					Intent go = new Intent(ChannelActivity.this,
							MainActivity.class);
					go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					go.putExtra(MainActivity.ISGETVERSION, false);
					startActivity(go);
				} else {
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(CHANNEL_CHANGE)) {
				ChannelBean bean = (ChannelBean) intent
						.getSerializableExtra(ChannelBean.class.getName());
				// The header shows the chosen channel at once, before the server confirms the
				// change.
				channelName.setText(bean.getName());
				fb.display(channelIcon, imgHost + bean.getIcon());
				// The static Constants fields are updated before changeChannel runs and stay
				// changed even if the server rejects the switch.
				Constants.channelId = bean.getChannel();
				Constants.channelName = bean.getName();
				changeChannel();
			}
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		// Registers again after onStop unregistered the receiver, keeping the register and
		// unregister calls paired.
		registerReceiver(myReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(myReceiver);
	}
}
