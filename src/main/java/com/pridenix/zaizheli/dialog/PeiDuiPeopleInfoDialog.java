/*
 * Centered dialog that shows a matched person's name, distance and photo. It has an info button
 * and a confirm button, both reported through OnDialogClickListener. The constructor decodes a
 * default photo and creates a FinalBitmap loader before dialogInit, which sets the layout, sizes
 * the window and takes the context as listener when it implements the interface. dialogInit then
 * finds the views and wires both buttons, so setTextInfo can only be called after construction.
 */
package com.pridenix.zaizheli.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import net.tsz.afinal.FinalBitmap;

public class PeiDuiPeopleInfoDialog extends BaseDialog {

	private TextView tvName;
	private TextView tvJuli;
	private ImageView confirm,imgInfo,imgPhoto;
	private OnDialogClickListener onDialogClickListener;
	private Context context;
	Bitmap defaultPic;
	FinalBitmap fb;

	public PeiDuiPeopleInfoDialog(Context context) {
		super(context);
		this.context = context;
		// The default bitmap is decoded once here and reused for every photo load.
		defaultPic = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.peidui_details_photo_bg_default);
		fb = FinalBitmap.create(this.context); // 初始化FinalBitmap
		dialogInit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void dialogInit() {
		setContentView(R.layout.game_peidui_add_friend_dialog);
		setDialogWidthAndHeight();
		if (context instanceof OnDialogClickListener) {
			onDialogClickListener = (OnDialogClickListener) context;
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
		// Width is the screen width less 40 converted through PxAndDip.dip2px, and height wraps
		// content.
		lp.width = Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 40);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	
	@Override
	protected void init() {
		tvName = (TextView) findViewById(R.id.peidui_friend_name);
		tvJuli = (TextView) findViewById(R.id.peidui_friend_juli);
		confirm = (ImageView) findViewById(R.id.img_sure);
		imgInfo=(ImageView) findViewById(R.id.img_btn_peidui_info);
		imgPhoto=(ImageView) findViewById(R.id.img_photo);
	}


	/**
	 * 设置监听
	 */
	public void setDialogClickListener(
			OnDialogClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}

	public interface OnDialogClickListener {
		void goInfo();
		void confirm();
	}

	@Override
	protected void addListener() {
		confirm.setOnClickListener(this);
		imgInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is cancelled before dispatching, so both buttons close it. The listener call
		// is skipped when no listener is set.
		cancel();
		switch (v.getId()) {
		case R.id.img_btn_peidui_info:
			if (onDialogClickListener != null) {
				onDialogClickListener.goInfo();
			}
			break;
		case R.id.img_sure:
			cancel();
			if (onDialogClickListener != null) {
				onDialogClickListener.confirm();
			}
			break;
		}
	}
	
	/**
	 * Distance is wrapped as 相距 + juli + 公里, so 3.2 gives 相距3.2公里. The photo is loaded by
	 * FinalBitmap from the photo string, with defaultPic passed for both bitmap arguments.
	 */
	public void setTextInfo(String name,String juli,String photo){
		tvName.setText(name);
		tvJuli.setText("相距"+juli+"公里");
		fb.display(imgPhoto, photo, defaultPic,defaultPic);
	}

}
