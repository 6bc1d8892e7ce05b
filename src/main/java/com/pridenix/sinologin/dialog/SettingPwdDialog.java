/*
 * Registration result dialog built on the same view_tips_logindialog layout as LoginDialog but
 * headed "注册成功". onCreate forwards the sure and cancel clicks to the CallBack given through
 * setCallBack, and show() ignores display failures.
 */
package com.pridenix.sinologin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.R;

/**
 *  自定义对话框
 */
public class SettingPwdDialog extends AlertDialog {

	private CallBack callBack;
	
	private TextView sure,cancle,textOne,textTwo;
	
	
	
	public CallBack getCallBack() {
		return callBack;
	}


	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}


	public SettingPwdDialog(Context context) {
		super(context);
	}

	public SettingPwdDialog(Context context, String message) {
		super(context);
		// The message is ignored; the dialog only becomes non-cancelable.
		setCancelable(false);
	}


	public SettingPwdDialog(Context context, int theme, String message) {
		super(context);
		setCancelable(false);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tips_logindialog);
		sure = (TextView) findViewById(R.id.tips_loading_sure);
		cancle = (TextView) findViewById(R.id.tips_loading_cancle);
		textOne = (TextView) findViewById(R.id.tips_loading_textone);//提示
		// Overwrites the layout's heading text; textTwo keeps whatever the layout holds.
		textOne.setText("注册成功");
		textTwo = (TextView) findViewById(R.id.tips_loading_texttwo);//信息
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls the callback directly, so setCallBack must come before the user can tap;
				// the dialog stays open unless the callback closes it.
				callBack.sure();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.cancle();
			}
		});
	}
	
	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
		}
	}
	
	public interface CallBack{
		void sure();
		void cancle();
	} 
}
