/*
 * Centered notice dialog that shows a time string and closes when its OK image is tapped. The
 * constructor runs dialogInit, which sets the layout, sizes the window and takes the context as
 * OnVoteDialogClickListener when it implements that interface. dialogInit also disables
 * outside-touch cancel, then calls init before addListener so the image exists before it is wired.
 */
package com.pridenix.zaizheli.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.PxAndDip;

public class PeiDuiFailDialog extends BaseDialog {
	
	private TextView tvTime;
	private OnVoteDialogClickListener onVoteDialogClickListener;
	private Context context;
	private ImageView imgOk;
	private String timeString;

	public TextView getTvTime() {
		return tvTime;
	}

	public void setTvTime(TextView tvTime) {
		this.tvTime = tvTime;
	}

	public String getTimeString() {
		return timeString;
	}

	public void setTimeString(String timeString) {
		// Requires init to have run, which the constructor guarantees. The text is written to the
		// view and also stored in the field.
		tvTime.setText(timeString);
		this.timeString = timeString;
	}

	public PeiDuiFailDialog(Context context) {
		super(context);
		this.context = context;
		dialogInit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void dialogInit() {
		setContentView(R.layout.game_peidui_add_fail_dialog);
		setDialogWidthAndHeight();
		if (context instanceof OnVoteDialogClickListener) {
			onVoteDialogClickListener = (OnVoteDialogClickListener) context;
		}
		setCanceledOnTouchOutside(false);
		init();
		addListener();
	}

	/**
	 * 设置弹框宽高
	 */
	private void setDialogWidthAndHeight() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is the screen width minus PxAndDip.dip2px of 40: for example, 1080 minus 120 on a
		// density-3 screen gives 960. Height wraps content.
		lp.width = Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 40);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	protected void init() {
		tvTime = (TextView) findViewById(R.id.peidui_time_fail);
		imgOk = (ImageView) findViewById(R.id.img_sure);
	}

	/**
	 * 设置监听
	 */
	public void setOnPeiTimeDuiDialog(
			OnVoteDialogClickListener onVoteDialogClickListener) {
		this.onVoteDialogClickListener = onVoteDialogClickListener;
	}

	public interface OnVoteDialogClickListener {
		void settime(TextView tvTime);
	}

	@Override
	public void onClick(View v) {
		// Any click, which here can only come from the OK image, cancels the dialog.
		cancel();
	}

	@Override
	protected void addListener() {
		imgOk.setOnClickListener(this);
	}

	@Override
	public void show() {
		// Exceptions thrown while showing the window are swallowed, so a failed show leaves the
		// dialog hidden without any error.
		try {
			super.show();
		} catch (Exception e) {
		}

	}

}
