/*
 * Looks up its title, message and confirm views, sizes itself through VoteDialog's helper, then
 * fills the two text views. The dialog itself listens for clicks on confirm.
 */
package com.pridenix.zaizheli.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.R;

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
		VoteDialog.setDialogWidthAndHeight(this, context);
		// Must run before addListener and setText, because both use the views that init looks up,
		// which would otherwise be null.
		init();
		addListener();
		this.title.setText(title);
		this.message.setText(message);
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
		// Every registered click closes the dialog; only confirm is registered in this class.
		dismiss();
	}
}
