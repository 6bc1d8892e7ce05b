/*
 * Shows the signed-in user's profile page: points, avatar, nickname, sex icon, age, praise count,
 * resume and photo album, plus links to the other personal-center screens. init binds the views,
 * sizes the header, then calls loadData, whose task fetches a PersonalVo from RemoteImpl and calls
 * setData on a success code. The static handler lets other screens trigger a quiet reload after
 * the profile is edited. onClick and the album listener open other activities, passing the loaded
 * personalVo where needed. onDestroy cancels the task and clears the handler.
 */
package com.pridenix.zaizheli.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.activity.MyMallActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.baoliao.ReleasePicShowActivity;
import com.pridenix.zaizheli.activity.mycenter.AwardInformationActivity;
import com.pridenix.zaizheli.activity.mycenter.InviteActivity;
import com.pridenix.zaizheli.activity.mycenter.PersonalFootprintActivity;
import com.pridenix.zaizheli.activity.mycenter.RecommendActivity;
import com.pridenix.zaizheli.activity.mycenter.UpdateUserDataActivity;
import com.pridenix.zaizheli.adapter.AlbumAdapter;
import com.pridenix.zaizheli.beans.ImageVo;
import com.pridenix.zaizheli.beans.PersonalVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.TimeUtil;
import com.pridenix.zaizheli.widget.HorizontalListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的模块的fragment
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Stores the given context in the public field; that context is later used for the load task,
	 * FinalBitmap and every Intent this fragment builds.
	 */
	public static PersonalCenterFragment newInstance(Context context){
		PersonalCenterFragment personalFragment = new PersonalCenterFragment();
		personalFragment.context = context;
		return personalFragment;
	}
	
	/** 修改个人信息后重新拿到个人信息*/
	public static Handler handler;
	/**加载个人信息的任务 */ 
	private  AsyncTask<Void, Void, PersonalVo> asyncTask;
	public Context context;
	/**我的相册 */ 
	private HorizontalListView personalAlbumHl;
	/**背景图片 */ 
	private ImageView personalBgIv;
	/**头像*/
	private ImageView personalIconIv;
	/**头部布局*/
	private RelativeLayout personalRl;
	/**编辑信息 */ 
	private ImageButton personalUpdateIb;
	/**历史的足迹,奖品查询,我的商城,推荐,邀请*/
	private RelativeLayout personalLlHistory,personalLlPrize,personalLlShop,personalLlTuijian,personalLlInvite;
	/**积分*/
	private TextView personalIntegralTv;
	/**昵称*/
	private TextView personalNicknameTv;
	/**性别 */ 
	private TextView personalSexTv;
	/**点赞数量*/
	private TextView personalPraiseTv;
	/**简介*/
	private TextView personalResumeTv;
	/**图片获取工具*/
	private FinalBitmap finalBitmap;
	/**服务器返回的个人信息vo*/
	private PersonalVo personalVo;
	/**跳转请求码*/
	public static final int REQUEST_CODE = 10;
	/**默认头像图片*/
	private Bitmap defaultIcon;
	/**Drawable男*/
	private Drawable drawableboy;
	/**Drawable女*/
	private Drawable drawableGirl;
	
	/**
	 * Intent extra key under which the loaded PersonalVo is passed to the edit and footprint
	 * screens.
	 */
	public static final String PSESONALVO="personalVo";
	@Override
	public void init() {

		// These lookups read childView, so createViewAdded must already have inflated it.
		personalAlbumHl = (HorizontalListView) childView.findViewById(R.id.personal_album_hl);
		
		personalRl = (RelativeLayout) childView.findViewById(R.id.personal_rl);
		//头像
		personalIconIv = (ImageView) childView.findViewById(R.id.personal_icon_iv);
		//修改信息
		personalUpdateIb = (ImageButton) childView.findViewById(R.id.personal_update_ib);
		//积分
		personalIntegralTv = (TextView) childView.findViewById(R.id.personal_integral_tv);
		
		//昵称
		personalNicknameTv = (TextView) childView.findViewById(R.id.personal_nickname_tv);
		//性别
		personalSexTv = (TextView) childView.findViewById(R.id.personal_sex_tv);
		//点赞数量
		personalPraiseTv = (TextView) childView.findViewById(R.id.personal_like_tv);
		//简介
		personalResumeTv = (TextView) childView.findViewById(R.id.personal_resume_tv);
		//背景
		personalBgIv = (ImageView) childView.findViewById(R.id.personal_bg_iv);
		//历史的足迹,奖品查询,我的商城,推荐,邀请
		personalLlHistory = (RelativeLayout) childView.findViewById(R.id.personal_ll_history);
		personalLlPrize = (RelativeLayout) childView.findViewById(R.id.personal_ll_prize);
		personalLlShop = (RelativeLayout) childView.findViewById(R.id.personal_ll_shop);
		personalLlTuijian = (RelativeLayout) childView.findViewById(R.id.personal_ll_tuijian);
		personalLlInvite = (RelativeLayout) childView.findViewById(R.id.personal_ll_invite);
		
		//横幅适配
		setLayoutWidthAndHeight();
		//默认头像,加载失败或加载中时显示
		defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.personalcenter_function_profile);
		drawableGirl = getResources().getDrawable(R.drawable.personalcenter_function_ico_female);
		drawableboy = getResources().getDrawable(R.drawable.personalcenter_function_ico_male);
		
		//加载相关数据
		loadData(0);
		//修改个人信息后重新拿到个人信息
		handler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				loadData(1);
			}
		};
	}
	
	/**
	 * A value of 1 means a quiet refresh; any other value shows a progress dialog and hides the
	 * whole page until a successful result arrives.
	 */
	private void loadData(final int changeProgram){
		
		boolean showProgressDialog = true; // 是否显示加载框
		if (changeProgram==1) {
			showProgressDialog =false;
		}else{
			//全局隐藏
			childView.setVisibility(View.GONE);
		}
		asyncTask = new MyAsyncTask<PersonalVo>(context, "正在加载...", showProgressDialog) {

			@Override
			public PersonalVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPersonal();
			}

			@Override
			public void after(PersonalVo result) {
				// The result is stored before the code check, so personalVo can hold an
				// unsuccessful response that the click handlers then pass on.
				personalVo = result;
				if (result.getCode().equals("0")) {
					childView.setVisibility(View.VISIBLE);
					setData();
				}
				
			}

			@Override
			public void exception() {
			}
		};
		if (asyncTask != null) {
			asyncTask.execute();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

	}



	/**
	 * 拿到个人信息之后再更新ui
	 */
	protected void setData() {
		if (finalBitmap == null) {
			finalBitmap = FinalBitmap.create(context);
		}
		//背景 
		finalBitmap.display(personalBgIv, ConnectionUtil.IMAGE_URL + personalVo.getUrl());
		//传递积分用作积分商城积分
		String coinNum = personalVo.getCoinNum();
		// The store score falls back to "0" when coinNum is null; the points label below also
		// treats an empty string as "0".
		SinoStore.initScore(coinNum!=null?coinNum:"0");
		//积分
		if(TextUtil.stringIsNull(coinNum)){
			personalIntegralTv.setText("0");
		}else {
			personalIntegralTv.setText(coinNum);
		}
		//头像
		finalBitmap.display(personalIconIv, personalVo.getSrc(), defaultIcon, defaultIcon, true, 300);
		// Only a non-null avatar URL overwrites the cached Constants.userIcon and the saved
		// preference.
		if (personalVo.getSrc()!=null) {
			Constants.userIcon = personalVo.getSrc();
			SharedPreferenceUtil.saveUserIcon(this.getActivity(), personalVo.getSrc());
		}
		//昵称
		personalNicknameTv.setText(personalVo.getNickname());
		//性别
		if(personalVo.getSex().equals("0")){
			SharedPreferenceUtil.saveUserSex(context, "女");
			// setCompoundDrawables draws with the drawable's bounds, so bounds are set to its
			// minimum size first or the icon would not appear.
			drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());
			personalSexTv.setCompoundDrawables(drawableGirl, null, null, null);
		}else {
			SharedPreferenceUtil.saveUserSex(context, "男");
			drawableboy.setBounds(0, 0, drawableboy.getMinimumWidth(), drawableboy.getMinimumHeight());
			personalSexTv.setCompoundDrawables(drawableboy, null, null, null);
		}
		//点赞数量
		String praiseNum = personalVo.getPraise();
		// An empty praise count leaves whatever text the view already had.
		if (TextUtil.stringIsNotNull(praiseNum)) {
			personalPraiseTv.setText(praiseNum);
		}
		//简介
		personalResumeTv.setText(personalVo.getResume());
		//年龄
		if (TextUtil.stringIsNotNull(personalVo.getAge())&&!personalVo.getAge().contains("null")) {
			// The age is the current year minus the number before the first '-'; if that number
			// cannot be parsed, year stays 0, so "0" is what is shown. The result is written into
			// the sex text view, beside the sex icon.
			String[] split = personalVo.getAge().split("-");
			int year = 0;
			try {
				year = TimeUtil.getYear() - Integer.parseInt(split[0]);
			} catch (NumberFormatException e) {
				personalSexTv.setText("0");
			}
			personalSexTv.setText(year+"");
		}else {
			personalSexTv.setText("0");
		}
		Constants.age = personalVo.getAge();
		//相册
		if (personalVo.getImg().size()!=0) {
			personalAlbumHl.setVisibility(View.VISIBLE);
			personalAlbumHl.setAdapter(new AlbumAdapter(context, 0,personalVo.getImg()));
		}else {
			personalAlbumHl.setVisibility(View.GONE);
		}
	}


	/**横幅适配*/
	private void setLayoutWidthAndHeight() {
		
		//宽是满屏,高按宽480对应高308的比例计算
		int headerHeight = (int) (Constants.WINDOW_WIDTH*308 / 480.0);
		
		//根据图片切图去处理以得其中内容部分
		int iconSize = headerHeight/2-50;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		layoutParams.topMargin = PxAndDip.dip2px(this.getActivity(), 20.0F);
		
		personalIconIv.setLayoutParams(layoutParams);
		personalIconIv.setBackgroundResource(R.drawable.personalcenter_function_profile_bg);
		personalIconIv.setImageResource(R.drawable.personalcenter_function_profile);
		
		// The 8-pixel padding keeps the avatar inside the profile background frame.
		personalIconIv.setPadding(8, 8, 8, 8);
		
		personalRl.setLayoutParams(new LinearLayout.LayoutParams(Constants.WINDOW_WIDTH, headerHeight));
		
	}
	
	@Override
	public void addListener() {
		
		//点击事件
		personalLlHistory.setOnClickListener(this);
		personalLlPrize.setOnClickListener(this);
		personalLlShop.setOnClickListener(this);
		personalLlTuijian.setOnClickListener(this);
		personalLlInvite.setOnClickListener(this);
		//修改信息
		personalUpdateIb.setOnClickListener(this);
		//相册的点击事件
		personalAlbumHl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Collects every image URL so the viewer can page through the whole album,
				// starting at the tapped position.
				ArrayList<String> detail = new ArrayList<String>();
				ArrayList<ImageVo> img = personalVo.getImg();
				for (int i = 0; i < img.size(); i++) {
					ImageVo imageVo = img.get(i);
					detail.add(imageVo.getImgurl());
				}
				Intent intent = new Intent(context, ReleasePicShowActivity.class);
				intent.putExtra("DETAIL", detail);
				intent.putExtra("POSITION", position);
				intent.putExtra(ReleasePicShowActivity.TYPE, "1");
				startActivity(intent);
			}
		});
		
		
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		// Stored in childView because init and loadData reach every view through it.
		childView = inflater.inflate(R.layout.activity_personal_center, null);
		return childView;
	}

	@Override
	public void onClick(View v) {
		// Ids not listed in the switch leave intent null, so nothing is started.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.personal_update_ib:
			//修改信息
			intent = new Intent(context, UpdateUserDataActivity.class);
			// Only the edit and footprint screens receive the profile; the others start with no
			// extras.
			intent.putExtra(PSESONALVO, personalVo);
			break;
		case R.id.personal_ll_history:
			//历史的足迹
			intent = new Intent(context, PersonalFootprintActivity.class);
			intent.putExtra(PSESONALVO, personalVo);
			break;
		case R.id.personal_ll_prize:
			//奖品查询
			intent = new Intent(context, AwardInformationActivity.class);
			break;
		case R.id.personal_ll_shop:
			//商城
			intent = new Intent(context, MyMallActivity.class);
			break;
		case R.id.personal_ll_invite:
			//邀请
			intent = new Intent(context, InviteActivity.class);
			break;
		case R.id.personal_ll_tuijian:
			//推荐
			intent = new Intent(context, RecommendActivity.class);
			break;
		default:
			break;
		}
		if(intent!=null){
			startActivity(intent);
		}
		
	}

	

	@Override
	public void onPause() {
		super.onPause();

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here stops a pending result from calling setData after the fragment is gone.
		AbstractActivity.closeAsynctask(asyncTask);
		handler = null;
	}


}
