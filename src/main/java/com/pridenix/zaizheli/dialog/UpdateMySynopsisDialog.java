/*
 * Shows a bottom-anchored dialog for editing the personal synopsis. init fills the text field with
 * the current synopsis, and show raises the soft keyboard shortly after the dialog appears. The
 * confirm button checks the trimmed text through ValidUtil before passing it to the IOnMySynopsis
 * callback. That callback must be set with setiOnMySynopsis before confirm is tapped, and the
 * synopsis passed in must not be null because init reads its length.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ValidUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改个人简介的对话框
 */
public class UpdateMySynopsisDialog extends Dialog implements IBase, View.OnClickListener {

	private LinearLayout updateDialogNo, updateDialogYes;
	private EditText updateMySynopsisEt;
	private String mySynopsis;

	private IOnMySynopsis iOnMySynopsis;

	public void setiOnMySynopsis(IOnMySynopsis iOnMySynopsis) {
		this.iOnMySynopsis = iOnMySynopsis;
	}

	/**
	 * synopsis is stored before init runs, because init copies it into the text field.
	 */
	public UpdateMySynopsisDialog(Context context, String synopsis) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.update_mysynopsis_dialog);
		setingDialog();
		mySynopsis = synopsis;
		this.init();
		this.addListener();
	}

	private void setingDialog() {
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
		updateDialogNo = (LinearLayout) findViewById(R.id.update_dialog_no);
		updateDialogYes = (LinearLayout) findViewById(R.id.update_dialog_yes);
		updateMySynopsisEt = (EditText) findViewById(R.id.update_nickname_et);

		updateMySynopsisEt.setText(mySynopsis);
		// Puts the cursor after the last character so typing continues the existing text; for
		// example, "abc" leaves the cursor at 3.
		updateMySynopsisEt.setSelection(mySynopsis.length());
	}

	@Override
	public void show() {
		super.show();
		// The keyboard request waits 100 ms on a Timer thread so the dialog window is already
		// showing when the EditText asks for input. The timer cancels itself after that single
		// run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) updateMySynopsisEt.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(updateMySynopsisEt, 0);
				timer.cancel();
			}
		}, 100);
	}

	@Override
	public void addListener() {
		updateDialogNo.setOnClickListener(this);
		updateDialogYes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.update_dialog_no:
				this.cancel();
				break;
			case R.id.update_dialog_yes:
				String MySynopsis = updateMySynopsisEt.getText().toString().trim();
				// A non-empty result is an error message: it is shown as a toast and the dialog
				// stays open for correction. Otherwise the dialog is dismissed and the trimmed
				// text is delivered.
				String validMySynopsis = ValidUtil.validMySynopsis(MySynopsis);
				if (TextUtil.stringIsNotNull(validMySynopsis)) {
					Toast.makeText(getContext(), validMySynopsis, Toast.LENGTH_SHORT).show();
				} else {
					this.cancel();
					// iOnMySynopsis must already be set here; it is only assigned through
					// setiOnMySynopsis.
					iOnMySynopsis.getMySynopsis(MySynopsis);

				}

				break;
			default:

				break;
		}

	}

	/**
	 * 获取个人简介
	 */
	public interface IOnMySynopsis {
		public void getMySynopsis(String synopsis);
	}
}
