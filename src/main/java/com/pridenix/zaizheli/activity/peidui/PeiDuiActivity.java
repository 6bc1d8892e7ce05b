/*
 * Runs a timed pairing round against the server. The start button fetches the pairing state, and
 * when the state allows it a round request returns a countdown length in seconds. The countdown
 * ticks once a second through a Timer whose task posts timeRun to the UI thread, showing the time
 * in timeDialog while the scan animation plays. At zero the pairing result is fetched and shown in
 * infoDialog. The countdown start and length are saved in preferences, so reopening the screen
 * resumes or finishes a running round through showTimePopwindow and onResume.
 */
package com.pridenix.zaizheli.activity.peidui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.beans.ApplyDetailsVo;
import com.pridenix.zaizheli.beans.PeiDuiInfoVo;
import com.pridenix.zaizheli.beans.PeiDuiPeopelInfoContentVo;
import com.pridenix.zaizheli.beans.PeiduiStateVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.PeiDuiFailDialog;
import com.pridenix.zaizheli.dialog.PeiDuiPeopleInfoDialog;
import com.pridenix.zaizheli.dialog.PeiDuiTimeDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

/**
 * 打游戏
 */
public class PeiDuiActivity extends AbstractActivity {
	private PeiduiStateVo peiduiStateVo;
	private LinearLayout backLayout; //back
	private LinearLayout friendLayout;//friend
	private TextView tvName,tvJuLi,tvHeart;
	public static final String LUNCI ="lunci";
	private ImageButton imgBtnPeiDui;
	private FrameLayout frameLayout;
	private ImageView imgScan,imgDcan; //旋转扫描 和点
	private ImageView peiDuiPhoto;
	private MyAsyncTask<PeiDuiPeopelInfoContentVo> peiDuiInfo;
	private PeiDuiTimeDialog timeDialog;
	private PeiDuiPeopleInfoDialog infoDialog;
	private TimerTask task;
	private MyAsyncTask<ApplyDetailsVo> peopleZanLoad;
	private MyAsyncTask<PeiduiStateVo> peiDuiState;
	private MyAsyncTask<PeiDuiInfoVo> peiDuiTime;
	/**
	 * Stays true until the first state response with code "0". While true, that response only
	 * records the state, so opening the screen never starts a match by itself.
	 */
	private boolean isFirst = true;
	private Timer timer;
	private MediaPlayer mediaPlayer;
	/**
	 * Seconds left in the countdown. It is set from the server or from the saved start time, and
	 * timeRun lowers it once per tick.
	 */
	private int time;
	private String USER_PHOTO = "";
	private PeiDuiPeopelInfoContentVo peiDuiResult;
	private Handler handler = new Handler();
	private boolean isPeiDuiSuccess = false;//配对成功
	private boolean isGoLogin = false;//登录
	private boolean isLogin = true;//登录
	private Runnable timeRun;//倒计时  更新UI
	FinalBitmap fb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.game_peidui);
		playMusic(0);
		initView();
		initTime();
		getPeiDuiState();
	}
	 /**
	    * 初始化view
	    */
	private void initView() {
		fb = FinalBitmap.create(this);
		USER_PHOTO = SharedPreferenceUtil.getString(this, "userIcon");
		backLayout = (LinearLayout) findViewById(R.id.peidui_title_ll_left);
		friendLayout = (LinearLayout) findViewById(R.id.peidui_title_ll_right);
		timeDialog = new PeiDuiTimeDialog(this);
		infoDialog = new PeiDuiPeopleInfoDialog(this);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout1);
		// Makes the scan area a square whose side is Constants.WINDOW_WIDTH minus 44.
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
		params1.width = Constants.WINDOW_WIDTH-44;
		params1.height = params1.width;
		frameLayout.setLayoutParams(params1);
		imgScan = (ImageView) findViewById(R.id.im_scan);
		imgDcan = (ImageView) findViewById(R.id.im_dian);
		tvName = (TextView) findViewById(R.id.peidui_name);
		tvJuLi = (TextView) findViewById(R.id.peidui_juli);
		tvHeart = (TextView) findViewById(R.id.peidui_heart);
		peiDuiPhoto = (ImageView) findViewById(R.id.peidui_photo);
		imgBtnPeiDui = (ImageButton) findViewById(R.id.start_peidui);
		
		imgBtnPeiDui.setOnClickListener(new OnClickListener());
		backLayout.setOnClickListener(new OnClickListener());
		friendLayout.setOnClickListener(new OnClickListener());

		infoDialog.setDialogClickListener(new PeiDuiPeopleInfoDialog.OnDialogClickListener() {
			@Override
			public void goInfo() {
				Intent intent = new Intent(PeiDuiActivity.this, PeiDuiDetailsActivity.class);
				intent.putExtra("otherName", peiDuiResult.getUserName());
				intent.putExtra("isFriend", "0");
				intent.putExtra("distance", peiDuiResult.getDistance());
				startActivity(intent);
			}
			@Override
			public void confirm() {
				infoDialog.cancel();
			}
		});
		loadData();
	}
	/**
	 * 开始扫描
	 */
	private void startShaoMiao(){
		// The scan line turns a full circle about its own center every 2 seconds without end,
		// while the dots fade in over 3 seconds again and again. Both run until stopShaoMiao
		// clears them.
		RotateAnimation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(2000);
		ra.setRepeatCount(Animation.INFINITE); 
		LinearInterpolator lin = new LinearInterpolator();
		ra.setInterpolator(lin);
		imgScan.startAnimation(ra);
		AlphaAnimation alphaAnimation= new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(3000);
		alphaAnimation.setRepeatCount(Animation.INFINITE); 
		alphaAnimation.setFillAfter(true);
		imgDcan.startAnimation(alphaAnimation);
	}
	private void stopShaoMiao(){
		imgScan.clearAnimation();
		imgDcan.clearAnimation();
	}
	
	/**
	 * 获取配对状态
	 */
	private void getPeiDuiState(){
		peiDuiState = new MyAsyncTask<PeiduiStateVo>(true,this) {
			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}
			@Override
			public PeiduiStateVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPeiDuiState();
			}
			@Override
			public void after(PeiduiStateVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else if (result.getCode().equals("0")) {
					peiduiStateVo = result;
					// Flag "0" lets a match go ahead, and the round (lunci) is saved. On any call
					// after the first, initTime runs before setPeiDuiTime because timeRun cancels
					// the timer when a countdown ends, and a cancelled Timer cannot schedule new
					// tasks.
					if(result.getFlag().equals("0")){
						SharedPreferenceUtil.saveString(PeiDuiActivity.this, LUNCI, result.getLunci());
						if(!isFirst){
							initTime();
							startShaoMiao();
							setPeiDuiTime();
						}
					}else{
						PeiDuiFailDialog failDialog = new PeiDuiFailDialog(PeiDuiActivity.this);
						failDialog.show();
					}
					isFirst = false;
				} else {
					PeiDuiFailDialog failDialog = new PeiDuiFailDialog(PeiDuiActivity.this);
					failDialog.show();
				}
			}
		};
		peiDuiState.execute();
	}
	/**
	 * 开始配对
	 */
	private void setPeiDuiTime(){
		peiDuiTime = new MyAsyncTask<PeiDuiInfoVo>(true,this) {
			@Override
			public void exception() {
				stopShaoMiao();
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}
			@Override
			public PeiDuiInfoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().setPeiDuiInfor(peiduiStateVo.getLunci());
			}
			@Override
			public void after(PeiDuiInfoVo result) {
				if (result == null) {
					stopShaoMiao();
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else if (result.getCode().equals("0")) {
					// The start moment and the length are saved to preferences so
					// showTimePopwindow and onResume can rebuild the remaining time after the
					// screen is left or reopened.
					time = Integer.valueOf(result.getTime());
					timeDialog.setTimeString(getTimeFromInt(Integer.valueOf(result.getTime())));
					timeDialog.show();
					SharedPreferenceUtil.saveLong(PeiDuiActivity.this, "countDown", System.currentTimeMillis());
					SharedPreferenceUtil.saveInt(PeiDuiActivity.this, "downTime", Integer.valueOf(result.getTime()));
					downTime();
				}
			}
		};
		peiDuiTime.execute();
	}
	/**
	 * 配对结果
	 */
	private void getPeiDuiInfo(){
		peiDuiInfo = new MyAsyncTask<PeiDuiPeopelInfoContentVo>(true,this) {
			@Override
			public void exception() {
				stopShaoMiao();
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}
			
			@Override
			public PeiDuiPeopelInfoContentVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPeiDuiInfor(peiduiStateVo.getLunci());
			}
			
			
			@Override
			public void after(PeiDuiPeopelInfoContentVo result) {
				// The round is over whatever the outcome, so scanning stops and the saved round is
				// cleared before the result is checked.
				stopShaoMiao();
				SharedPreferenceUtil.saveString(PeiDuiActivity.this, LUNCI, "");
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else if (result.getCode().equals("0")) {
					peiDuiResult = result;
					infoDialog.setTextInfo(result.getNickname(), result.getDistance(), result.getTouxiang());
					infoDialog.show();
					// Once set, the start button only shows a toast instead of starting another
					// match.
					isPeiDuiSuccess = true;
				} else {
					showShortToastMessage("无匹配配对结果~~");
				}
			}
		};
		peiDuiInfo.execute();
	}
	
	/**
	 * 有倒计时 直接弹 -此页面只弹一次
	 */
	private void showTimePopwindow(){
		long countTime  = SharedPreferenceUtil.getLong(this, "countDown");
		int downTime = SharedPreferenceUtil.getInt(this, "downTime");
		// A saved start of 0 means no countdown is running, and nothing is shown.
		if(0!=countTime){
			// Remaining seconds equal saved length plus saved start minus now. For example, a 300
			// second countdown saved 60000 ms ago gives (300000 - 60000) / 1000 = 240.
			int timeCountDown = (int) ((downTime*1000+countTime-System.currentTimeMillis())/1000);
			if(timeCountDown>0){
				time = timeCountDown;
				createTimePop();
				timeDialog.setTimeString(getTimeFromInt(time));
				downTime();
			}else{
				SharedPreferenceUtil.saveLong(this, "countDown", 0l);
				SharedPreferenceUtil.saveInt(this, "downTime", 0);
				getPeiDuiInfo();
			}
		}
	}
	
	private void createTimePop(){
		timeDialog.show();
		startShaoMiao();
	}
	private void initTime() {
		// This task is never scheduled here; downTime cancels and replaces it before scheduling
		// its own.
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(timeRun);
			}
		};
		// A previous timer may still be ticking, so it is cancelled before a new one replaces it.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Polls every 5 ms until the window has a token, since the countdown dialog cannot be
		// shown before the window is attached. It then runs showTimePopwindow once and is not
		// posted again.
		Runnable r = new Runnable() {
			public void run() {
				if (getWindow().getDecorView().getWindowToken() != null) {
					showTimePopwindow();
					handler.removeCallbacks(this);
				} else {
					handler.postDelayed(this, 5);
				}
			}
		};
		handler.post(r);
		timeRun = new Runnable() {
			public void run() {
				// Runs on the UI thread once per tick. At zero it closes the dialog, cancels the
				// timer, clears the saved countdown and fetches the result.
				time = time - 1;
				LogUtil.i("倒计时----" + time);
				if (time <= 0) {
					timeDialog.cancel();
					timer.cancel();
					time = 0;
					SharedPreferenceUtil.saveLong(PeiDuiActivity.this, "countDown", 0l);
					SharedPreferenceUtil.saveInt(PeiDuiActivity.this, "downTime", 0);
					getPeiDuiInfo();
				} else {
					timeDialog.setTimeString(getTimeFromInt(time));
				}
			}
		};
	}
	/**
	 * Formats seconds as two-digit minutes and seconds: 125 gives 2 minutes 5 seconds, "02:05".
	 * Zero or negative gives "00:00", and 100 minutes or more keeps all digits.
	 */
	private String getTimeFromInt(int time) {
		String s = "";
		if (time <= 0) {
			s = "00:00";
		} else {
			int minutes = time / 60;
			int seconds = time % 60;
			String minuteText, secondText;
			if (minutes >= 10) {
				minuteText = String.valueOf(minutes);
			} else {
				minuteText = "0" + String.valueOf(minutes);
			}
			if (seconds >= 10) {
				secondText = String.valueOf(seconds);
			} else {
				secondText = "0" + String.valueOf(seconds);
			}
			s = minuteText + ":" + secondText;
		}
		return s;
	}
	
	private void downTime() {
		// Cancelling the previous task stops a second task from also posting timeRun, which would
		// take two seconds off each second.
		if (timer != null && task != null) {
			task.cancel();
		}
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(timeRun);
			}
		};
		// The first tick comes after one second, then one every second. Timer.schedule throws
		// IllegalStateException on a cancelled timer, so each caller path runs initTime first.
		timer.schedule(task, 1000, 1000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// isGoLogin is set by the start button. On return, the timer, state and user data are
		// reloaded only if Constants.username is non-empty.
		if(isGoLogin){
			isGoLogin = false;
			if(null!=Constants.username&&!Constants.username.equals("")){
				initTime();
				getPeiDuiState();
				loadData();
			}
		}
		long countTime  = SharedPreferenceUtil.getLong(this, "countDown");
		int downTime = SharedPreferenceUtil.getInt(this, "downTime");
		if(0!=countTime){
			// Recomputes remaining seconds from the saved start so the dialog reflects time passed
			// while paused. A countdown already over gives a negative value, which shows as
			// "00:00".
			time = (int) ((downTime*1000+countTime-System.currentTimeMillis())/1000);
			timeDialog.setTimeString(getTimeFromInt(time));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		// Stops the countdown ticks, releases the player and passes each of the four requests to
		// closeAsynctask.
		if (timer != null) {
			timer.purge();
			timer.cancel();
		}
		if(null!=mediaPlayer){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		AbstractActivity.closeAsynctask(peiDuiInfo);
		AbstractActivity.closeAsynctask(peopleZanLoad);
		AbstractActivity.closeAsynctask(peiDuiState);
		AbstractActivity.closeAsynctask(peiDuiTime);
	}
	private void loadData() {
		peopleZanLoad = new MyAsyncTask<ApplyDetailsVo>(this, "正在加载...", false) {
			@Override
			public ApplyDetailsVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPeiDuiPraise();
			}
			@Override
			public void after(ApplyDetailsVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else if (result.getCode().equals("0")) {
					// Shows the user's own icon and nickname from Constants with the praise count
					// from the server. The distance is always "0.00km".
					fb.display(peiDuiPhoto, Constants.userIcon);
					tvName.setText(Constants.nickName);
					tvHeart.setText(result.getPraise());
					tvJuLi.setText("0.00km");
				} else {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				}
			}
			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}
		};
		peopleZanLoad.execute();
	}
	
	private void playMusic(int type){
		 try {
			 	// Any earlier player is stopped and released before a new one is made, so only one
			 	// sound plays at a time.
			 	if(mediaPlayer != null){
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
		   		mediaPlayer = new MediaPlayer();
	           	AssetFileDescriptor fileDescriptor = null;
	            // Type 0 is gated by the music setting and types 1 to 3 by the sound setting. When
	            // the setting is off, the new player is left without data and nothing plays.
	            switch(type){
		            case 0:
		            	if(SharedPreferenceUtil.getMusic(this)){
		            		fileDescriptor = this.getAssets().openFd("entergame.mp3");
	            			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
	            					fileDescriptor.getLength());
	            			mediaPlayer.prepare();
	            			mediaPlayer.start();
		            	}
		            	break;
		            case 1:
		            	if(SharedPreferenceUtil.getSound(this)){
		            		fileDescriptor = this.getAssets().openFd("starygame.wav");
	            			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
	            					fileDescriptor.getLength());
	            			mediaPlayer.prepare();
	            			mediaPlayer.start();
		            	}
		            	break;
		            case 2:
		            	if(SharedPreferenceUtil.getSound(this)){
		            		fileDescriptor = this.getAssets().openFd("getprize.wav");
	            			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
	            					fileDescriptor.getLength());
	            			mediaPlayer.prepare();
	            			mediaPlayer.start();
		            	}
		            	break;
		            case 3:
		            	if(SharedPreferenceUtil.getSound(this)){
		            		fileDescriptor = this.getAssets().openFd("getscore.wav");
	            			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
	            					fileDescriptor.getLength());
	            			mediaPlayer.prepare();
	            			mediaPlayer.start();
		            	}
		            	break;
	            }
	            // The descriptor is closed only after setDataSource and prepare have used it.
	            if (fileDescriptor != null) {
	            	fileDescriptor.close();
	            }
		 }catch (Exception e){
			 
		 }

	}

	private class OnClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.peidui_title_ll_left:
					finish();
					break;
				case R.id.peidui_title_ll_right:
					Intent intent = new Intent(PeiDuiActivity.this, PeiDuiFriendActivity.class);
					startActivity(intent);
					break;
				case R.id.start_peidui:
					// When intentLoginActivity returns true, isGoLogin makes the next onResume
					// reload the screen.
					isLogin=intentLoginActivity();
					if(isLogin){
						isGoLogin = true;
					}
					// A matched user cannot start again. Otherwise the start sound plays and the
					// state request runs, which starts the match because isFirst is false after
					// the first successful state response.
					if(isPeiDuiSuccess){
						showShortToastMessage("您已配对成功~~");
						return;
					}
					playMusic(1);
					getPeiDuiState();
					break;
			}
		}
	}

}
