/*
 * A help dialog whose content box is sized from the screen width, with text set through
 * setHelpText and closed only by its back image. The layout is inflated and measured in the
 * constructor, so helpContent exists before any setter is called.
 */
package com.pridenix.zaizheli.activity.lexiaoyao;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.PxAndDip;

public class LeXiaoYaoHelpDialog extends Dialog implements View.OnClickListener {

	private View view;
	private Context context;
	private String  helpText;
	public TextView getHelpContent() {
		return helpContent;
	}

	public void setHelpContent(TextView helpContent) {
		this.helpContent = helpContent;
	}

	private TextView helpContent;

	/**
	 * Stores the text and writes it straight into the label found during init.
	 */
	public void setHelpText(String helpText) {
		this.helpText = helpText;
		this.helpContent.setText(helpText);
	}

	public LeXiaoYaoHelpDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.lexiaoyao_help_pop_bg, null);
		setContentView(view);
		init();
	}

	private void init() {
		ImageView backImg = (ImageView) view.findViewById(R.id.help_back);
		helpContent = (TextView) view.findViewById(R.id.text_login_message);
		// With WINDOW_WIDTH 1080 and 20dp equal to 60px, the box is 1020 wide and 1020*568/439 =
		// 1319 high; multiplying before the integer division keeps the precision.
		RelativeLayout rela_help_content = (RelativeLayout) view.findViewById(R.id.rela_help_content);
		// keep the background's 439:568 aspect ratio at nearly full screen width
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((Constants.WINDOW_WIDTH-PxAndDip.dip2px(context, 20f)), ((Constants.WINDOW_WIDTH-PxAndDip.dip2px(context, 20f))*568/439));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rela_help_content.setLayoutParams(params);
		view.invalidate();
		backImg.setOnClickListener(this);
		// Touches outside do not close it; only the back image does.
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		try { // showing may fail when the owning window is already gone
			super.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_back:
			dismiss();
			break;
		default:
			break;
		}
	}
}
