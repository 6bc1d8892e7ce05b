/*
 * Second registration step: takes the nickname and password passed from ReightFirstActivity,
 * collects a phone number and verification code, requests the code and then submits all four
 * values. The register button stays unclickable until the agreement box is checked. After a code
 * is sent, a Timer counts down 60 seconds on the UI thread before the code button can be used
 * again. On success, user details are saved to shared preferences and Constants, a push alias is
 * set through a Handler that retries, every tracked activity is finished and a refresh broadcast
 * is sent.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.IntentUtil;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ValidUtil;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @description:注册
 * 
 */
public class ReightActivity extends AbstractActivity implements IBase,
		View.OnClickListener{

	private String nickname;
	private String password;
	
	private EditText reightPhone;
	private Button reightBtn;
	private Button reightIdentifyingcodeBtn;
	private EditText reightIdentifyingcodeEt;
	private CheckBox reightAgreeCb;
	private LinearLayout reightLookRule;
	
	/**
	 * Read in onClick and then used by the background tasks, so it holds whatever the user entered
	 * at the last click.
	 */
	private String phone;
	private String identifyingCodeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reight);
		// Registering here lets IntentUtil.finishActivityAll close this screen after a successful
		// registration.
		if (IntentUtil.ALL_ACTIVITY != null) {
			IntentUtil.ALL_ACTIVITY.add(this);
		}
		titleView.setText(R.string.reight);
		templateButtonRight.setVisibility(View.INVISIBLE);

		Intent it = getIntent();
		// Extras set by ReightFirstActivity; each is null if that extra is absent.
		nickname = it.getStringExtra(ReightFirstActivity.NICKNAME);
		password = it.getStringExtra(ReightFirstActivity.PASSWROD);
		init();
		addListener();
	}

	@Override
	public void init() {
		reightPhone = (EditText) findViewById(R.id.reight_phone);
		reightIdentifyingcodeBtn = (Button) findViewById(R.id.reight_identifyingcode_btn);
		reightIdentifyingcodeEt = (EditText) findViewById(R.id.reight_identifyingcode_et);
		reightAgreeCb = (CheckBox) findViewById(R.id.reight_agree_cb);
		reightBtn = (Button) findViewById(R.id.reight_btn);
		reightLookRule = (LinearLayout) findViewById(R.id.reight_look_rule);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ModifyStyle.modifyIdentifyingcodeBtn(this, reightIdentifyingcodeBtn);
		// Restores the style that matches the current clickable state, which the checkbox listener
		// controls.
		if(reightBtn.isClickable()){
			ModifyStyle.modifySendButton(this, reightBtn);
		}else{
			reightBtn.setBackgroundResource(R.drawable.logins_inputblock_bg_denglu_selected);
		}
    }
	@Override
	public void addListener() {
		reightIdentifyingcodeBtn.setOnClickListener(this);
		reightBtn.setOnClickListener(this);
		reightLookRule.setOnClickListener(this);
		reightAgreeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Clickability follows the agreement checkbox directly.
				reightBtn.setClickable(isChecked);
				if(isChecked){
					ModifyStyle.modifySendButton(ReightActivity.this, reightBtn);
				}else{
					reightBtn.setBackgroundResource(R.drawable.logins_inputblock_bg_denglu_selected);
				}
			}
		});
		// Starts disabled and styled as such until the box is checked.
		reightBtn.setBackgroundResource(R.drawable.logins_inputblock_bg_denglu_selected);
		reightBtn.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		String errorMsg;
		switch (v.getId()) {
		case R.id.reight_identifyingcode_btn:
			phone = reightPhone.getText().toString();
			errorMsg = ValidUtil.validPhone(phone);
			if (TextUtil.stringIsNotNull(errorMsg)) {
				showShortToastMessage(errorMsg);
			} else {
				// Disabled before the request so repeated taps do not send duplicate requests; it
				// is re-enabled on an error code, on exception or when the countdown ends.
				reightIdentifyingcodeBtn.setClickable(false);
				getIdentifyinCode();
			}
			break;
		case R.id.reight_btn:
			phone = reightPhone.getText().toString();
			errorMsg = ValidUtil.validPhone(phone);
			if(TextUtil.stringIsNotNull(errorMsg)){
				showShortToastMessage(errorMsg);
			}else{
				// The code is validated only after the phone number passes, so at most one error
				// toast appears.
				identifyingCodeStr = reightIdentifyingcodeEt.getText().toString();
				errorMsg = ValidUtil.validIdentifyingCode(identifyingCodeStr);
				if(TextUtil.stringIsNotNull(errorMsg)){
					showShortToastMessage(errorMsg);
				}else{
					reight();
				}
			}
			break;
		case R.id.reight_look_rule:
			Intent it = new Intent(this,ClauseActivity.class);
			startActivity(it);
			break;
		}

	}

	/**
	 * 获取验证码
	 */
	private void getIdentifyinCode() {
		new MyAsyncTask<BaseVo>(false, this) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getIdentifyinCode(phone);
			}

			@Override
			public void after(BaseVo result) {
				if(result.getCode().equals("0")){
					//发送成功后60秒再次发送,并将按钮颜色修改
					haveTime();
				}else{
					// Code "3" also clears the code field; both failure branches re-enable the
					// button.
					if(result.getCode().equals("3")){
						showShortToastMessage(result.getMessage());
						reightIdentifyingcodeEt.setText("");
						reightIdentifyingcodeBtn.setClickable(true);
					}else{
						//再次获取
						reightIdentifyingcodeBtn.setClickable(true);
						showShortToastMessage(result.getMessage());
					}
				}

			}

			@Override
			public void exception() {
				reightIdentifyingcodeBtn.setClickable(true);
			}
		}.execute();

	}

	/**
	 * 注册
	 */
	private void reight() {
		new MyAsyncTask<BaseVo>(this, true,getString(R.string.reighting)) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				// Sends the phone, password, nickname and code captured at click time.
				return RemoteImpl.getInstance().completeReight(phone, password, nickname, identifyingCodeStr);
			}

			@Override
			public void after(BaseVo result) {
				showShortToastMessage(result.getMessage());
				if(result.getCode().equals("0")){
					SharedPreferenceUtil.saveUserName(ReightActivity.this, result.getUserName());
					SharedPreferenceUtil.saveUserId(ReightActivity.this, result.getUserId());
					SharedPreferenceUtil.saveUserIcon(ReightActivity.this, result.getImgUrl());
					SharedPreferenceUtil.saveUserInviteCode(ReightActivity.this, result.getInvite_code());
					SharedPreferenceUtil.saveNickName(ReightActivity.this, result.getNickName());
					// Constants mirrors the saved preferences so other screens can read the user
					// in memory.
					Constants.username = result.getUserName();
					Constants.userId = result.getUserId();
					Constants.userIcon = result.getImgUrl();
					Constants.userInviteCode = result.getInvite_code();
					Constants.nickName = result.getNickName();
					
					// Alias is a fixed prefix followed by the returned user name.
					setAlias("ExampleStudio" + result.getUserName());
					
					IntentUtil.finishActivityAll();
					Intent it = new Intent();
					it.setAction("com.pridenix.interactivecircle.refresh");
					sendBroadcast(it);
				}

			}

			@Override
			public void exception() {
				
			}
		}.execute();
	}

	/**
	 * Seconds left in the resend countdown; reset to 60 when a countdown ends.
	 */
	private int recLen = 60;

	/**
	 * The countdown currently running, cancelled when the screen is destroyed.
	 */
	private Timer countdownTimer;

	@Override
	protected void onDestroy() {
		// Cancels the timer so no ticks post UI updates after the screen is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * 验证码改变时,控制重发时间
	 */
	private void haveTime() {
		// A new Timer is made for each successful send, and the field keeps the most recent one.
		final Timer timer = new Timer();
		countdownTimer = timer;
		TimerTask task = new TimerTask() {
			public void run() {
				// TimerTask runs on the timer's thread, so the button updates are posted to the UI
				// thread.
				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						// Decrements first, so the first tick shows 59; on the 60th tick recLen
						// reaches 0, the timer stops and the button is restored.
						recLen--;
						reightIdentifyingcodeBtn.setBackgroundResource(R.drawable.personcenterinvite_btn_noon);
						reightIdentifyingcodeBtn.setText(recLen + getString(R.string.later_send_again));
						if (recLen < 1) {
							timer.cancel();
							reightIdentifyingcodeBtn.setClickable(true);
							recLen = 60;
							reightIdentifyingcodeBtn.setBackgroundResource(R.drawable.right_btn_selector);
							reightIdentifyingcodeBtn.setText(getString(R.string.send_again));
						}
					}
				});
			}
		};
		// First tick after 1000 ms, then one every 1000 ms.
		timer.schedule(task, 1000, 1000);// 1秒后开始,每秒执行一次
	}
	
	private void setAlias(String loginName){
		// Goes through the Handler so the delayed retries from the callbacks take the same path.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, loginName));
	}

	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002; 
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 needs nothing more; code 6002 queues a retry 60000 ms later; any other code
			// is ignored.
			switch (code) {
			case 0:
				break;
			case 6002:
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				break;
			default:
			}
		}
	};
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				break;
			case 6002:
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
				break;
			default:
			}
		}
	};

	/**
	 * Created during field initialisation on the activity's thread, so messages are handled on
	 * that thread's looper.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// Sets only the alias; tags are passed as null.
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null,
						mAliasCallback);
				break;
			case MSG_SET_TAGS:
				// Sets only the tags; the alias is passed as null.
				JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj,
						mTagsCallback);
				break;
			default:
			}
		}
	};
	

}
