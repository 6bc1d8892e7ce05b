/*
 * Shows another user's profile read-only. onCreate reads the target's name, id and nickname from
 * the launching intent and sets the title. It then binds and sizes the views and starts an async
 * fetch. When the fetch returns code "0", setData fills the bound views from the stored PersonalVo
 * and hides the edit button, points block and sex icon. init must run before loadData, because
 * setData writes into the fields that init assigns.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.adapter.AlbumAdapter;
import com.pridenix.zaizheli.beans.PersonalVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.TimeUtil;
import com.pridenix.zaizheli.widget.HorizontalListView;

import net.tsz.afinal.FinalBitmap;

public class LookOtherPeopleActivity extends AbstractActivity implements IBase {

	/**
	 * Intent extra keys a caller sets to choose whose profile is shown; onCreate reads all three.
	 */
	public static final String OTHER_NAME = "otherName";
	public static final String OTHER_ID = "otherId";
	public static final String OTHER_NICKNAME = "otherNickName";

	// 集成控件
	private HorizontalListView personalAlbumHl;
	private RelativeLayout personalRl;
	private ImageView personalIconIv;
	private ImageButton personalUpdateIb;
	private TextView personalNicknameTv;
	private TextView personalSexTv;
	private TextView personalResumeTv;
	private ImageView personalBgIv;
	private LinearLayout personalIntegralLl;
	private TextView personalLikeTv;
	private TextView personalLocationTv;
	private TextView updateSexTv;
	private TextView updateAgeTv;
	private TextView updateCityTv;
	private TextView updateXzTv;

	// 非集成控件和变量
	private FinalBitmap finalBitmap;
	private PersonalVo personalVo;
	private Bitmap defaultAvatar;
	/**
	 * These defaults are overwritten in onCreate by getStringExtra, which yields null when the
	 * caller did not supply the extra.
	 */
	private String otherName="";
	private String otherId="";
	private String otherNickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookother_people);
		templateButtonRight.setVisibility(View.INVISIBLE);
		otherName = getIntent().getStringExtra(OTHER_NAME);
		otherId = getIntent().getStringExtra(OTHER_ID);
		otherNickName = getIntent().getStringExtra(OTHER_NICKNAME);
		// Without a nickname the title falls back to the generic personal-info string.
		if(TextUtil.stringIsNotNull(otherNickName)){
			titleView.setText(otherNickName);
		}else{
			titleView.setText(getString(R.string.personal_info));
		}
		init();
		addListener();
		loadData();
	}

	private void loadData() {
		// before fetches the profile for otherName and otherId, and after stores it. Any code
		// other than "0" leaves the views as init set them, and exception does nothing.
		new MyAsyncTask<PersonalVo>(LookOtherPeopleActivity.this, getString(R.string.pull_to_loading), true) {
			@Override
			public PersonalVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getOtherPersonal(otherName,otherId);
			}

			@Override
			public void after(PersonalVo result) {
				personalVo = result;
				if (result.getCode().equals("0")) {
					setData();
				} 
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	protected void setData() {
		if (finalBitmap == null) {
			finalBitmap = FinalBitmap.create(LookOtherPeopleActivity.this);
		}
		// The background URL is the server image prefix plus the relative url. The avatar below
		// uses src as given, with defaultAvatar as both the loading image and the failure image.
		finalBitmap.display(personalBgIv, ConnectionUtil.IMAGE_URL + (personalVo.getUrl()));
		personalIntegralLl.setVisibility(View.GONE);// 隐藏积分icon
		personalUpdateIb.setVisibility(View.GONE);// 隐藏资料更新画笔按钮
		finalBitmap.display(personalIconIv, personalVo.getSrc(), defaultAvatar, defaultAvatar, true, 300);
		personalNicknameTv.setText(personalVo.getNickname()); // 填充昵称
		personalSexTv.setVisibility(View.GONE); // 性别图标
		personalResumeTv.setText(personalVo.getResume());
		// The album strip is shown only when the image list has entries; otherwise it is removed
		// from the layout.
		if (personalVo.getImg().size() != 0) {
			personalAlbumHl.setVisibility(View.VISIBLE);
			personalAlbumHl.setAdapter(new AlbumAdapter(this, 0, personalVo.getImg()));// 设置头像墙
		} else {
			personalAlbumHl.setVisibility(View.GONE);
		}
		// Sex code "1" shows 男, and any other value shows 女.
		updateSexTv.setText(personalVo.getSex().equals("1") ? "男":"女");
		// Age is shown only if it splits on "-" into more than one part: "1990-05-21" is
		// displayed, while a value with no dash shows blank.
		updateAgeTv.setText(personalVo.getAge().split("-").length>1?personalVo.getAge():"");  //一开始设置为空,把默认设置隐藏
		updateCityTv.setText(personalVo.getCity()); 

		personalLikeTv.setText(personalVo.getPraise()); // 被赞数量
		personalLocationTv.setVisibility(View.VISIBLE);
		personalLocationTv.setText(personalVo.getDistance());
		
		
		// The star sign comes from the month and day of the dashed age, so "1990-05-21" passes
		// month 5 and day 21 to getConstellation. Fewer than three parts or a non-numeric part
		// throws, and the catch clears the field.
		String[] split = personalVo.getAge().split("-");
		try {
			int month = Integer.parseInt(split[1]);
			int day = Integer.parseInt(split[2]);
			updateXzTv.setText(TimeUtil.getConstellation(month, day));
		}catch (Exception e) {
			e.printStackTrace();
			updateXzTv.setText("");
		}
	}

	@Override
	public void init() {
		personalAlbumHl = (HorizontalListView) 	findViewById(R.id.personal_album_hl);
		personalRl = (RelativeLayout) findViewById(R.id.personal_rl);
		personalIconIv = (ImageView) findViewById(R.id.personal_icon_iv);
		personalUpdateIb = (ImageButton) findViewById(R.id.personal_update_ib);
		personalNicknameTv = (TextView) findViewById(R.id.personal_nickname_tv);
		personalSexTv = (TextView) findViewById(R.id.personal_sex_tv);
		personalResumeTv = (TextView) findViewById(R.id.personal_resume_tv);
		personalBgIv = (ImageView) findViewById(R.id.personal_bg_iv);
		personalIntegralLl = (LinearLayout) findViewById(R.id.personal_integral_ll);
		personalLikeTv = (TextView) findViewById(R.id.personal_like_tv);
		personalLocationTv = (TextView) findViewById(R.id.personal_location_tv);
		updateSexTv = (TextView) findViewById(R.id.update_sex_tv);
		updateAgeTv = (TextView) findViewById(R.id.update_age_tv);
		updateCityTv = (TextView) findViewById(R.id.update_city_tv);
		updateXzTv = (TextView) findViewById(R.id.update_xz_tv);
		// This is decoded once here and reused by setData as the avatar placeholder.
		defaultAvatar = BitmapFactory.decodeResource(getResources(),	R.drawable.personalcenter_function_profile);
		setLayoutWidthAndHeight();
	}

	/**
	 * 我的 和别人的详情的头像适配
	 */
	private void setLayoutWidthAndHeight() {
		// The header height keeps a 308:480 ratio to the screen width, and the icon side is half
		// of it minus 50 px. For example, width 720 gives 462 and an icon of 181; width 480 gives
		// 308 and 104. The cast truncates any fraction.
		int psersonalRlHeight = (int) (Constants.WINDOW_WIDTH * 308 / 480.0);
		int personalIconIvHeight = psersonalRlHeight / 2 - 50; 
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(personalIconIvHeight,personalIconIvHeight);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The 20 dp top margin is converted to pixels for the current screen density.
		layoutParams.topMargin = PxAndDip.dip2px(this, 20.0F);
		personalIconIv.setLayoutParams(layoutParams);
		personalIconIv.setBackgroundResource(R.drawable.personalcenter_function_profile_bg);
		personalIconIv.setImageResource(R.drawable.personalcenter_function_profile);
		personalIconIv.setPadding(8, 8, 8, 8);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(Constants.WINDOW_WIDTH, psersonalRlHeight);
		personalRl.setLayoutParams(layoutParams2);
	}

	/**
	 * IBase requires this method; this screen has no listeners to register.
	 */
	@Override
	public void addListener() {
	}
}
