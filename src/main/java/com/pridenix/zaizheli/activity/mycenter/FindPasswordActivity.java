/*
 * Runs a two-step password recovery: the user requests an SMS code for a phone number, then
 * submits that code for server validation. On success this screen closes and
 * UpdatePasswordActivity opens, carrying the code and the phone. The phone field is validated
 * again on each button press and stored in phone, which both background tasks read. A successful
 * code request starts a once-per-second countdown on the request button, which stays unclickable
 * until the countdown ends; onDestroy cancels the last started timer.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ValidUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  找回密码界面
 *
 *
 */
public class FindPasswordActivity extends AbstractActivity implements IBase,View.OnClickListener {
	private EditText reightPhone,reightIdentifyingcodeEt;
	private Button reightIdentifyingcodeBtn, reightBtn;
	/**
	 * Intent extra keys under which reight() passes the validated code and phone to the next
	 * screen.
	 */
	public static final String FINDPASSWORD_CODE = "FINDPASSWORD_CODE";// 短信确认码
	public static final String PHONE = "phone";// 注册手机号
	private String identifyingCodeStr;// 手机验证码
	private String phone;// 用户电话号码
	/**
	 * Counts down from 60 to 0 during the resend wait and is reset to 60 when the wait ends, so a
	 * later countdown starts full again.
	 */
	private int recLen = 60; // 重新发送倒计时秒数
	private Timer countdownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		titleView.setText(getString(R.string.login_font_password));
		templateButtonRight.setVisibility(View.INVISIBLE);
		
		init();
		addListener();
		
	}
	
	@Override
	public void init() {
		reightPhone = (EditText) findViewById(R.id.reight_phone);//手机号码
		reightIdentifyingcodeBtn = (Button) findViewById(R.id.reight_identifyingcode_btn);//获取验证码
		reightIdentifyingcodeEt = (EditText) findViewById(R.id.reight_identifyingcode_et);//验证码
		reightBtn = (Button) findViewById(R.id.reight_btn);//提交按钮

	}

	@Override
	public void addListener() {
		reightIdentifyingcodeBtn.setOnClickListener(this);
		reightBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.reight_identifyingcode_btn:
			phone = reightPhone.getText().toString();
			String error = ValidUtil.validPhone(phone);
			if(TextUtil.stringIsNotNull(error)) {
				showShortToastMessage(error);
			} else {
				
				// Disabled before the request so the code cannot be requested twice; it becomes
				// clickable again on failure or when the countdown ends.
				reightIdentifyingcodeBtn.setClickable(false);
				getIdentifyinCode();
			}
			break;
			
		case R.id.reight_btn:
			phone = reightPhone.getText().toString();
			String error1 = ValidUtil.validPhone(phone);
			
			if(TextUtil.stringIsNotNull(error1)) {
				showShortToastMessage(error1);
			}  else {
				identifyingCodeStr = reightIdentifyingcodeEt.getText().toString();
				String identifyingCode = ValidUtil.validIdentifyingCode(identifyingCodeStr);
				if(TextUtil.stringIsNotNull(identifyingCode)) {
					showShortToastMessage(identifyingCode);
				}  else {
					reight();
				}
			}
			break;
		}
		
	}
	/** 获取短信验证码 */
	private void getIdentifyinCode() {
		new MyAsyncTask<BaseVo>(false, this) {
			@Override
			public BaseVo before(Void... arg0) throws Exception {
				return RemoteImpl.getInstance().getFindPasswordCode(phone);
			}

			@Override
			public void after(BaseVo result) {
				if(result.getCode().equals("0")) {
					haveTime();
				} else if(result.getCode().equals("3")) {
					showShortToastMessage(result.getMessage());
					reightIdentifyingcodeEt.setText("");
					reightIdentifyingcodeBtn.setClickable(true);
				} else {
					reightIdentifyingcodeBtn.setClickable(true);
					showShortToastMessage(result.getMessage());
				}

			}

			@Override
			public void exception() {
				reightIdentifyingcodeBtn.setClickable(true);
			}
		}.execute();

	}

	private void reight() {
		new MyAsyncTask<BaseVo>(this, true, getString(R.string.identifying)) {
			
			@Override
			public BaseVo before(Void... arg0) throws Exception {
				
				return RemoteImpl.getInstance().validateCode(phone, identifyingCodeStr);
			}
			
			@Override
			public void after(BaseVo result) {
				// The server message is shown for every result, whether it succeeded or failed.
				FindPasswordActivity.this.showShortToastMessage(result.getMessage());
				if(result.getCode().equals("0")) {
					// Finishing before starting the update screen removes this screen from the
					// back stack, so pressing back from the update screen does not return here.
					finish();
					Intent intent = new Intent(FindPasswordActivity.this, UpdatePasswordActivity.class);
					intent.putExtra(FINDPASSWORD_CODE, identifyingCodeStr);
					intent.putExtra(PHONE, phone);
					startActivity(intent);
					
				}
				
				
			}
			
			@Override
			public void exception() {
				
			}
		}.execute();
		
	}
	

	private void haveTime() {
		final Timer timer = new Timer();
		countdownTimer = timer;
		final TimerTask clearMsg = new TimerTask() {
			public void run() {
				// Timer runs its tasks on a background thread, so the view updates are posted to
				// the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						--recLen;
						reightIdentifyingcodeBtn.setBackgroundResource(R.drawable.personcenterinvite_btn_noon);
						reightIdentifyingcodeBtn.setText(recLen + getString(R.string.later_send_again));
						// The first tick, one second after scheduling, shows 59; after 60 ticks
						// recLen reaches 0, the timer stops, and the button shows the send-again
						// text and accepts clicks.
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
		timer.schedule(clearMsg, 1000, 1000);

	}
	
	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restyles both buttons through ModifyStyle each time the screen resumes.
		ModifyStyle.modifyIdentifyingcodeBtn(this, reightIdentifyingcodeBtn);
		ModifyStyle.modifySendButton(this, reightBtn);
		
	}
	
	
	
	
}
