/*
 * Home screen activity. On creation it either checks the server version or toasts the channel
 * switch, then dispatches any push payload carried in the launching intent. It then attaches a
 * MainFragment to view_mainBody and starts a repeating location client that writes the city and
 * coordinates into Constants. Push payloads are checked again in onResume and onNewIntent, and the
 * push extra is removed after each pass so one notification is handled only once. The title-bar
 * buttons open the personal center or the QR scanner unless intentLoginActivity returns true, and
 * exiting takes two back presses within two seconds.
 */
package com.pridenix.zaizheli.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pridenix.sinostore.activity.SecondKillActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.mycenter.PersonalCenterActivity;
import com.pridenix.zaizheli.beans.FirstPageNoVo;
import com.pridenix.zaizheli.beans.HeadVo;
import com.pridenix.zaizheli.beans.JPushMessageVo;
import com.pridenix.zaizheli.beans.VersionBeanVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.fragment.MainFragment;
import com.pridenix.zaizheli.qr.CaptureActivity;
import com.pridenix.zaizheli.service.VersionService;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.VersionUtil;

/**
 * 首页
 */
public class MainActivity extends AbstractActivity implements IBase {

	/**
	 * Intent extra key read in init with a default of true, so only a launch that explicitly
	 * passes false skips the version check and shows the channel toast instead.
	 */
	public static String ISGETVERSION = "isGetVersion";

	private AsyncTask<Void, Void, HeadVo> execute;

	private MainFragment mainFragment;// 主页

	private LocationClient mLocationClient;// 定位

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while the base class
		// runs its own setup.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.homepager_title_name);
		titleTvLeft.setBackgroundResource(R.drawable.home_icon_personal_top_default);
		titleTvRight.setBackgroundResource(R.drawable.home_btn_personal_top_default);
		
		init();
		addListener();
		// Runs before the fragment is added, so a push payload can start another activity on top
		// straight away.
		isJPushMessage();// 判断是否是推送消息
		mainFragment = new MainFragment();
		// commitAllowingStateLoss avoids the exception a plain commit throws if the activity state
		// has already been saved.
		getSupportFragmentManager().beginTransaction().add(R.id.view_mainBody, mainFragment).commitAllowingStateLoss();
		showLocaltion();
		loadData();
	}

	/**
	 * Left empty without calling super, so no fragment or view state is saved, and each creation
	 * adds a fresh MainFragment.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * The server version is fetched in before on a background thread and compared in after. Code
	 * "0" means a valid reply, and any version name differing from the installed one opens the
	 * upgrade dialog; for example, server "2.1" against installed "2.0". The empty exception()
	 * drops failures silently.
	 */
	private void checkVersion() {
		new MyAsyncTask<VersionBeanVo>(false, this) {

			@Override
			public VersionBeanVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().checkVersion();
			}

			@Override
			public void after(final VersionBeanVo result) {
				if (result.getCode().equals("0")) {
					String version = VersionUtil.getVersionName(MainActivity.this);
					// Holds the installed name unless showUpVersionDialog overwrites it with the
					// server's version.
					Constants.NEW_VERSION = version;
					if (!result.getVersion().equals(version)) {
						// 如果不是最新版本
						showUpVersionDialog(result);
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Only confirm acts; cancel and back just leave the dialog without starting a download.
	 */
	private void showUpVersionDialog(final VersionBeanVo result) {
		Constants.NEW_VERSION = result.getVersion();
		VoteDialog voteDialog = new VoteDialog(this, "小伙伴\n在浙里版本有更新喽~", "", "取消", "升级");
		voteDialog.getMessage().setVisibility(View.GONE);
		voteDialog.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {
			private Intent version_intent;

			@Override
			public void confirm() {
				// The intent carries no extras, so the download URL reaches the service through
				// this static field, which must be set before startService.
				VersionService.url = result.getUrl();
				version_intent = new Intent(MainActivity.this, VersionService.class);
				startService(version_intent);
			}

			@Override
			public void cancle() {
			}

			@Override
			public void back() {
			}
		});
		voteDialog.show();

	}

	private void loadData() {
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client is stopped and cleared only while it is still running.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}

		closeAsynctask(execute);// 关闭asynctask
	}

	/**
	 * 显示定位
	 */
	private void showLocaltion() {
		// Requests high-accuracy fixes in bd09ll coordinates every 5000 ms, with address and
		// device direction, delivered to MyLocationListener until onDestroy stops the client.
		mLocationClient = new LocationClient(this);// 声明LocationClient类
		MyLocationListener myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener);// 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/** 初始化 **/
	@Override
	public void init() {
		if (getIntent().getBooleanExtra(ISGETVERSION, true)) {
			checkVersion();// 检查是否有新版本发布
		} else {
			showLongToastMessage("您已切换到" + Constants.channelName + "频道");
		}
	}

	/**
	 * 消息推送
	 */
	private void isJPushMessage() {

		// A missing extra or an unparsable payload throws and is caught, leaving the value null so
		// no branch runs. Type "3" opens SecondKillActivity, "4" stores the game in Constants and
		// broadcasts it, and "1" or "2" forwards all extras to JPushMessageActivity.
		Intent intent = getIntent();
		JPushMessageVo jPushMessageVo = null;
		try {
			jPushMessageVo = RemoteImpl.getInstance().getJPushMessage(intent.getExtras().getString(JPushInterface.EXTRA_EXTRA));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jPushMessageVo != null && jPushMessageVo.getType().equals("3")) {// 推送消息类型为3，秒杀
			Intent i = new Intent();
			i.setClass(MainActivity.this, SecondKillActivity.class);
			i.putExtra("id", jPushMessageVo.getId());
			i.putExtra("activityId", jPushMessageVo.getActivityId());
			// CLEAR_TOP removes activities above an existing instance of the target, so repeated
			// pushes do not pile up copies on the back stack.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else if (jPushMessageVo != null && jPushMessageVo.getType().equals("4")) {// 推送消息类型为4，游戏
			if (jPushMessageVo != null) {
				Constants.game = jPushMessageVo.getGame();
				Intent intentGame = new Intent();
				intentGame.putExtra("game", jPushMessageVo.getGame());
				intentGame.setAction("com.pridenix.interactivecircle.animation.start");
				sendBroadcast(intentGame);
			}
		} else if (jPushMessageVo != null && (jPushMessageVo.getType().equals("1") || jPushMessageVo.getType().equals("2"))) {
			Intent intentPush = new Intent(MainActivity.this, JPushMessageActivity.class);
			intentPush.putExtras(getIntent().getExtras());
			intentPush.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentPush);
		}
		// 推送只处理一次，回到首页时不再重复打开
		intent.removeExtra(JPushInterface.EXTRA_EXTRA);
	}

	/** 监听 **/
	@Override
	public void addListener() {
		// Both buttons call intentLoginActivity first; the target screen opens only when it
		// returns false.
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!intentLoginActivity()) {
					Intent intent = new Intent(MainActivity.this, PersonalCenterActivity.class);
					startActivity(intent);
				}
			}
		});
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!intentLoginActivity()){
					Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because each pass removes the push extra, an intent already handled in onCreate does
		// nothing when checked again here.
		isJPushMessage();
		
		//修改首页对应的模版
		ModifyStyle.modifyIndexTemplate(this,titleBar,abstractView);
	}

	/**
	 * 双击退出程序
	 */
	private long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isback = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The first press, or any press more than 2000 ms after the last, shows the hint,
			// records the time and consumes the key. A press within 2000 ms falls through to
			// super.onKeyDown. For example, presses at 10000 and 11500 ms have a gap of 1500, so
			// the second goes to super.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
				isback = true;
			}
			break;
		}
		if (!isback) {
			isback = super.onKeyDown(keyCode, event);
		}

		return isback;
	}

	/**
	 * 刷新数据
	 * 
	 * @param headVo
	 */
	private void loadShopCount(HeadVo headVo) {
	}

	/**
	 * 实现定位回调
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// Double.MIN_VALUE marks a missing coordinate; the stored values change unless both
			// latitude and longitude equal it, and they are kept as strings.
			if (location.getLatitude() != Double.MIN_VALUE || location.getLongitude() != Double.MIN_VALUE) {
				Constants.city = location.getCity();
				Constants.latitude = location.getLatitude() + "";
				Constants.lontitude = location.getLongitude() + "";
			}
		}

		/**
		 * 获取POI信息
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
			poiLocation.getLocType();
		}

	}

	/**
	 * 抽屉开关
	 **/
	public void openDrawerLayout() {
		// mainFragment is null only until onCreate assigns it, so calls arriving earlier are
		// ignored.
		if (mainFragment != null) {
			mainFragment.openDrawer();
		}
	}

	/**
	 *
	 * 修改数据
	 */
	public void changeData(FirstPageNoVo result) {
		if (mainFragment != null) {
			mainFragment.changeData(result);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that isJPushMessage reads the new intent's extras rather than
		// those of the original launch intent.
		setIntent(intent);
		isJPushMessage();
	}
}
