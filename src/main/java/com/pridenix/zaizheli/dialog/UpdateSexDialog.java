/*
 * Shows a bottom-anchored dialog with two radio buttons for choosing sex and reports the choice
 * through IOnSex. The constructor stores the current value first so init can pre-check the
 * matching button. The change listener is attached only afterwards, so that pre-check fires no
 * callback. Any change of selection dismisses the dialog and passes NUM_BOY or NUM_GIRL to the
 * callback, which must be set with setiOnSex beforehand.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.config.Constants;

/**
 * 修改性别的dialog
 */
public class UpdateSexDialog extends Dialog implements IBase {

	private RadioGroup radioGroup1;
	private RadioButton updateBoyRb, updateGirlRb;
	/**
	 * Codes exchanged with callers: 1 for the boy button and 0 for the girl button.
	 */
	public final static int NUM_BOY = 1, NUM_GIRL = 0;

	private int sexNum;

	public UpdateSexDialog(Context context, int num) {
		super(context, R.style.custom_dialog);
		this.sexNum = num;
		setContentView(R.layout.update_sex_dialog);
		settingDialog();
		this.init();
		this.addListener();
	}

	private IOnSex iOnSex;

	public IOnSex getiOnSex() {
		return iOnSex;
	}

	public void setiOnSex(IOnSex iOnSex) {
		this.iOnSex = iOnSex;
	}

	private void settingDialog() {
		LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
		localLayoutParams.x = Constants.WINDOW_WIDTH;
		localLayoutParams.y = LayoutParams.WRAP_CONTENT;
		localLayoutParams.width = Constants.WINDOW_WIDTH;
		localLayoutParams.height = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(localLayoutParams);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		updateBoyRb = (RadioButton) findViewById(R.id.update_boy_rb);
		updateGirlRb = (RadioButton) findViewById(R.id.update_girl_rb);
		// Only 1 selects the boy button; 0 or any other value selects the girl button.
		if (sexNum == NUM_BOY) {
			updateBoyRb.setChecked(true);
		} else {
			updateGirlRb.setChecked(true);
		}
	}

	@Override
	public void addListener() {
		radioGroup1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// RadioGroup calls this only when the checked button changes, so tapping the
				// option that is already checked leaves the dialog open.
				UpdateSexDialog.this.cancel();
				switch (checkedId) {
					case R.id.update_boy_rb:
						iOnSex.getSex(NUM_BOY);
						break;

					// Every id other than the boy button maps to NUM_GIRL.
					default:
						iOnSex.getSex(NUM_GIRL);
						break;
				}
			}
		});
	}

	/**
	 * 获取性别
	 */
	public interface IOnSex {
		public void getSex(int num);

	}

}
