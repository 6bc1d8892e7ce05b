/*
 * Builds a dialog from its layout and, at construction, fills the single text line with msg or
 * hides it.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.util.TextUtil;

/**
 * 加载框：转圈和一行文字，文字为空时只转圈
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String msg) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_loading);
		TextView msgTv = (TextView) findViewById(R.id.loading_msg);
		// setText runs before the check, so the view holds msg even when it ends up GONE.
		msgTv.setText(msg);
		if (TextUtil.stringIsNull(msg)) {
			msgTv.setVisibility(View.GONE);
		}
	}
}
