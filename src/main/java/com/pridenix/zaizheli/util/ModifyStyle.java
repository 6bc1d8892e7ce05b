/*
 * Static helpers that restyle views the caller passes in, each by assigning one fixed drawable or
 * colour resource. Most of the resources carry "noon" in their name; modifyRun, modifyQrLight,
 * modifyConsultRightBg and modifyApplyLabel use other resources. The helpers keep no state and do
 * not depend on each other, so they can be called in any order, and calling one again just
 * reassigns the same resource. The Context, where it is used at all, only resolves colours and
 * drawables. modifyQrLight and modifySquareBtn also log TimeUtil.timePoint() before assigning.
 */
package com.pridenix.zaizheli.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;

public class ModifyStyle {

	/**
	 * Each modifyFootPrint_* method below replaces the image of the given ImageView with its own
	 * fixed drawable; the context argument is never read.
	 */
	public static void modifyFootPrint_Bl(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_bl_noon);
	}

	public static void modifyFootPrint_Bm(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_bm_noon);
	}

	public static void modifyFootPrint_Gc(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_gc_noon);
	}

	public static void modifyFootPrint_Hd(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_hd_noon);
	}

	public static void modifyFootPrint_Jm(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_jm_noon);
	}

	public static void modifyFootPrint_Qd(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_qd_noon);
	}

	public static void modifyFootPrint_Sc(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_sc_noon);
	}

	public static void modifyFootPrint_Tp(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_tp_noon);
	}

	public static void modifyFootPrint_Zx(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_zx_noon);
	}

	public static void modifyFootPrint_Grzl(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_grzl_noon);
	}

	public static void modifyFootPrintSmallIcon(Context context, ImageView img) {
		img.setImageResource(R.drawable.personcenter_ico_circle_noon);
	}

	/**
	 * setBackgroundResource replaces the whole background, so any background colour or drawable
	 * set earlier on the button is lost.
	 */
	public static void modifyIdentifyingcodeBtn(Context context,
			Button identifyingcodeBtn) {
		identifyingcodeBtn
				.setBackgroundResource(R.drawable.right_btn_noon_selector);
	}

	public static void modifySignBtn(Context context, LinearLayout signBtn) {
		signBtn.setBackgroundResource(R.drawable.sign_bottom_btn_noon_selector);
	}

	/**
	 * signBtnMore gets the same background drawable that modifySignBtn assigns, so the two buttons
	 * look alike.
	 */
	public static void modifySign(Context context, LinearLayout signDate,
			LinearLayout signBtnMore) {
		signDate.setBackgroundResource(R.drawable.plazasignaturehome_bg_date_noon);
		signBtnMore
				.setBackgroundResource(R.drawable.sign_bottom_btn_noon_selector);
	}

	public static void modifyRun(Context context, ImageView run) {
		run.setImageResource(R.drawable.home_icon_moon);
	}

	/**
	 * The numbered drawables do not follow parameter order: zwjl gets 1, hdxx 2, wzyx 3, zbsc 4
	 * and zxfw 5, so reordering the arguments at a call site changes which icon each view shows.
	 */
	public static void modifyHomePageBtn(Context context, ImageView zwjl,
			ImageView zxfw, ImageView zbsc, ImageView wzyx, ImageView hdxx) {
		zwjl.setImageResource(R.drawable.home_page_selector_noon_1);
		hdxx.setImageResource(R.drawable.home_page_selector_noon_2);
		wzyx.setImageResource(R.drawable.home_page_selector_noon_3);
		zbsc.setImageResource(R.drawable.home_page_selector_noon_4);
		zxfw.setImageResource(R.drawable.home_page_selector_noon_5);
	}

	/**
	 * home_bg may be null and is then skipped, but mainview must not be null; appView is accepted
	 * but never used.
	 */
	public static void modifyHomePage(Context context,RelativeLayout home_bg,View mainview,View appView) {
		Resources resources = context.getResources();
		if (home_bg != null) {
			home_bg.setBackgroundResource(R.drawable.home_bg_bottom_1);
		}
		mainview.setBackgroundColor(resources.getColor(R.color.whole_noon_1));
	}

	/**
	 * Only mainview is restyled; home_bg is not touched here, unlike in modifyHomePage.
	 */
	public static void modifySquarePage(Context context,RelativeLayout home_bg,View mainview) {

		Resources resources = context.getResources();
		mainview.setBackgroundColor(resources.getColor(R.color.whole_noon_1));
	}
	
	/**
	 * head gets a flat colour, while bg gets a drawable background.
	 */
	public static void modifyIndexTemplate(Context context,View head,View bg){
		Resources resources = context.getResources();
		head.setBackgroundColor(resources.getColor(R.color.whole_noon));
		bg.setBackgroundResource(R.drawable.home_bg_dark_noon);
	}
	
	public static void modifyTemplate(Context context, View title) {
		Resources resources = context.getResources();
		title.setBackgroundColor(resources.getColor(R.color.whole_noon));
	}


	public static void modifySendButton(Context context, View sendButton) {
		sendButton.setBackgroundResource(R.drawable.apply_btn_selector_noon);
	}

	public static void modifyTextColor(Context context, RadioButton rb1,
			RadioButton rb2, RadioButton rb3) {
		Resources resources = context.getResources();
		rb1.setTextColor(resources.getColor(R.color.whole_noon));
		// Only rb1 gets the whole_noon colour; the others are white.
		rb2.setTextColor(Color.WHITE);
		rb3.setTextColor(Color.WHITE);
	}

	/**
	 * Two-button form of the overload above: the first button gets whole_noon and the second gets
	 * white.
	 */
	public static void modifyTextColor(Context context, RadioButton rb1,
			RadioButton rb2) {
		Resources resources = context.getResources();
		rb1.setTextColor(resources.getColor(R.color.whole_noon));
		rb2.setTextColor(Color.WHITE);
	}

	public static void modifyConsultRightBg(Context context, LinearLayout content) {
		content.setBackgroundResource(R.drawable.bg_2);

	}

	/**
	 * All three tabs receive the same background drawable, so any difference between them has to
	 * come from the drawable's own states.
	 */
	public static void modifyConsultDetail(Context context, RadioButton tab1,
			RadioButton tab2, RadioButton tab3) {

		tab1.setBackgroundResource(R.drawable.program_change_view_noon_selector);
		tab2.setBackgroundResource(R.drawable.program_change_view_noon_selector);
		tab3.setBackgroundResource(R.drawable.program_change_view_noon_selector);

	}

	/**
	 * The logged value is TimeUtil.timePoint(): 1, 2 or 3 depending on the current hour.
	 */
	public static void modifyQrLight(Context context, ImageView img_qr_light) {
		LogUtil.i("================" + TimeUtil.timePoint());

		img_qr_light.setImageResource(R.drawable.btn_opened_qianlan);
	}

	/**
	 * The context is typed as FragmentActivity but is never read. The drawable mapping skips
	 * around: img1 gets 1, img4 2, img2 3, img5 4 and img3 5.
	 */
	public static void modifySquareBtn(FragmentActivity context, ImageView img1,
			ImageView img2, ImageView img3, ImageView img4, ImageView img5) {

		LogUtil.i("================" + TimeUtil.timePoint());

		img1.setImageResource(R.drawable.index_square_selector_noon_1);
		img4.setImageResource(R.drawable.index_square_selector_noon_2);
		img2.setImageResource(R.drawable.index_square_selector_noon_3);
		img5.setImageResource(R.drawable.index_square_selector_noon_4);
		img3.setImageResource(R.drawable.index_square_selector_noon_5);

	}

	public static void modifyApplyLabel(Context context, TextView apply_stop) {

		apply_stop.setBackgroundResource(R.drawable.apply_list_icon_apply_b_b_blue);

	}
	
	/**
	 * The first tab is highlighted with whole_noon, and the other two are set to second_content.
	 */
	public static void modifyProgramTextColor(Context context,RadioButton tab1,RadioButton tab2,RadioButton tab3){
		tab1.setTextColor(context.getResources().getColor(R.color.whole_noon));
		tab2.setTextColor(context.getResources().getColor(R.color.second_content));
		tab3.setTextColor(context.getResources().getColor(R.color.second_content));
	}
	
	/**
	 * Besides text colours, each tab gets a line drawable in the bottom compound-drawable slot
	 * (the fourth argument), sized to its intrinsic bounds: blue under tab1 and gray under tab2.
	 */
	public static void modifyRecommendTextColor(Context context,TextView tab1,TextView tab2){
		tab1.setTextColor(context.getResources().getColor(R.color.whole_noon));
		tab2.setTextColor(context.getResources().getColor(R.color.second_content));
		tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, context.getResources().getDrawable(R.drawable.line_recoment_blue));
		tab2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, context.getResources().getDrawable(R.drawable.line_recoment_gray));
	}
}
