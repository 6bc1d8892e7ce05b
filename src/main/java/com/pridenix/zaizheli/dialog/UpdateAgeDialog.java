/*
 * Shows a date picker docked at the bottom of the window at Constants.WINDOW_WIDTH, preset to the
 * given birthday when one is supplied. Either button cancels the dialog, and only yes then passes
 * the picked date to the IOnAge listener. Months are converted between the picker's 0-based form
 * and the array's 1-based form in both directions.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.DatePicker;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.config.Constants;

/**
 * 修改年龄的dialog: picks the birthday as {year, month, day}, month 1-based.
 */
public class UpdateAgeDialog extends Dialog implements IBase, View.OnClickListener {

	private DatePicker updateAgeDp;
	private View updateDialogNo, updateDialogYes;
	/** {year, month, day}, or null when unknown. */
	private int[] birthday;
	private IOnAge iOnAge;

	public UpdateAgeDialog(Context context, int[] birthday) {
		super(context, R.style.custom_dialog);
		this.birthday = birthday;
		setContentView(R.layout.update_age_dialog);
		// Window attributes are read, changed and written back; setAttributes is what applies the
		// bottom gravity and width.
		LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		localLayoutParams.width = Constants.WINDOW_WIDTH;
		localLayoutParams.height = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(localLayoutParams);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		init();
		addListener();
	}

	public IOnAge getiOnAge() {
		return iOnAge;
	}

	public void setiOnAge(IOnAge iOnAge) {
		this.iOnAge = iOnAge;
	}

	@Override
	public void init() {
		updateAgeDp = (DatePicker) findViewById(R.id.update_age_dp);
		updateDialogNo = findViewById(R.id.update_dialog_no);
		updateDialogYes = findViewById(R.id.update_dialog_yes);
		// No birthday in the future.
		updateAgeDp.setMaxDate(System.currentTimeMillis());
		if (birthday != null) {
			// Picker months are 0-based, so {1990, 5, 20} becomes updateDate(1990, 4, 20); the
			// array must hold at least three items.
			updateAgeDp.updateDate(birthday[0], birthday[1] - 1, birthday[2]);
		}
	}

	@Override
	public void addListener() {
		updateDialogNo.setOnClickListener(this);
		updateDialogYes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel runs first, so the dialog closes for both buttons before any callback.
		this.cancel();
		// The listener must be set through setiOnAge before yes is tapped; otherwise this call
		// throws NullPointerException.
		if (v.getId() == R.id.update_dialog_yes) {
			// Adding 1 to getMonth() turns picker month 4 back into 5, so the array matches the
			// form the constructor takes.
			iOnAge.getAge(new int[] { updateAgeDp.getYear(), updateAgeDp.getMonth() + 1, updateAgeDp.getDayOfMonth() });
		}
	}

	/**
	 * 获取生日
	 */
	public interface IOnAge {
		public void getAge(int[] birthday);
	}
}
