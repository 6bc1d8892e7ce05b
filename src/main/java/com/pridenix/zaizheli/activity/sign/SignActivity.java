/*
 * Sign-in calendar page with a running seal count and a this-month reward button. onCreate sets up
 * only the title bar and calls getSignVo(true); the content view is inflated later, in after, once
 * the sign data arrives, so init and addListener run only after a successful load. Every reload
 * inflates the layout again and rebinds all views and listeners from the new signVo. The static
 * handler lets other classes trigger a silent reload, and onDestroy clears it. signIn and
 * receivePrize send the user's actions and update the page from their replies.
 */
package com.pridenix.zaizheli.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.activity.mycenter.AwardInformationActivity;
import com.pridenix.zaizheli.adapter.SignCalendarAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.SignVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ModifyStyle;

/**
 * 签到页
 */
public class SignActivity extends AbstractActivity implements IBase,
		View.OnClickListener {

	private GridView signCalendar;
	private SignVo signVo;
	private SignCalendarAdapter signCalendarAdapter;
	private Button signBtn;
	private TextView signNumTv;
	private LinearLayout signBtnMore;
	private LinearLayout signBtnThismonth;
	private TextView signRemark;
	/**
	 * Static so code outside this activity can post to it; it stays null until onCreate runs and
	 * after onDestroy.
	 */
	public static Handler handler;
	private LinearLayout signGridviewBg;
	/**
	 * Starts true so the first tap on the sign button sends a request.
	 */
	private boolean signFlag = true;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("");
		titleTvRight.setText(getResources().getString(R.string.sign_history));
		titleTvRight.setBackgroundResource(R.drawable.signin_titleright_btn);
		
		// Gives templateButtonRight a 10-pixel right margin and lets it fill the title bar's
		// height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.rightMargin = 10;
		templateButtonRight.setLayoutParams(layoutParams);
		// The first load shows a dialog; later reloads pass false.
		getSignVo(true); // 获得签到信息

		// Overrides dispatchMessage, so every message reloads the page, whatever its what or
		// content.
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				getSignVo(false); // 获得签到信息
			}
		};

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages and the static reference, so messages posted after destroy no
		// longer reach this activity.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * 获得签到信息
	 */
	private void getSignVo(boolean isShowDialog) {

		new MyAsyncTask<SignVo>(isShowDialog, this) {
			@Override
			public SignVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getSignVo();
			}

			@Override
			public void after(SignVo result) {
				// With a code other than "0" nothing is inflated, so on the first load the screen
				// keeps no sign layout.
				if (result.getCode().equals("0")) {
					signVo = result;
					// Replacing the content view discards the old views, which is why init and
					// addListener must follow.
					setContentView(R.layout.activity_sign);
					init();
					addListener();
				}
			}

			@Override
			public void exception() {
				showShortToastMessage("获取签到信息失败");
			}
		}.execute();

	}

	@Override
	public void init() {
		signCalendar = (GridView) findViewById(R.id.sign_calendar);
		signBtn = (Button) findViewById(R.id.sign_btn);
		signNumTv = (TextView) findViewById(R.id.sign_num_tv);
		signBtnMore = (LinearLayout) findViewById(R.id.sign_btn_more);
		signBtnThismonth = (LinearLayout) findViewById(R.id.sign_btn_thismonth);
		signBtnMore.setBackgroundResource(R.drawable.sign_bottom_btn_selector);
		signRemark = (TextView) findViewById(R.id.sign_remark);
		signGridviewBg = (LinearLayout) findViewById(R.id.sign_gridview_bg);
		// ModifyStyle gets the views only after they have been found, because it styles them in
		// place.
		ModifyStyle.modifySign(this, signGridviewBg, signBtnMore);
		
		/** gridview 显示不全问题 **/
		signCalendarAdapter = new SignCalendarAdapter(this, signVo.getList());
		signCalendar.setAdapter(signCalendarAdapter);
		// Rows are count divided by 7, rounded up. For example, 31 cells give 4 full rows plus a
		// remainder of 3, so 5 rows.
		int lineNum = signCalendarAdapter.getCount() / 7;
		if(signCalendarAdapter.getCount() % 7 != 0) {
			lineNum++;
		}
		// Sets the height explicitly so every row is visible. With a width of 720, each row is
		// 720/7 = 102 high, giving 510 for 5 rows.
		signCalendar.setLayoutParams(new LinearLayout.LayoutParams(Constants.WINDOW_WIDTH, Constants.WINDOW_WIDTH/7*lineNum));
		/** gridview 显示不全问题 **/
		signNumTv.setText(signVo.getTote() + "枚");
		titleView.setText(signVo.getMonth() + "月签到");
		signRemark.setText(signVo.getRemark());
	
		// 当月统计不能领取
		if (signVo.getCan().equals("1")) {
			signBtnThismonth.setClickable(true);
			ModifyStyle.modifySignBtn(this, signBtnThismonth);
		} else {
			signBtnThismonth.setClickable(false);
		}

	}

	@Override
	public void addListener() {
		signBtn.setOnClickListener(this);
		signBtnMore.setOnClickListener(this);
		signBtnThismonth.setOnClickListener(this);
		// The right title text opens the award history, tagged as coming from the sign page.
		titleTvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignActivity.this, AwardInformationActivity.class);
				intent.putExtra(AwardInformationActivity.INTENT_TYPE, AwardInformationActivity.SIGN_INTENT);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_btn:
			// signFlag blocks repeat taps while a sign-in request is pending. after() resets it
			// whatever code comes back, and exception() resets it too.
			if (signFlag) {
				signFlag = false;
				signIn();
			} else {
				showShortToastMessage("已经签过到");
			}

			break;
		case R.id.sign_btn_more:
			Intent intent = new Intent(SignActivity.this,
					ExchangeSealActivity.class);
			startActivity(intent);
			break;
		case R.id.sign_btn_thismonth:
			// 调用接口成功后要setbutton
			receivePrize();
			break;
		default:
			break;
		}
	}

	/**
	 * 当天签到
	 */
	private void signIn() {

		// No dialog, so the page stays usable while the request runs.
		new MyAsyncTask<BaseVo>(false, this) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().setSign();
			}

			@Override
			public void after(BaseVo result) {
				signFlag = true;
				if (result.getCode().equals("0")) {
					// Marks today's cell straight away, using the day from the last loaded signVo.
					// The reload after it rebuilds the whole view anyway.
					signCalendarAdapter.todayPosition = Integer
							.parseInt(signVo.getDay());
					signCalendarAdapter.notifyDataSetChanged();
					getSignVo(false);
				} else if (result.getCode().equals("38")) {
					showShortToastMessage("已经签过到");
				}
			}

			@Override
			public void exception() {
				signFlag = true;
				showShortToastMessage("签到失败");
			}

		}.execute();

	}

	/**
	 * 领取本月奖励
	 */
	private void receivePrize() {

		// Shows a dialog while the claim runs.
		new MyAsyncTask<BaseVo>(true, this) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPrize();
			}

			@Override
			public void after(BaseVo result) {
				// The server's message is shown for every reply, success or not.
				showShortToastMessage(result.getMessage());
				if (result.getCode().equals("0")) {
					// On success the button is greyed out, made unclickable, and the count is set
					// from the reply's num, with no reload.
					signBtnThismonth.setBackgroundResource(R.drawable.plazasignaturehome_function_btn_noedited);
					signBtnThismonth.setClickable(false);
					signNumTv.setText(result.getNum() + "枚");
				}
			}

			@Override
			public void exception() {

			}
		}.execute();

	}

}
