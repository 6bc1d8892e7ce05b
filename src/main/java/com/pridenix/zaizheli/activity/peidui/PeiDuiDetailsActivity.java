/*
 * Shows one matched user's profile, fetched by the "otherName" intent extra, and lets the viewer
 * send a like. onCreate builds the views and click listeners in init() and then starts the profile
 * request. Only a response with code "0" is stored in peiDuiFriendInfoVo and rendered by showData;
 * a null result, another code or exception() shows the load-failure toast instead. The like button
 * runs loadZanNum, which reads the stored profile's id, nickname and praise count, so it depends
 * on the profile request having succeeded first. Both tasks are kept in fields so onDestroy can
 * close them.
 */
package com.pridenix.zaizheli.activity.peidui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.adapter.PeiDuiPicAdapter;
import com.pridenix.zaizheli.beans.LikeIsPraiseVo;
import com.pridenix.zaizheli.beans.PeiDuiFriendInfoVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.TimeUtil;
import com.pridenix.zaizheli.widget.HorizontalListView;

import net.tsz.afinal.FinalBitmap;

public class PeiDuiDetailsActivity extends AbstractActivity {
	private PeiDuiFriendInfoVo peiDuiFriendInfoVo;
	private ImageView imgPhoto,imgBack;
	private HorizontalListView listView;
	private PeiDuiPicAdapter adapter;
	private TextView tvJuLi,tvLike,tvSex,tvPlace,tvBirthday,tvXingZuo,tvName;
	private ImageButton imgBtnLike,imgBtnJoin;
	private String otherName = "";
	/**
	 * Guards loadZanNum so taps while a like request is running are ignored; exception(), a null
	 * result and each handled response code set it back to true so the user can tap again.
	 */
	private boolean isLoad = true;
	/**
	 * Fixed arguments sent with the profile id to getPraiseData on every like request.
	 */
	private static final String IS_ZAN="1",IS_APPLY_CHANNEL="8";
	FinalBitmap fb;
	private MyAsyncTask<PeiDuiFriendInfoVo> peiDuiInfo;
	private MyAsyncTask<LikeIsPraiseVo> zanload;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 取消头部布局
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_peidui_imformation);
		init();
		getPeiDuiFridentInfo();
	}

	private void init() {
		fb=FinalBitmap.create(this);
		// Caller-supplied user name; the profile request sends it unchanged.
		otherName = getIntent().getStringExtra("otherName");
		adapter = new PeiDuiPicAdapter(this);
		listView = (HorizontalListView) findViewById(R.id.peidui_pic_hlv);
		imgPhoto = (ImageView) findViewById(R.id.peidui_photo);
		imgBack = (ImageView) findViewById(R.id.peidui_back);
		tvJuLi = (TextView) findViewById(R.id.peidui_juli);
		tvLike = (TextView) findViewById(R.id.peidui_like);
		tvSex = (TextView) findViewById(R.id.peidui_sex);
		tvPlace = (TextView) findViewById(R.id.peidui_place);
		tvBirthday = (TextView) findViewById(R.id.peidui_birthday);
		tvXingZuo = (TextView) findViewById(R.id.peidui_xingzuo);
		tvName = (TextView) findViewById(R.id.peidui_name);
		imgBtnLike = (ImageButton) findViewById(R.id.peidui_imgbtn_like);
		imgBtnJoin = (ImageButton) findViewById(R.id.peidui_imgbtn_join);
		// The join button only shows a fixed toast and sends no request.
		imgBtnJoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShortToastMessage("已经是好友了");
			}
		});

		imgBtnLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadZanNum();
			}
		});

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getPeiDuiFridentInfo() {
		peiDuiInfo = new MyAsyncTask<PeiDuiFriendInfoVo>(true, this) {
			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(
						R.string.loading_fail));
			}

			@Override
			public PeiDuiFriendInfoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPeiDuiFriendInfo(otherName);
			}

			@Override
			public void after(PeiDuiFriendInfoVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(
							R.string.loading_fail));
				} else {
					// peiDuiFriendInfoVo stays null unless the code is "0", and the like request
					// reads it.
					if (result.getCode().equals("0")) {
						peiDuiFriendInfoVo = result;
						showData(result);
					} else {
						showShortToastMessage(getResources().getString(
								R.string.loading_fail));
					}
				}
			}
		};
		peiDuiInfo.execute();
	}

	private void showData(PeiDuiFriendInfoVo result) {
		fb.display(imgPhoto,result.getSrc());
		tvName.setText(result.getNickname());
		// The distance comes from the caller's intent, not from the profile response: "3.5" shows
		// as "3.5km", while a missing or empty extra shows "0.00km".
		String distance = getIntent().getStringExtra("distance");
		if (distance!=null && !distance.equals("")) {
			tvJuLi.setText(distance+"km");			
		}else{
			tvJuLi.setText("0.00km");
		}
		tvLike.setText(result.getPraise());
		if (result.getCity() != null && !result.getCity().equals("")) {
			tvPlace.setText(result.getCity());
		}else{
			tvPlace.setText("未填写");
		}
		if (result.getSex() != null && result.getSex().equals("0")) {
			tvSex.setText("女");
		}else if (result.getSex()!=null&&result.getSex().equals("1")) {
			tvSex.setText("男");
		}else {
			tvSex.setText("");
		}
		// For an age of "1990-05-21" the split gives three parts, so the star sign is computed
		// from month 5 and day 21 and the full string is shown as birthday. A value with only two
		// parts sets the birthday but no star sign. An empty value or one containing "(null)"
		// leaves both views untouched.
		if (TextUtil.stringIsNotNull(result.getAge())&&!result.getAge().contains("(null)")) {
			String[] date = result.getAge().split("-");
			if (date.length > 2) {
				tvXingZuo.setText(TimeUtil
						.getConstellation(Integer.valueOf(date[1]),Integer.valueOf(date[2])));
			}
			if (result.getAge().split("-").length>1) {
				tvBirthday.setText(result.getAge());
			}else{
				tvBirthday.setText("");
			}
		}
		// The image strip is hidden entirely when the profile has no pictures.
		if (result.getImg() != null && result.getImg().size() > 0) {
			listView.setVisibility(View.VISIBLE);
			adapter.addData(result.getImg());
			listView.setAdapter(adapter);
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	private void loadZanNum() {
		if (isLoad) {
			isLoad = false;
			zanload = new MyAsyncTask<LikeIsPraiseVo>(false, this) {

				@Override
				public void exception() {
					isLoad = true;
					showShortToastMessage(getResources().getString(
							R.string.loading_fail));
				}

				@Override
				public LikeIsPraiseVo before(Void... params) throws Exception {
					// Uses the id of the profile loaded by getPeiDuiFridentInfo.
					return RemoteImpl.getInstance().getPraiseData(
							peiDuiFriendInfoVo.getId(), IS_APPLY_CHANNEL, IS_ZAN);
				}

				@Override
				public void after(LikeIsPraiseVo result) {
					if (result == null) {
						isLoad = true;
						showShortToastMessage(getResources().getString(
								R.string.loading_fail));
					} else {
						// Code "0" is a new like: the counter shows the loaded praise count plus
						// one, e.g. "12" becomes "13". Code "43" shows the already-liked message,
						// and any other code shows the server's own message.
						if (result.getCode().equals("0")) {
							showShortToastMessage(getString(R.string.like)
									+ peiDuiFriendInfoVo.getNickname());
							tvLike.setText(changeNum(peiDuiFriendInfoVo
									.getPraise()));
						} else if (result.getCode().equals("43")) {
							showShortToastMessage(getString(R.string.liked)
									+ peiDuiFriendInfoVo.getNickname());
						} else {
							showShortToastMessage(result.getMessage());
						}
						isLoad = true;
					}
				}

			};
			zanload.execute();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeAsynctask(peiDuiInfo);
		closeAsynctask(zanload);
	}
	/**
	 * Adds one to a numeric count string, e.g. "7" returns "8"; a string that does not parse, such
	 * as "" or null, is returned unchanged.
	 */
	private String changeNum(String commentNum) {
		try {
			commentNum = String.valueOf(Integer.parseInt(commentNum) + 1);
		} catch (Exception e) {

		}
		return commentNum;
	}
	
}
