/*
 * Bottom sheet for editing a city name. The constructor sets the layout and window, stores the
 * current city, then finds the views and wires the two buttons. Showing the dialog pops up the
 * soft keyboard after a short delay. Confirm validates the trimmed text through ValidUtil, then
 * either shows the message as a toast and stays open, or closes and passes the city to
 * IOnCity.getCity. The other button just cancels.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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

public class UpdateCityDialog extends Dialog implements IBase, View.OnClickListener {

	private IOnCity iOnCity;
	private LinearLayout updateDialogNo;
	private LinearLayout updateDialogYes;
	private EditText updateCityEt;
	
	public IOnCity getiOnCity() {
		return iOnCity;
	}

	public void setiOnCity(IOnCity iOnCity) {
		this.iOnCity = iOnCity;
	}



	private String city;
	public UpdateCityDialog(Context context,String city) {
		super(context, R.style.custom_dialog);
		this.setContentView(R.layout.update_city_dialog);
		setingDialog();
		// city must be set, and non-null, before init runs, because init writes it into the edit
		// box and places the cursor after its last character.
		this.city=city;
		init();
		addListener();
	}

	private void setingDialog() {
		LayoutParams localLayoutParams = this.getWindow().getAttributes();
		localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		localLayoutParams.x = Constants.WINDOW_WIDTH;
		localLayoutParams.y = LayoutParams.WRAP_CONTENT;
		localLayoutParams.width = Constants.WINDOW_WIDTH;
		localLayoutParams.height = LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(localLayoutParams);
		// The keyboard starts hidden and the window resizes around it. The back key and outside
		// touches both cancel the dialog.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setCancelable(true);//可以用“返回键”取消
		this.setCanceledOnTouchOutside(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		updateDialogNo = (LinearLayout) this.findViewById(R.id.update_dialog_no);
		updateDialogYes = (LinearLayout) this.findViewById(R.id.update_dialog_yes);
		updateCityEt = (EditText) findViewById(R.id.update_nickname_et);
		updateCityEt.setText(city);
		updateCityEt.setSelection(city.length());
	}
	@Override
	public void show() {
		super.show();
		// One-shot Timer: after 100 ms it asks the input method to show the keyboard for the edit
		// box, then cancels itself so its thread ends.
		final Timer timer = new Timer();             
		 timer.schedule(new TimerTask() { 
		        
		        public void run() { 
		        	InputMethodManager inputManager =   (InputMethodManager)updateCityEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
				                 inputManager.showSoftInput(updateCityEt, 0); 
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
			String city = updateCityEt.getText().toString().trim();
			String validCity = ValidUtil.validCity(city);
			// A non-empty result from validCity is an error message: it is shown as a toast and
			// the dialog stays open. setiOnCity must have been called before a valid confirm.
			if (TextUtil.stringIsNotNull(validCity)) {
				Toast.makeText(getContext(), validCity, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			this.cancel();
			iOnCity.getCity(city);
			break;

		}
	}

	public interface IOnCity {
		public void getCity(String city);
	}
}
