/*
 * A prize-result dialog that shows either a prize section, with name and image, or a no-prize
 * section over a matching background. After construction, callers pick the state with setNoPrize
 * or setPrizeMessage, calling setType first, since the type decides how the image URL is formed.
 * Both action images call the listener and then dismiss the dialog.
 */
package com.pridenix.zaizheli.activity.lexiaoyao;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.util.TextUtil;

import net.tsz.afinal.FinalBitmap;

public class LeXiaoYaoPrizeDialog extends Dialog implements View.OnClickListener {

	private ImageView imgPrize;
	/**
	 * Placeholder decoded once in init and passed as both the loading and the failure image.
	 */
	private Bitmap defaultPic;
	private TextView textPrizeName;
	private View view;
	private praizeCallBackListener callBackListener;
	private Context context;
	private LinearLayout linearHavePrize;
	private RelativeLayout bg;
	private LinearLayout linearNoPrize;
	private String prizeUrl;
	/**
	 * Any value other than "1" makes image URLs relative to the game host.
	 */
	private String type = "";
	public static final int HAVE_PRIZE = 0; // 中奖变量
	public static final int NO_PRIZE = 1; // 没中奖变量

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ImageView getImgPrize() {
		return imgPrize;
	}

	public void setImgPrize(ImageView imgPrize) {
		this.imgPrize = imgPrize;
	}

	public TextView getTextPrizeName() {
		return textPrizeName;
	}

	public String getPrizeUrl() {
		return prizeUrl;
	}

	public void setPrizeUrl(String prizeUrl) {
		this.prizeUrl = prizeUrl;
	}

	public void setTextPrizeName(TextView textPrizeName) {
		this.textPrizeName = textPrizeName;
	}

	public void setNoPrize() {
		linearHavePrize.setVisibility(View.GONE);
		linearNoPrize.setVisibility(View.VISIBLE);
		bg.setBackgroundResource(R.drawable.lexiaoyao_public_no_prize_bg);
	}
	
	/**
	 * The prizeUrl parameter shadows the field, so the stored prizeUrl is not changed here.
	 */
	public void setPrizeMessage(String prizeName, String prizeUrl) {
		linearHavePrize.setVisibility(View.VISIBLE);
		linearNoPrize.setVisibility(View.GONE);
		bg.setBackgroundResource(R.drawable.lexiaoyao_public_getprize_bg);
		textPrizeName.setText(prizeName);
		// An empty URL leaves whatever image the view already held.
		if (TextUtil.stringIsNotNull(prizeUrl)) {
			FinalBitmap fb = FinalBitmap.create(context);
			// type "1" carries a full image url, otherwise the url is relative to the game host
			if("1".equals(type)){
				fb.display(imgPrize, prizeUrl, defaultPic, defaultPic,true,100);
			}else{
				fb.display(imgPrize, "http://game.example" + prizeUrl, defaultPic, defaultPic, true, 10);
			}
		}
	}
	public LeXiaoYaoPrizeDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.lexiaoyao_getprize, null);
		setContentView(view);
		init();
	}

	/**
	 * Must be set before either action image can be clicked, because onClick calls it without a
	 * null check.
	 */
	public void setCallBackListener(praizeCallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	private void init() {
		bg = (RelativeLayout) view.findViewById(R.id.rela_get_prize);
		linearHavePrize = (LinearLayout) view.findViewById(R.id.linear_has_prize);
		linearNoPrize = (LinearLayout) view.findViewById(R.id.linear_no_prize);
		this.imgPrize = (ImageView) view.findViewById(R.id.img_prize);
		this.textPrizeName = (TextView) view.findViewById(R.id.text_prize_name);

		linearHavePrize = (LinearLayout) view.findViewById(R.id.linear_has_prize);
		ImageView imgShare = (ImageView) view.findViewById(R.id.img_share);
		imgShare.setOnClickListener(this);

		ImageView imgOneMore = (ImageView) view.findViewById(R.id.img_onemore);
		imgOneMore.setOnClickListener(this);

		// Decoded here because init runs in the constructor, before any prize is displayed.
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_middle_content_img_normal);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_share:
			callBackListener.doShare();
			break;
		case R.id.img_onemore:
			callBackListener.doOneMore();
			break;

		default:
			break;
		}
		// Runs after every click, so the dialog always closes once a button is handled.
		dismiss();
	}

	@Override
	public void show() {
		try { // showing may fail when the owning window is already gone
			// Any exception is swallowed, so a failed show leaves the dialog hidden without
			// notice.
			super.show();
		} catch (Exception e) {}
	}

	public interface praizeCallBackListener {
		public void doShare();

		public void doOneMore();
	}
}
