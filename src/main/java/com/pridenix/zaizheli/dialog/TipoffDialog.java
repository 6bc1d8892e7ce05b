package com.pridenix.zaizheli.dialog;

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
 * 只有一个"确定"按钮的提示框，点按钮关闭
 */
public class TipoffDialog extends BaseDialog {

	private Context context;
	private TextView title;
	private TextView message;
	private TextView confirm;

	public TipoffDialog(Context context, String title, String message) {
		super(context);
		this.context = context;
		setContentView(R.layout.dialog_tipoff);
		setDialogWidthAndHeight();
		init();
		addListener();
		this.title.setText(title);
		this.message.setText(message);
	}

	/**
	 * 设置弹框宽高：屏幕宽度减40dp，居中
	 */
	private void setDialogWidthAndHeight() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = context.getResources().getDisplayMetrics().widthPixels
				- PxAndDip.dip2px(context, 40);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	protected void init() {
		title = (TextView) findViewById(R.id.tipoff_dialog_title);
		message = (TextView) findViewById(R.id.tipoff_dialog_message);
		confirm = (TextView) findViewById(R.id.tipoff_dialog_confirm);
	}

	@Override
	protected void addListener() {
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
