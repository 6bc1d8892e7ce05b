/*
 * Dialog telling the user where they are already registered. The constructors keep a message,
 * onCreate inflates view_tips_registerdialog and writes the message into textTwo, and the two
 * buttons call the CallBack given through setCallBack.
 */
package com.pridenix.sinologin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.R;

public class ReightDialog extends AlertDialog {

	private CallBack callBack;
	
	private TextView sure,cancle,textOne,textTwo,textThree;
	
	private String message;
	
	
	public CallBack getCallBack() {
		return callBack;
	}


	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}


	public ReightDialog(Context context) {
		super(context);
	}

	/**
	 * Stores and logs the message but, unlike the three-argument form, leaves the dialog
	 * cancelable.
	 */
	public ReightDialog(Context context, String message) {
		super(context);
		this.message = message;
		LogUtil.i("animee","nishishenme---->" + message);
	}


	public ReightDialog(Context context, int theme, String message) {
		super(context);
		this.message = message;
		setCancelable(false);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tips_registerdialog);
		sure = (TextView) findViewById(R.id.tips_loading_sure);
		cancle = (TextView) findViewById(R.id.tips_loading_cancle);
		textOne = (TextView) findViewById(R.id.tips_loading_textone);
		textTwo = (TextView) findViewById(R.id.tips_loading_texttwo);
		textThree = (TextView) findViewById(R.id.tips_loading_textthree);
		// With message "Shop A" the text reads 您已经在“Shop A”注册; a null message, as left by the
		// one-argument constructor, prints “null”.
		textTwo.setText("您已经在“" + message + "”注册");
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires setCallBack first; the dialog is not dismissed here.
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
			// Exceptions from super.show() are swallowed, so a failed show leaves the dialog
			// hidden.
			super.show();
		} catch (Exception e) {
		}
	}
	
	public interface CallBack{
		void sure();
		void cancle();
	} 
}
