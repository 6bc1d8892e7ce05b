/*
 * A points-cost confirmation dialog with a title, a cost label, and confirm and cancel images. Its
 * listener is taken from the context when that context implements CallBackListener, or it can be
 * set later with setOnCallBackListener. Confirm reports doSureBtnClick and leaves the dialog open,
 * while cancel reports cancle and then dismisses.
 */
package com.pridenix.zaizheli.activity.lexiaoyao;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;

public class LeXiaoYaoGetNumDialog extends Dialog implements View.OnClickListener {

	private View view;
	private CallBackListener callBackListener;
	private Context context;
	private TextView title;
	private TextView castScore;
	/**
	 * Shown as "0" until setCastScoreNum supplies the real cost.
	 */
	private String castScoreNum= "0";

	public LeXiaoYaoGetNumDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.lexiaoyao_get_num_dialog, null);
		setContentView(view);
		init();
	}

	/**
	 * init has already run, so a context set here is not checked for a listener.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public String getCastScoreNum() {
		return castScoreNum;
	}

	public TextView getTitle() {
		return title;
	}

	/**
	 * Replaces only the field; the view already inflated in the dialog is unaffected.
	 */
	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getCastScore() {
		return castScore;
	}

	public void setCastScore(TextView castScore) {
		this.castScore = castScore;
	}

	public void setCastScoreNum(String castScoreNum) {
		this.castScoreNum = castScoreNum;
		// Keeps the stored number and the visible label in step; e.g. "5" shows 消费5个积分.
		castScore.setText("消费" + castScoreNum+"个积分");
	}

	private void init() {
		ImageView imgSure = (ImageView) view.findViewById(R.id.img_sure);
		imgSure.setOnClickListener(this);
		ImageView imgCancle = (ImageView) view.findViewById(R.id.img_cancle);
		imgCancle.setOnClickListener(this);
		title = (TextView) view.findViewById(R.id.dialog_title);
		castScore = (TextView) view.findViewById(R.id.text_cast_score);
		castScore.setText("消费" + castScoreNum+"个积分");
		if (context instanceof CallBackListener) {
			callBackListener = (CallBackListener) context;
		}
		this.setCanceledOnTouchOutside(false);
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
		// Confirm does not dismiss, so the listener must close the dialog if needed.
		case R.id.img_sure:
			if (callBackListener != null) {
				callBackListener.doSureBtnClick();
			}
			break;
		case R.id.img_cancle:
			if (callBackListener != null) {
				callBackListener.cancle();
			}
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * @param onCallBackListener
	 *            the listener to set
	 */
	public void setOnCallBackListener(CallBackListener onCallBackListener) {
		this.callBackListener = onCallBackListener;
	}

	public interface CallBackListener {
		public void doSureBtnClick();
		
		public void cancle();

	}

}
