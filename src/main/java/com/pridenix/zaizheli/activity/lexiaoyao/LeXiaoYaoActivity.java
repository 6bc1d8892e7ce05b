/*
 * Runs a shake-to-win screen. It loads the current activity (id, remaining shakes, points price,
 * help text, prize list) and everyone's recent wins, then listens to the accelerometer. A strong
 * enough shake plays a sound, vibrates, animates the phone image, and then either requests a prize
 * or offers to buy more shakes with points. Two flags gate shaking: isActivityOnResume is false
 * while paused or while a dialog or popup is open, and isCanWave is false from a shake until a
 * server response or a cancel re-enables it. Both prize lists auto-scroll to their end and jump
 * back to the top, and touch handlers keep them working inside the outer ScrollView.
 */
package com.pridenix.zaizheli.activity.lexiaoyao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import java.io.IOException;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.beans.LeXiaoYaoJiangPinVo;
import com.pridenix.zaizheli.beans.LeXiaoYaoVo;
import com.pridenix.zaizheli.beans.NumUseScoreVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.util.TextUtil;

/**
 * 〈乐逍遥，摇一摇页面〉
 * 
 */
public class LeXiaoYaoActivity extends ShareAbstractActivity implements OnClickListener, SensorEventListener {

	/**
	 * Dim overlay made visible behind the not-logged-in popup and hidden again when that popup is
	 * dismissed.
	 */
	private View bg;
	private ScrollView scrollView;
	/**
	 * prizeList shows this activity's prizes through an adapter built with 0; allPersonPrizeList
	 * shows everyone's wins through one built with 1.
	 */
	private ListView prizeList, allPersonPrizeList;
	private LeXiaoYaoPrizeListAdapter prizeListAdapter;
	private LeXiaoYaoPrizeListAdapter allPersionPrizeListAdapter;

	private View textRight, textLeft;
	private Animation shake;
	private Typeface mFace;

	/**
	 * Activity id from loadMessage, sent with every prize request; while it is empty,
	 * getAllPrizeMessage does not re-enable shaking.
	 */
	private String id = "";
	private String helpText = "";
	/**
	 * Points price as sent by the server, handed to the buy-shakes dialog when that dialog is
	 * first created.
	 */
	private String buyjf = "0";
	/**
	 * Cleared as soon as a shake is accepted so the burst of sensor events from one shake makes
	 * only one request; set again by response handlers or the dialog's cancel.
	 */
	private boolean isCanWave = true;
	/**
	 * False while paused or while a dialog or popup is open; onSensorChanged ignores shakes then.
	 */
	private boolean isActivityOnResume = true;
	/**
	 * 剩余摇动次数
	 */
	private int remain = 0;
	int y1 = 0;
	int y2 = 0;

	/**
	 * During the shake animation only yapCenterPhoneImg is visible; when the animation ends,
	 * yapCenterPhonesImg is shown instead.
	 */
	private ImageView yaoCenterImg, yapCenterPhonesImg, yapCenterPhoneImg;
	/**
	 * Built lazily on the first call to isUnLoginDialog and reused after that.
	 */
	private PopupWindow noLoginPop;

	private TextView imgHaveWaveNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isTemplate = false;// 是否是装修模板界面
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lexiaoyao_activity);
		// 播放入场音效
		playMusic(0);
		// Views and adapters must exist before showListener attaches clicks and before the load
		// results, which write into the adapters, arrive.
		init();
		showListener();
		getBeginMessage();

		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		// Any component that broadcasts this action closes the screen; the receiver is
		// unregistered in onDestroy.
		intentFilter.addAction("con.pridenix.lexiaoyao.finish");
		finishBroadcastReciver = new FinishBroadcastReciver();
		this.registerReceiver(finishBroadcastReciver, intentFilter);
	}

	private SensorManager sensorManager;
	private Vibrator vibrator;
	private MediaPlayer mediaPlayer;
	private FinishBroadcastReciver finishBroadcastReciver;

	private void init() {
		mFace = Typeface.createFromAsset(getAssets(), "child_font.ttf");
		bg = findViewById(R.id.bg);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		imgHaveWaveNum = (TextView) this.findViewById(R.id.img_have_num);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);// 传感器管理器
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);// 手机振动

		yaoCenterImg = (ImageView) findViewById(R.id.img_conter_bg);
		yapCenterPhonesImg = (ImageView) findViewById(R.id.img_conter_phones);
		yapCenterPhoneImg = (ImageView) findViewById(R.id.img_conter_phone);
		// Width is the screen width minus 40dp, and height keeps a 418:416 ratio; for a 1080px
		// screen at density 3 that gives 960 wide and 960*416/418 = 955 high (integer division).
		RelativeLayout.LayoutParams yaoCenterImgParams = (RelativeLayout.LayoutParams) yaoCenterImg.getLayoutParams();
		yaoCenterImgParams.width = Constants.WINDOW_WIDTH - PxAndDip.dip2px(this, 40);
		yaoCenterImgParams.height = (Constants.WINDOW_WIDTH - PxAndDip.dip2px(this, 40)) * 416 / 418;
		yaoCenterImg.setLayoutParams(yaoCenterImgParams);

		prizeList = (ListView) findViewById(R.id.listview_prize_list);
		allPersonPrizeList = (ListView) this.findViewById(R.id.listview_getprize_list);

		textRight = findViewById(R.id.title_right);
		textLeft = findViewById(R.id.title_left);
		imgHaveWaveNum.setTypeface(mFace);
		prizeListAdapter = new LeXiaoYaoPrizeListAdapter(this, 0);
		allPersionPrizeListAdapter = new LeXiaoYaoPrizeListAdapter(this, 1);
		// 加载动画文件
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		// Registered for the activity's whole lifetime and unregistered only in onDestroy, so
		// events still arrive while paused; this is why onSensorChanged checks isActivityOnResume.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

		// Returning false lets the ScrollView still handle the touch.
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 当用户触摸滚动视图的时候，通知listview不要去拦截事件
				allPersonPrizeList.requestDisallowInterceptTouchEvent(true);
				prizeList.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// DOWN marks a manual scroll and records the first visible row; UP re-anchors at the row
		// now on top and clears the flag so onScroll can resume auto-scrolling from there.
		allPersonPrizeList.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 当用户触摸ListView的时候，通知父组件scrollview不要去拦截事件
				LeXiaoYaoActivity.this.scrollView.requestDisallowInterceptTouchEvent(true);

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isAllHandScroll = true;
					allEndPosition = LeXiaoYaoActivity.this.allPersonPrizeList
							.getFirstVisiblePosition();
					allStartPosition = allEndPosition;
					break;
				case MotionEvent.ACTION_MOVE:

					allEndPosition = LeXiaoYaoActivity.this.allPersonPrizeList
							.getFirstVisiblePosition();
					break;
				case MotionEvent.ACTION_UP:
					allStartPosition = LeXiaoYaoActivity.this.allPersonPrizeList
							.getFirstVisiblePosition();
					allPersonPrizeList.setSelection(allStartPosition);
					isAllHandScroll = false;
					break;
				}
				return false;
			}

		});
		prizeList.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 当用户触摸ListView的时候，通知父组件scrollview不要去拦截事件
				LeXiaoYaoActivity.this.scrollView.requestDisallowInterceptTouchEvent(true);

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isHandScroll = true;
					endPosition = prizeList.getFirstVisiblePosition();
					startPosition = endPosition;
					break;
				case MotionEvent.ACTION_MOVE:

					endPosition = prizeList.getFirstVisiblePosition();
					break;
				case MotionEvent.ACTION_UP:
					startPosition = prizeList.getFirstVisiblePosition();
					prizeList.setSelection(startPosition);
					isHandScroll = false;
					break;
				}
				return false;
			}

		});
		// Auto-scroll loop for the everyone list, driven by onScroll callbacks rather than a
		// timer.
		allPersonPrizeList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// When scrolling stops, the list snaps back to the saved start row.
					allPersonPrizeList.setSelection(allStartPosition);
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (allPersonPrizeList.getCount() > 0) {
					// Auto-scrolls only when not being touched and either the list sits at the
					// saved start or start equals end; duration is time per item times the rows
					// left to reveal, e.g. 20 rows, 5 visible, start 0, 800 ms gives 12000 ms.
					if ((allPersonPrizeList.getFirstVisiblePosition() == allStartPosition && !isAllHandScroll)
							|| (allStartPosition == allEndPosition && !isAllHandScroll)) {
						// 未手动滑动时，自动平滑滚动到列表末尾
						allPersonPrizeList.smoothScrollToPositionFromTop(allPersonPrizeList.getCount() - 1,
								allStartPosition, allPrizeItemScrollTime * (
										allPersonPrizeList.getCount() - visibleItemCount - allStartPosition));
						}

					// Once the last row is visible, both positions reset and the list jumps to the
					// top, which restarts the loop on the next onScroll.
					if (allPersonPrizeList.getLastVisiblePosition() == (allPersionPrizeListAdapter.getList().size() - 1)) {
						allStartPosition = 0;
						allEndPosition = 0;
						// 当滚动到最后一行，手动设置滚动条位置为起始位置
						allPersonPrizeList.setSelection(0);
					}
					// 记录当前看见的listview中的第一个Item项的ID
					allEndPosition = firstVisibleItem;
				}

			}
		});
		prizeList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					prizeList.setSelection(startPosition);
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (prizeList.getCount() > 0) {
					// The own prize list scrolls automatically only with more than 4 prizes; with
					// 4 or fewer it stays put.
					if ((prizeList.getFirstVisiblePosition() == 0
							&& prizeListAdapter.getList().size() > 4 && !isHandScroll)
							|| (startPosition == endPosition && prizeListAdapter.getList().size() > 4 && !isHandScroll)) {
						// Same duration rule as the everyone list, e.g. 10 rows, 4 visible, start
						// 0 at 800 ms gives 4800 ms.
						prizeList.smoothScrollToPositionFromTop(prizeList.getCount() - 1, startPosition,
								prizeItemScrollTime * (prizeList.getCount() - visibleItemCount - startPosition ));
							}

					if (prizeList.getLastVisiblePosition() == (prizeListAdapter.getList().size() - 1)) {
						startPosition = 0;
						endPosition = 0;
						// 当滚动到最后一行，手动设置滚动条位置为起始位置
						prizeList.setSelection(0);
					}
					// 记录当前看见的listview中的第一个Item项的ID
					endPosition = firstVisibleItem;
				}

			}
		});

	}

	/**
	 * All three views share onClick, which dispatches on the view id.
	 */
	private void showListener() {
		yaoCenterImg.setOnClickListener(this);
		textRight.setOnClickListener(this);
		textLeft.setOnClickListener(this);
	}

	/**
	 * 获取活动信息和中奖信息
	 */
	private void getBeginMessage() {
		// 获取乐逍遥活动的摇一摇信息
		loadMessage();
		// 获取所有人的中奖信息
		getAllPrizeMessage();
	}

	/**
	 * 当摇动结束后
	 */
	private void getEndMessage() {
		// 来领奖
		loadJiangPin();
	}

	/**
	 * 摇动后显示结果dialog；type=1 未中奖，type=0 中奖
	 * 
	 * @param prizeNme
	 * @param prizeImgUrl
	 */
	private void isPrizeDialog(final int type, final String prizeNme, String prizeImgUrl) {
		// Blocks shakes while the result dialog is up; its dismiss listener unblocks them.
		isActivityOnResume = false;
		LeXiaoYaoPrizeDialog dialog = new LeXiaoYaoPrizeDialog(this);
		if (type == 1) {
			dialog.setNoPrize();
		} else {
			dialog.setPrizeMessage(prizeNme, prizeImgUrl);
			// After a win, refreshes everyone's list so the new win appears; that refresh's after
			// also sets isCanWave again once an id is known.
			getAllPrizeMessage();
		}

		dialog.setCallBackListener(new LeXiaoYaoPrizeDialog.praizeCallBackListener() {

			@Override
			public void doShare() {
				// With a prize name, the server builds the share content; otherwise a local text
				// is shared made from share_le_content and the user's invite code.
				if (TextUtil.stringIsNotNull(prizeNme)) {
					getShareResult(prizeNme);
				} else {
					setShare(null, getString(R.string.share_le_content) + "，我的邀请码：" + Constants.userInviteCode + "。", 0, "",
							"");
				}
			}

			@Override
			public void doOneMore() {
			}

		});
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				isActivityOnResume = true;
			}
		});
		dialog.show();
	}

	/**
	 * 若未登录，则弹出的dialog
	 */
	private void isUnLoginDialog() {
		// Blocks shakes until the popup's dismiss listener restores them.
		isActivityOnResume = false;
		if (noLoginPop == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.pop_nologin_pop, null);
			ImageView loginImg = (ImageView) view.findViewById(R.id.img_login);
			loginImg.setOnClickListener(this);
			// A 200x200dp focusable popup that outside touches can close; the back key also closes
			// it through onKeyDown.
			noLoginPop = new PopupWindow(view, PxAndDip.dip2px(this, 200), PxAndDip.dip2px(this, 200), true);
			noLoginPop.setFocusable(true);
			noLoginPop.setOutsideTouchable(true);
			noLoginPop.setBackgroundDrawable(new BitmapDrawable());
			noLoginPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					bg.setVisibility(View.GONE);
					isActivityOnResume = true;
				}
			});
		}
		noLoginPop.update();

		// x = (screen - 40dp)/2 - 100dp centers the 200dp popup over the image, and y = -200dp - x
		// puts its top at w/2 - 100dp from the top of a square image of width w; at 1080px and
		// density 3 that is x = 180 and y = -780.
		int x = (Constants.WINDOW_WIDTH - PxAndDip.dip2px(this, 40)) / 2 - PxAndDip.dip2px(this, 100);
		bg.setVisibility(View.VISIBLE);
		// Scrolls to the top so the anchor image is on screen when the popup opens.
		scrollView.scrollTo(0, 0);
		noLoginPop.showAsDropDown(yaoCenterImg, x, -PxAndDip.dip2px(this, 200) - x);
		return;
	}

	/**
	 * 显示帮助dialog
	 */
	private void showHelpDialog() {
		// Shakes are blocked while help is shown and restored on dismiss.
		isActivityOnResume = false;
		LeXiaoYaoHelpDialog dialog = new LeXiaoYaoHelpDialog(this);
		dialog.setHelpText(helpText);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				isActivityOnResume = true;
			}
		});
		dialog.show();
	}

	private LeXiaoYaoGetNumDialog getNumDialog;

	/**
	 * 显示花积分增加摇的次数的dialog
	 */
	private void showScoreGetWaveNumDialog() {
		// Shows nothing if the dialog is already open; it is created once and later reshown, so
		// setCastScoreNum only receives buyjf as it was at creation.
		if (getNumDialog == null || !getNumDialog.isShowing()) {
			if (getNumDialog != null) {
				getNumDialog.show();
			} else {
				getNumDialog = new LeXiaoYaoGetNumDialog(this);
				getNumDialog.setCastScoreNum(buyjf);
				getNumDialog.setOnCallBackListener(new LeXiaoYaoGetNumDialog.CallBackListener() {

					@Override
					public void doSureBtnClick() {
						// Confirm starts the purchase and closes the dialog; shaking is re-enabled
						// only by the purchase task's handlers.
						getNumUseScore();
						getNumDialog.dismiss();
					}

					@Override
					public void cancle() {
						// Cancelling re-enables shaking right away.
						isCanWave = true;
						isActivityOnResume = true;
					}
				});
				getNumDialog.show();
			}
		}
	}

	// SensorEventListener相关方法
	@Override
	public void onSensorChanged(SensorEvent event) {
		final int sensorType = event.sensor.getType();
		final float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// 当前加速数量值
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17) && isActivityOnResume) {
				// When intentLoginActivity returns true, isGoLogin is set so the next onResume
				// reloads the activity data.
				isLogin = intentLoginActivity();
				if (isLogin) {
					isGoLogin = true;
				}
				if (isCanWave) {
					playMusic(1);
					if (SharedPreferenceUtil.getVibrate(this)) {

						vibrator.vibrate(500);
					}
					yapCenterPhoneImg.startAnimation(shake);
					yapCenterPhoneImg.setVisibility(View.VISIBLE);
					yapCenterPhonesImg.setVisibility(View.GONE);
					// When the animation ends, the still image is swapped back.
					shake.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							yapCenterPhoneImg.setVisibility(View.GONE);
							yapCenterPhonesImg.setVisibility(View.VISIBLE);
						}
					});
					isCanWave = false;
					// 摇完后，领取奖品

					if (remain == 0) {

						// With no shakes left, the user is offered more for points instead of a
						// prize request.
						showScoreGetWaveNumDialog();
					} else {
						getEndMessage();
					}
				}
			}
		}
	}

	// 播放音乐位置 ：0入场 ，1摇动， 2获得奖品，3获得积分
	private void playMusic(int num) {
		// Stops and releases any earlier player so only one sound plays at a time. Case 0 follows
		// the music setting and cases 1–3 follow the sound setting. Any error is swallowed, and
		// the asset descriptor is closed in finally.
		AssetFileDescriptor afd = null;
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			// A new player is created even when the setting is off; it then stays unstarted until
			// the next call or onDestroy releases it.
			mediaPlayer = new MediaPlayer();
			switch (num) {
			case 0:
				if (SharedPreferenceUtil.getMusic(this)) {

					afd = getAssets().openFd("entergame.mp3");
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd
							.getStartOffset(), afd.getLength());
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 1:
				if (SharedPreferenceUtil.getSound(this)) {
					afd = getAssets().openFd("starygame.wav");
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 2:
				if (SharedPreferenceUtil.getSound(this)) {
					afd = getAssets().openFd("getprize.wav");
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 3:
				if (SharedPreferenceUtil.getSound(this)) {
					afd = getAssets().openFd("getscore.wav");
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			default:
				break;
			}

		} catch (Exception e) {
		} finally {
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to the foreground re-enables shakes.
		isActivityOnResume = true;
		if (isGoLogin) {
			isGoLogin = false;
			// Reloads only if returning from login left a non-empty username.
			if (Constants.username != null && !Constants.username.equals("")) {
				getBeginMessage();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Blocks shakes while the screen is not in the foreground.
		isActivityOnResume = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The sensor and receiver are released before super.onDestroy so no callbacks reach a
		// dying activity.
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		if (finishBroadcastReciver != null) {
			unregisterReceiver(finishBroadcastReciver);
		}
		super.onDestroy();
		// Each remote task field is passed to AbstractActivity.closeAsynctask before the media
		// player is released.
		AbstractActivity.closeAsynctask(shareTask);
		AbstractActivity.closeAsynctask(load);
		AbstractActivity.closeAsynctask(getAllPrize);
		AbstractActivity.closeAsynctask(getNumUseScore);
		AbstractActivity.closeAsynctask(yaoYiYaoLload);

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the not-logged-in popup first and consumes the key; otherwise default
			// handling applies.
			if (noLoginPop != null && noLoginPop.isShowing()) {
				noLoginPop.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			this.finish();
			break;

		case R.id.title_right:// 帮助
			showHelpDialog();
			break;

		// Login button inside the not-logged-in popup.
		case R.id.img_login:
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		}
	}

	/** 获取乐消遥的摇的信息 */
	MyAsyncTask<LeXiaoYaoVo> load;

	private void loadMessage() {
		load = new MyAsyncTask<LeXiaoYaoVo>(true, this) {

			@Override
			public void exception() {
				// On failure the help button is hidden and shaking is disabled.
				textRight.setVisibility(View.INVISIBLE);
				isCanWave = false;
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public LeXiaoYaoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getLeXiaoYaoMessage();
			}

			@Override
			public void after(LeXiaoYaoVo result) {
				// A null result hides help and shows a toast, leaving isCanWave unchanged.
				if (result == null) {
					textRight.setVisibility(View.INVISIBLE);
					showShortToastMessage(getResources().getString(R.string.loading_fail));
					return;
				} else if (result.getExplain() == null || result.getExplain().length() == 0) {
					textRight.setVisibility(View.INVISIBLE);
				} else {
					textRight.setVisibility(View.VISIBLE);
				}

				// Code "0" fills the page; "1" or "2" means no running activity and disables
				// shaking; "11" shows the message and closes; any other code only shows the
				// message.
				if (result.getCode().equals("0")) {// 正常返回页面
					/** 摇的信息和id等 */
					isCanWave = true;
					buyjf = result.getBuyjf();
					LogUtil.i("========buyjf=========" + buyjf);
					id = result.getId();

					try {
						// If parsing fails, remain keeps its previous value.
						remain = Integer.valueOf(result.getRemain());// 还有几次机会摇
					} catch (Exception e) {
					}
					imgHaveWaveNum.setText(getResources().getString(R.string.le_today_yao) + remain + "次");
					if (result.getList() != null && result.getList().size() > 0) {
						// 设置奖品列表数据
						prizeListAdapter.setList(result.getList());
						prizeList.setAdapter(prizeListAdapter);
						prizeList.setSelection(0);
						// 按条目数设置每项滚动时间
						if (prizeList.getCount() > 25) {
							prizeItemScrollTime = 500;
						} else if (prizeList.getCount() <= 8) {
							prizeItemScrollTime = 2000;
						} else if (prizeList.getCount() <= 15) {
							prizeItemScrollTime = 800;
						} else {
							prizeItemScrollTime = 500;
						}
					}
					// Help text is saved only on the success path.
					helpText = result.getExplain();

				} else if (result.getCode().equals("2") || result.getCode().equals("1")) {
					showShortToastMessage(getString(R.string.le_no_activity));
					isCanWave = false;
				} else if (result.getCode().equals("11")) {
					showShortToastMessage(result.getMessage());
					finish();
				} else {
					showShortToastMessage(result.getMessage());
				}
			}
		};
		load.execute();
	}

	/** 获取乐消遥的奖品信息 */
	MyAsyncTask<LeXiaoYaoJiangPinVo> yaoYiYaoLload;

	// 领取奖品
	private void loadJiangPin() {
		yaoYiYaoLload = new MyAsyncTask<LeXiaoYaoJiangPinVo>(true, this) {

			@Override
			public void exception() {
				isCanWave = true;
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public LeXiaoYaoJiangPinVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getJiangPinMessage(id);
			}

			@Override
			public void after(LeXiaoYaoJiangPinVo result) {
				// Re-enabled on every response, including a null one, so the next shake can
				// proceed.
				isCanWave = true;
				if (result != null) {// 若返回数据不为空，做相关处理
					try {
						remain = Integer.valueOf(result.getRemain());// 还有几次机会摇
					} catch (Exception e) {
					}
					// Code "0" is a win: a non-empty money value plays sound 3 and shows the money
					// as the prize name; otherwise sound 2 plays with the prize name.
					if (result.getCode().equals("0")) {// 中奖
						// 显示剩余摇动次数
						imgHaveWaveNum.setText(getString(R.string.le_today_yao) + remain + "次");
						// 播放领取音乐
						if (TextUtil.stringIsNotNull(result.getMoney())) {
							playMusic(3);
							isPrizeDialog(0, result.getMoney(), result.getImg());
						} else {
							playMusic(2);
							isPrizeDialog(0, result.getPrize_name(), result.getImg());
						}
					} else if (result.getCode().equals("1")) {// 未中奖
						// Code "1" is no win: the count is updated and the empty-result dialog is
						// shown.
						imgHaveWaveNum.setText(getString(R.string.le_today_yao) + remain + "次");
						isPrizeDialog(1, "", "");
					} else if (result.getCode().equals("11")) {
						showShortToastMessage(result.getMessage());
						finish();
					} else {
						showShortToastMessage(result.getMessage());
					}

				} else {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				}
			}

		};
		yaoYiYaoLload.execute();
	}

	/** 获取所有人摇一摇的中奖信息 */
	MyAsyncTask<LeXiaoYaoVo> getAllPrize;

	private void getAllPrizeMessage() {
		getAllPrize = new MyAsyncTask<LeXiaoYaoVo>(false, this) {

			@Override
			public void exception() {
				// Shaking is re-enabled on failure only once an activity id is known.
				if (TextUtil.stringIsNotNull(id)) {
					isCanWave = true;
				}
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public LeXiaoYaoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAllPrizeMessage();
			}

			@Override
			public void after(LeXiaoYaoVo result) {
				// Shaking is also re-enabled here once an activity id is known, both after the
				// first load and after each win refresh.
				if (TextUtil.stringIsNotNull(id)) {
					isCanWave = true;
				}
				if (result != null) {if (result.getList() != null && result.getList().size() > 0) {
					allPersionPrizeListAdapter.setList(result.getList());
					allPersonPrizeList.setAdapter(allPersionPrizeListAdapter);
					allPersionPrizeListAdapter.notifyDataSetChanged();
					allPersonPrizeList.setSelection(0);
					// 按条目数设置每项滚动时间
					if (allPersonPrizeList.getCount() > 25) {
						allPrizeItemScrollTime = 500;
					} else if (allPersonPrizeList.getCount() <= 15) {
						allPrizeItemScrollTime = 800;
					} else {
						allPrizeItemScrollTime = 500;
					}
				}}

			}

		};
		getAllPrize.execute();
	}

	/** 用积分增加摇动次数 */
	MyAsyncTask<NumUseScoreVo> getNumUseScore;

	private void getNumUseScore() {
		getNumUseScore = new MyAsyncTask<NumUseScoreVo>(true, this) {

			@Override
			public void exception() {
				// A failed purchase restores both flags so the user can shake again.
				isActivityOnResume = true;
				isCanWave = true;
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public NumUseScoreVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getNumUseScore();
			}

			@Override
			public void after(NumUseScoreVo result) {
				if (result != null) {
					// Only code "0" restores the flags and updates remain; other codes show the
					// message and leave both flags as they were.
					if (result.getCode().equals("0")) {
						isActivityOnResume = true;
						isCanWave = true;
						try {
							remain = Integer.valueOf(result.getRemain());// 还有几次机会摇
						} catch (Exception e) {
						}
					} else {
						showShortToastMessage(result.getMessage());
					}
					// The count is redrawn for any non-null result.
					imgHaveWaveNum.setText(getString(R.string.le_today_yao) + remain + "次");
				} else {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				}
			}
		};
		getNumUseScore.execute();
	}

	private MyAsyncTask<ShareResultVo> shareTask;

	/**
	 * golds is the prize name or money string from doShare; the share dialog opens only when the
	 * server returns code "0".
	 */
	private void getShareResult(final String golds) {
		LogUtil.e("-------------------------" + golds);

		shareTask = new MyAsyncTask<ShareResultVo>(false, this) {
			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getShareResult("2", "", golds, getString(R.string.lexiaoyao));
			}

			@Override
			public void after(ShareResultVo result) {
				if (result != null && "0".equals(result.getCode())) {
					setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
				}
			}
		};
		shareTask.execute();
	}

	private boolean isGoLogin = false;// 用在当未登陆时还给去登陆页后，返回时，需要回调恢复的
	private boolean isLogin = true;
	private boolean isHandScroll = false;
	private boolean isAllHandScroll = false;
	/**
	 * start/end positions track the own list's first visible row at touch start and during scroll;
	 * the all* pair does the same for the everyone list.
	 */
	private int startPosition = 0;
	private int allStartPosition = 0;
	private int endPosition = 0;
	private int allEndPosition = 0;
	/**
	 * Per-item auto-scroll time in ms, 400 until a list loads and its count picks a tier.
	 */
	private int allPrizeItemScrollTime = 400;
	private int prizeItemScrollTime = 400;

	/**
	 * Closes this screen when the finish action broadcast registered in onCreate arrives.
	 */
	private class FinishBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("con.pridenix.lexiaoyao.finish")) {
				LeXiaoYaoActivity.this.finish();
			}
		}

	}
}
