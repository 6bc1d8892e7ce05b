/*
 * Runs passwordless login by SMS code: the user enters a phone number (pre-filled from the device
 * when readable) and a verification code, and the login button only acts once both pass
 * validation. Both text watchers write the shared fields phone and identifyingCodeStr and set two
 * flags, and the background tasks read those fields when they run. The code button asks the server
 * to send a code and starts a 60-second countdown. A successful login stores the profile in
 * preferences and static fields, then shows LoginDialog, whose choices call submitData to fetch a
 * second profile. The countdown timer is cancelled in onDestroy.
 */
package com.pridenix.sinologin.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.sinologin.activity.BaseActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.bean.BaseVo;
import com.pridenix.sinologin.bean.LoginVo;
import com.pridenix.sinologin.bean.UserInfoVo;
import com.pridenix.sinologin.dialog.AllowPhoneNumDialog;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.IntentUtil;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ValidUtil;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.mycenter.ReightFirstActivity;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SolveBugBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 免密快速登录
 */
public class NoPasswordQuicklyLoginActivity extends BaseActivity implements
		IBase, View.OnClickListener {

	private Button registerBtn;
	private EditText registerPhone, registerIdentifyingCode;
	private String phone;// 手机号
	/**
	 * Seconds left in the resend countdown; each timer tick lowers it by one, and it is set back
	 * to 60 when it reaches 0, so the next countdown starts from 60 again.
	 */
	private int recLen = 60;// 记录验证码按钮的秒数
	private Button reight_identifyingcode_btn;
	/**
	 * Sent with every login request alongside the phone and code.
	 */
	private String proIden = Constants.proIden;
	/**
	 * Set by the phone watcher; the login button is enabled only when this and verificationflag
	 * are both true.
	 */
	private boolean phoneflag = false;// 判断手机号是否通过验证
	private boolean verificationflag = false;// 判断验证码是否通过验证
	/**
	 * Holds the device's own line number when it can be read; it stays empty otherwise.
	 */
	private String phoneId = "";// 本机手机号
	private TextView verification_code_error;
	private LinearLayout switchloginlayout;// 切换登录布局
	/**
	 * Latest text of the code field, read later by the login request on its background thread.
	 */
	private String identifyingCodeStr;
	private boolean agreeflag = false;// 是否已读取到本机手机号
	/**
	 * Created anew by each haveTime call and cancelled either when the countdown ends or in
	 * onDestroy.
	 */
	private Timer timer;// 验证码倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		// Registers this screen so that IntentUtil.finishActivityAll, called after login, can
		// close it with the others.
		if (IntentUtil.ALL_ACTIVITY != null) {
			IntentUtil.ALL_ACTIVITY.add(this);
		}
		titleView.setText(R.string.nohave_pwd_login);// 免密快速登陆
		templateButtonLeft.setVisibility(View.VISIBLE);
		titleRightText.setVisibility(View.VISIBLE);
		init();
		addListener();
		// Any exception while reading or trimming the number, such as one shorter than 11
		// characters, is caught here, leaving the field empty and the phone box blank.
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			phoneId = tm.getLine1Number();
			if (!phoneId.equals("") && phoneId != null) {
				// Keeps only the last 11 characters, so a 14-character number with a +86 prefix is
				// cut down to its 11 local digits.
				String subPhone = phoneId.substring(
						phoneId.length() - 11, phoneId.length());
				registerPhone.setText(subPhone);
				agreeflag = true;
			}

		} catch (Exception e) {
			// 无法读取本机号码时忽略
		}
	}

	@Override
	public void init() {
		registerBtn = (Button) findViewById(R.id.reight_btn);
		// Starts disabled, but setOnClickListener in addListener makes the view clickable again,
		// so the flag check in onClick is what actually gates login.
		registerBtn.setClickable(false);// 把button设为不可点击
		registerBtn.setText(getResources().getString(R.string.login));
		registerPhone = (EditText) findViewById(R.id.reight_phone);
		registerIdentifyingCode = (EditText) findViewById(R.id.reight_identifyingcode_et);
		reight_identifyingcode_btn = (Button) findViewById(R.id.reight_identifyingcode_btn);
		verification_code_error = (TextView) findViewById(R.id.forget_pwd_tv);
		switchloginlayout = (LinearLayout)findViewById(R.id.switchloginlayout);
		switchloginlayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void addListener() {
		templateButtonLeft.setOnClickListener(this);
		titleRightText.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		reight_identifyingcode_btn.setOnClickListener(this);
		switchloginlayout.setOnClickListener(this);
		registerPhone.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// ValidUtil returns an error message when the phone is invalid and an empty or
				// null value when it is valid, which is why a non-empty result means failure.
				phone = registerPhone.getText().toString();
				String validPhone = ValidUtil.validPhone(phone);
				if (TextUtil.stringIsNotNull(validPhone)) {
					phoneflag = false;
					registerBtn.setClickable(false);
					registerBtn.setBackgroundResource(R.drawable.nottouch_button);
				} else {
					phoneflag = true;
					// The button is enabled only when the code is already valid too; if the code
					// becomes valid later, the code watcher enables it instead.
					if (verificationflag) {
						registerBtn.setClickable(true);
						registerBtn
								.setBackgroundResource(R.drawable.apply_btn_selector_moring);
					}
				}

			}
		});

		registerIdentifyingCode.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				identifyingCodeStr = registerIdentifyingCode.getText().toString();
				String validIdentifyingCode = ValidUtil
						.validIdentifyingCode(identifyingCodeStr);
				// Mirrors the phone watcher: a non-empty message means the code is invalid, so the
				// button greys out.
				if (TextUtil.stringIsNotNull(validIdentifyingCode)) {
					verificationflag = false;
					registerBtn.setClickable(false);
					registerBtn.setBackgroundResource(R.drawable.nottouch_button);
				} else {
					verificationflag = true;
					if (phoneflag) {
						registerBtn.setClickable(true);
						registerBtn
								.setBackgroundResource(R.drawable.apply_btn_selector_moring);
					}
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the title's right text sets an intent; it is started after the switch, while every
		// other case leaves it null.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_but_left:
			finish();
			break;
		case R.id.title_right_text:
			intent = new Intent(this, ReightFirstActivity.class);
			break;
		case R.id.reight_btn:
			// Both flags must be true, so a tap on a button that is clickable but grey does
			// nothing.
			if (phoneflag & verificationflag) {
				noPWDLogin();
			}
			break;
		case R.id.reight_identifyingcode_btn:
			// Reads the phone again at tap time, so the code request uses exactly what is in the
			// box now, even if the watcher has not run.
			phone = registerPhone.getText().toString();
			String validPhone = ValidUtil.validPhone(phone);
			if (TextUtil.stringIsNotNull(validPhone)) {
				verification_code_error.setText(validPhone);
				verification_code_error.setVisibility(View.VISIBLE);
				return;
			} else {
				verification_code_error.setVisibility(View.INVISIBLE);
			}
			// Stays disabled while the request runs; results "100", "203", "99", unknown codes
			// and a failed request re-enable it, and after "1" the countdown re-enables it.
			reight_identifyingcode_btn.setClickable(false);
			getIdentifyinCode();
			break;
		case R.id.switchloginlayout:// 切换登录
			finish();
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}

	}

	 /** 获取验证码 */
	private void getIdentifyinCode() {
		new MyAsyncTask<BaseVo>(true, this) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				// Runs off the UI thread and reads the shared phone field as it is when the task
				// starts.
				return RemoteImpl.getInstance().NoPasswordLoginCode(phone);
			}

			@Override
			public void after(BaseVo result) {
				// Code "1" means the code was sent, so the countdown starts. "100" shows
				// AllowPhoneNumDialog, whose cancel opens ReightFirstActivity.
				if (result.getCode().equals("1")) {
					haveTime();
					verification_code_error.setVisibility(View.INVISIBLE);
				} else if (result.getCode().equals("100")) {
					reight_identifyingcode_btn.setClickable(true);
					allowdialog();
				} else if (result.getCode().equals("203")) {
					reight_identifyingcode_btn.setClickable(true);
					verification_code_error.setVisibility(View.VISIBLE);
					verification_code_error.setText(getString(R.string.code203));
				} else if (result.getCode().equals("99")) {
					reight_identifyingcode_btn.setClickable(true);
					verification_code_error.setVisibility(View.VISIBLE);
					verification_code_error.setText(getString(R.string.code99));
				} else {
					// Any other code gets the generic failure text and frees the button so the
					// user can try again.
					reight_identifyingcode_btn.setClickable(true);
					verification_code_error.setVisibility(View.VISIBLE);
					verification_code_error
							.setText(getString(R.string.verifynum_failed));
				}
			}

			@Override
			public void exception() {
				// A thrown request is handled like an unknown code: the button is freed and the
				// failure text shown.
				reight_identifyingcode_btn.setClickable(true);
				verification_code_error.setVisibility(View.VISIBLE);
				verification_code_error
						.setText(getString(R.string.verifynum_failed));
			}
		}.execute();
	}

	/** 验证码60秒动态计时 */
	private void haveTime() {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				// TimerTask runs on a background thread, so the view and recLen updates are posted
				// to the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						// Decrements before drawing, so the first tick, one second after the
						// start, shows 59 and the 60th tick shows 0.
						recLen = recLen - 1;
						reight_identifyingcode_btn
								.setBackgroundResource(R.drawable.nottouch_button);
						reight_identifyingcode_btn.setText(new StringBuilder()
								.append(recLen).append("秒后重新发送").toString());
						// When recLen reaches 0 the timer stops and the button is restored; recLen
						// is reset to 60 for the next send.
						if (recLen < 1) {
							timer.cancel();
							reight_identifyingcode_btn.setClickable(true);
							recLen = 60;
							reight_identifyingcode_btn
									.setBackgroundResource(R.drawable.apply_btn_selector_moring);
							reight_identifyingcode_btn
									.setText(getString(R.string.send_again));
						}
					}
				});
			}
		};
		// The first tick comes after one second and later ticks every second, so the whole
		// countdown takes about 60 seconds.
		timer.schedule(task, 1000, 1000);
	}

	// 免密快速登陆请求
	private void noPWDLogin() {
		new MyAsyncTask<BaseVo>(this, true, getString(R.string.logining)) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				// Sends the phone and code held in the fields, which the watchers last updated,
				// together with proIden.
				return RemoteImpl.getInstance().NoPasswordLogin(phone,
						identifyingCodeStr, proIden);
			}

			@Override
			public void after(BaseVo result) {
				// Only "1" counts as success; every other code shows the wrong-code message.
				if (result.getCode().equals("1")) {// 登陆成功
					verification_code_error.setVisibility(View.INVISIBLE);
					UserInfoVo userInfo = result.getResult();
					SharedPreferenceUtil.saveUserName(NoPasswordQuicklyLoginActivity.this,
							userInfo.getUserName());
					SharedPreferenceUtil.saveNickName(NoPasswordQuicklyLoginActivity.this,
							userInfo.getNickname());
					SharedPreferenceUtil.saveUserIcon(NoPasswordQuicklyLoginActivity.this,
							userInfo.getSrc());
					SharedPreferenceUtil.saveUserId(NoPasswordQuicklyLoginActivity.this,
							userInfo.getId());
					// Copies the profile into static fields of Constants and SolveBugBean so other
					// screens can read it without going to preferences.
					Constants.nickName = userInfo.getNickname();
					Constants.username = userInfo.getUserName();
					Constants.userId = userInfo.getId();
					Constants.userIcon = userInfo.getSrc();
					Constants.pSex = userInfo.getSex();
					SolveBugBean.nickname = userInfo.getNickname();
					SolveBugBean.username = userInfo.getUserName();
					SolveBugBean.userId = userInfo.getId();
					SolveBugBean.pSex = userInfo.getSex();
					SolveBugBean.userIcon = userInfo.getSrc();
					// Shown only after all the profile fields above are stored, so both dialog
					// choices act on a saved login.
					dialog();
				} else {
					verification_code_error.setVisibility(View.VISIBLE);
					verification_code_error
							.setText(getString(R.string.verification_code_error));
				}
			}

			// A failed login request does nothing here: no message is shown and the button stays
			// as it was.
			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * Both choices submit the phone to the second login service and close every registered
	 * activity; cancel then opens UserAgreeActivity.
	 */
	private void dialog() {
		LoginDialog dialog = new LoginDialog(this);
		dialog.setCallBack(new LoginDialog.CallBack() {

			@Override
			public void sure() {
				submitData();
				IntentUtil.finishActivityAll();
				showShortToast("登录成功，跳转首页面");
			}

			@Override
			public void cancle() {
				submitData();
				IntentUtil.finishActivityAll();
				Intent accountIntent = new Intent(NoPasswordQuicklyLoginActivity.this,
						UserAgreeActivity.class);
				startActivity(accountIntent);
			}
		});
		// Taps outside do not close the dialog, so one of its two choices must be picked and the
		// follow-up submit always runs.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Shown when the code request returns "100"; sure only closes the dialog, while cancel also
	 * opens the registration screen.
	 */
	private void allowdialog() {
		final AllowPhoneNumDialog dialog = new AllowPhoneNumDialog(this);
		dialog.setCallBack(new AllowPhoneNumDialog.AllowCallBack() {

			@Override
			public void sure() {
				dialog.dismiss();
			}

			@Override
			public void cancle() {
				dialog.dismiss();
				Intent intent = new Intent(NoPasswordQuicklyLoginActivity.this,
						ReightFirstActivity.class);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	// 提交数据方法
	private void submitData() {
		// This service treats "0" as success, unlike the "1" used by the two login requests above.
		new MyAsyncTask<LoginVo>(false, this) {

			@Override
			public LoginVo before(Void... params) throws Exception {
				// Sends only the phone, with the other two arguments left empty.
				return RemoteImpl.getInstance().phpLoginSubmitData(
						phone, "", "");
			}

			@Override
			public void after(LoginVo result) {
				// On success each profile field is stored under its matching key constant from
				// LoginActivity.
				if (result.getCode().equals("0")) {
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this,
							LoginActivity.pUsername, result.getUser_name());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this,
							LoginActivity.pNickname, result.getNick_name());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this,
							LoginActivity.pImg, result.getImg());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this,
							LoginActivity.pId, result.getId());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this,
							LoginActivity.pSex, result.getSex());
					SharedPreferenceUtil
							.saveString(NoPasswordQuicklyLoginActivity.this,
									LoginActivity.pJifen,
									result.getJifen());
					SharedPreferenceUtil
							.saveString(NoPasswordQuicklyLoginActivity.this,
									LoginActivity.pRemark,
									result.getRemark());
					SharedPreferenceUtil
							.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pTag,
									result.getTag());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this,
							LoginActivity.pUserid,
							result.getUserid());
					SharedPreferenceUtil
							.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pEmail,
									result.getEmail());
					SharedPreferenceUtil
							.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pQuyu,
									result.getQuyu());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this,
							LoginActivity.pChannel,
							result.getChannel());
					SharedPreferenceUtil
							.saveString(NoPasswordQuicklyLoginActivity.this, LoginActivity.pCoin,
									result.getCoin());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this,
							LoginActivity.pShengri,
							result.getShengri());
					SharedPreferenceUtil.saveString(NoPasswordQuicklyLoginActivity.this,
							LoginActivity.pBackground,
							result.getBackground());
				}else{
					// On failure the server's own message is shown and nothing is stored.
					showShortToast(result.getMessage());
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is null when no code was ever sent; cancelling it stops ticks from updating
		// views after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		
	}

}
