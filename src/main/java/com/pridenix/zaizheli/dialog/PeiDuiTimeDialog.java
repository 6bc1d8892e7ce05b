/*
 * Centered dialog that only displays a time string in its text view. It sets up its window like
 * the other matching dialogs but wires no clicks. Because outside touches are disabled, it closes
 * only through code or the back key.
 */
package com.pridenix.zaizheli.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.PxAndDip;

public class PeiDuiTimeDialog extends BaseDialog {
	private TextView tvTime;
	private OnVoteDialogClickListener onVoteDialogClickListener;
	private Context context;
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

	/**
	 * Must be called after construction, which runs init and finds tvTime. The string is kept in
	 * timeString as well as displayed.
	 */
	public void setTimeString(String timeString) {
		tvTime.setText(timeString);
		this.timeString = timeString;
	}

	public PeiDuiTimeDialog(Context context) {
		super(context);
		this.context = context;
		dialogInit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void dialogInit() {
		setContentView(R.layout.game_peidui_add_time_dialog);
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
		// Uses the same sizing as the other matching dialogs: screen width less 40 converted
		// through PxAndDip.dip2px, with height wrapping content.
		lp.width = Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 40);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	protected void init() {
		tvTime = (TextView) findViewById(R.id.peidui_time_daojinshi);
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

	/**
	 * Clicks are ignored and addListener wires nothing, so no view in this dialog reacts to taps.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void addListener() {

	}
}
