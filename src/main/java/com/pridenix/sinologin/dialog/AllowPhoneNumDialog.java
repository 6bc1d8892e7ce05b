/*
 * Confirmation dialog with allow and cancel buttons. onCreate inflates view_tips_phonenum_dialog
 * and routes each button to the AllowCallBack given through setCallBack, and show() ignores
 * failures to display.
 */
package com.pridenix.sinologin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.R;

public class AllowPhoneNumDialog extends AlertDialog {

	/**
	 * Must be set before either button is tapped, because the click handlers call it directly.
	 */
	private AllowCallBack callBack;
	
	
	private TextView allow,cancle,textOne;
	
	
	
	
	public AllowCallBack getCallBack() {
		return callBack;
	}


	public void setCallBack(AllowCallBack callBack) {
		this.callBack = callBack;
	}


	public AllowPhoneNumDialog(Context context) {
		super(context);
	}

	/**
	 * The message is not stored; this constructor and the three-argument one only add
	 * setCancelable(false), so back and outside taps do not close the dialog.
	 */
	public AllowPhoneNumDialog(Context context, String message) {
		super(context);
		setCancelable(false);
	}


	public AllowPhoneNumDialog(Context context, int theme, String message) {
		super(context);
		setCancelable(false);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tips_phonenum_dialog);
		allow = (TextView) findViewById(R.id.tips_loading_sure);
		cancle = (TextView) findViewById(R.id.tips_loading_cancle);
		textOne = (TextView) findViewById(R.id.tips_loading_textone);
		allow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Neither button dismisses the dialog; closing it is left to the callback.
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
	
	public interface AllowCallBack{
		void sure();
		void cancle();
	} 
}
