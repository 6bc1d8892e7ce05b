/*
 * Builds a centered confirmation dialog with a title, a message and two buttons. The constructor
 * inflates the layout, sizes the window, looks up the four text views and wires both buttons to
 * onClick, so the text setters and getters work as soon as construction returns. Touches outside
 * are ignored, so only the two buttons or the back key close it, and each of those paths dismisses
 * first and then notifies any listener.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.util.PxAndDip;

/**
 * 两个按钮的确认框。点按钮先关闭再回调confirm()/cancle()，返回键关闭后回调back()。
 * 只传Context时显示布局里的默认文字（投票发起成功）。
 */
public class VoteDialog extends BaseDialog {

	private Context context;
	private TextView title;
	private TextView message;
	private TextView cancle;
	private TextView confirm;
	private OnVoteDialogClickListener onVoteDialogClickListener;

	public VoteDialog(Context context) {
		super(context);
		this.context = context;
		dialogInit();
	}

	public VoteDialog(Context context, String title, String message,
			String cancle, String confirm) {
		// Delegating to the one-argument constructor first means the views already exist when the
		// four texts are set.
		this(context);
		setTitle(title);
		this.message.setText(message);
		setCancle(cancle);
		setConfirm(confirm);
	}

	private void dialogInit() {
		setContentView(R.layout.dialog_vote);
		setDialogWidthAndHeight(this, context);
		// Without this, a tap outside would close the dialog and no listener method would be
		// called.
		setCanceledOnTouchOutside(false);
		init();
		addListener();
	}

	/**
	 * 设置弹框宽高：屏幕宽度减40dp，居中
	 */
	static void setDialogWidthAndHeight(Dialog dialog, Context context) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Example: on a screen 1080 pixels wide with density 3, 40dp is 120px, so the dialog is
		// 960px wide.
		lp.width = context.getResources().getDisplayMetrics().widthPixels
				- PxAndDip.dip2px(context, 40);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	protected void init() {
		title = (TextView) findViewById(R.id.vote_dialog_title);
		message = (TextView) findViewById(R.id.vote_dialog_message);
		cancle = (TextView) findViewById(R.id.vote_dialog_cancle);
		confirm = (TextView) findViewById(R.id.vote_dialog_confirm);
	}

	@Override
	protected void addListener() {
		cancle.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public TextView getMessage() {
		return message;
	}

	public TextView getCancle() {
		return cancle;
	}

	public void setCancle(String text) {
		cancle.setText(text);
	}

	public TextView getConfirm() {
		return confirm;
	}

	public void setConfirm(String text) {
		confirm.setText(text);
	}

	public void setOnVoteDialogClickListener(
			OnVoteDialogClickListener onVoteDialogClickListener) {
		this.onVoteDialogClickListener = onVoteDialogClickListener;
	}

	public interface OnVoteDialogClickListener {
		void confirm();

		void cancle();

		void back();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (onVoteDialogClickListener == null) {
			return;
		}
		// Any view other than confirm, which here can only be the cancel button, is reported as
		// cancle().
		if (v == confirm) {
			onVoteDialogClickListener.confirm();
		} else {
			onVoteDialogClickListener.cancle();
		}
	}

	@Override
	public void onBackPressed() {
		dismiss();
		if (onVoteDialogClickListener != null) {
			onVoteDialogClickListener.back();
		}
	}

	@Override
	public void show() {
		// Any exception from showing, for example when the owning activity's window is already
		// gone, is dropped, so show() never throws.
		try {
			super.show();
		} catch (Exception e) {
		}
	}
}
