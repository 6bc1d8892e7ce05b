/*
 * Builds a home screen whose left drawer shows the user's avatar, nickname, coin balance and four
 * entry rows, with the hosted MainCenterFragment as the content. init finds the views and calls
 * setView, which fills the drawer from shared preferences and derives the combined "new" flag.
 * onResume starts a coin request and refreshes again. changeData sets per-entry badge flags, and
 * onClick clears them. The drawer listener scales and shifts the content and menu as the drawer
 * slides.
 */
package com.pridenix.zaizheli.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.activity.FirstActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IndexActivityActivity;
import com.pridenix.zaizheli.activity.IndexConsultActivity;
import com.pridenix.zaizheli.activity.IndexGameActivity;
import com.pridenix.zaizheli.activity.mycenter.PersonalCenterActivity;
import com.pridenix.zaizheli.beans.CoinNumVo;
import com.pridenix.zaizheli.beans.FirstPageNoVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.PxAndDip;

import net.tsz.afinal.FinalBitmap;

/**
 * Home screen with a left slide-out drawer that shows the user's head image, nickname and coins
 * plus "new" badges per entry; MainCenterFragment is hosted as the centre content.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener{

	private DrawerLayout drawerLayout;
	private View mainView;
	private FinalBitmap fb;
	/**
	 * Child fragment created in init. setView skips saving and pushing the combined badge flag
	 * while this is null.
	 */
	private MainCenterFragment mainFragment;
	private ImageView headImg;
	private TextView userName ,coinNum,loginText;
	private LinearLayout coinLinear;
	private RelativeLayout activeRela,gameRela,shopRela,zixunRela;
	private ImageView activeNews,shopNews,zixunNews,gameNews;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fb = FinalBitmap.create(getActivity());
	}
	
	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_main, null);
		return mainView;
	}
	
	@Override
	public void init() {
		drawerLayout = (DrawerLayout) mainView.findViewById(R.id.id_drawerLayout);
		// The scrim is transparent, so the content is not dimmed while it scales.
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT); //侧创右侧不可用
		mainFragment = new MainCenterFragment();
		getChildFragmentManager().beginTransaction().add(R.id.id_center_linear, mainFragment).commitAllowingStateLoss();
		headImg = (ImageView)mainView.findViewById(R.id.head_img);	
		userName = (TextView)mainView.findViewById(R.id.username);
		coinNum = (TextView)mainView.findViewById(R.id.coin_num);
		loginText = (TextView)mainView.findViewById(R.id.login_btn);
		coinLinear = (LinearLayout)mainView.findViewById(R.id.coin_num_linear);
		activeRela = (RelativeLayout)mainView.findViewById(R.id.active_rela);
		gameRela = (RelativeLayout)mainView.findViewById(R.id.game_rela);
		shopRela = (RelativeLayout)mainView.findViewById(R.id.shop_rela);
		zixunRela = (RelativeLayout)mainView.findViewById(R.id.zixun_rela);
		activeNews = (ImageView)mainView.findViewById(R.id.active_new);
		shopNews = (ImageView)mainView.findViewById(R.id.shop_new);
		zixunNews = (ImageView)mainView.findViewById(R.id.zixun_new);
		gameNews = (ImageView)mainView.findViewById(R.id.game_new);
		setView();
	}
	/**
	 * Logged-out users get the placeholder portrait and login text, and the active, consult and
	 * shop badges are hidden. Logged-in users see each badge only if its stored flag is true. The
	 * shop key is built from username alone, while the other two keys are prefixed with channelId.
	 */
	private void setView(){
		boolean showNew = false;
		if(SharedPreferenceUtil.isNoLogin(getActivity())){
			userName.setVisibility(View.GONE);
			coinLinear.setVisibility(View.GONE);
			headImg.setImageResource(R.drawable.sidebar_portrait);
			loginText.setVisibility(View.VISIBLE);
			activeNews.setVisibility(View.GONE);
			zixunNews.setVisibility(View.GONE);
			shopNews.setVisibility(View.GONE);
			
		}else{
			if(SharedPreferenceUtil.getBoolean(getActivity(),Constants.channelId+Constants.username+"ACTIVE")){
				activeNews.setVisibility(View.VISIBLE);
			}else{
				activeNews.setVisibility(View.GONE);
			}
			if(SharedPreferenceUtil.getBoolean(getActivity(),Constants.channelId+Constants.username+"ZIXUN")){
				zixunNews.setVisibility(View.VISIBLE);
			}else{
				zixunNews.setVisibility(View.GONE);
			}
			if(SharedPreferenceUtil.getBoolean(getActivity(),Constants.username+"SHOP")){
				shopNews.setVisibility(View.VISIBLE);
			}else{
				shopNews.setVisibility(View.GONE);
			}
			
			userName.setVisibility(View.VISIBLE);
			coinLinear.setVisibility(View.VISIBLE);
			loginText.setVisibility(View.GONE);
			userName.setText(SharedPreferenceUtil.getString(getActivity(), SharedPreferenceUtil.NICKNAME));
			coinNum.setText(SharedPreferenceUtil.getString(getActivity(), LoginActivity.pJifen));
			fb.display(headImg, SharedPreferenceUtil.getUserIcon(getActivity()), null, null, true, PxAndDip.dip2px(getActivity(), 80));
			
		}
		// The game badge is not counted here, so it never turns on the combined flag.
		if(activeNews.getVisibility()==View.VISIBLE||shopNews.getVisibility()==View.VISIBLE||zixunNews.getVisibility()==View.VISIBLE){
			showNew = true;
		}
		if(mainFragment!=null){
			// The combined flag is stored under channelId+username. For example, only the shop
			// badge visible gives true.
			SharedPreferenceUtil.saveBoolean(getActivity(),Constants.channelId+Constants.username, showNew);
			mainFragment.showTemplateSinglo(showNew);
		}
		
		
	}
	/**
	 * Holds only the most recent coin task, since each onResume replaces it. onDestroy uses it.
	 */
	private MyAsyncTask<CoinNumVo> load;
	/**
	 * Desc:初始化获取金币数量
	 */
	private void loadCoinNum(){
		load	=	new  MyAsyncTask<CoinNumVo>(false,getActivity()){
			
			@Override
			public void exception() {}
			@Override
			public CoinNumVo before(Void... params) throws Exception {
				// The request argument is passed through as given.
				return RemoteImpl.getInstance().getCoinNum("417");
			}
			
			@Override
			public void after(CoinNumVo result) {
				if(result!=null){
					// The balance is shown and stored in Constants.SCORE only when the server code
					// is "0". A null count falls back to "0".
					if(result.getCode().equals("0")){
						Constants.SCORE = result.getCoinNum()!=null?result.getCoinNum():"0";
						coinNum.setText(Constants.SCORE);
					}
					// This runs for any non-null result, even when the code is not "0". A null
					// coin count gives "0".
					SinoStore.initScore(result.getCoinNum()!=null?result.getCoinNum():"0");	
				}
				
			}
			
		};
		load.execute();
		
	}
	/**
	 * A field equal to "1" sets its stored flag to true, so the badge persists until its row is
	 * clicked. Any other value, or null, leaves the stored flag as it was and shows whatever it
	 * holds.
	 */
	public void changeData(FirstPageNoVo result){
		
		if(result.getActive()!=null&&result.getActive().equals("1")){
			SharedPreferenceUtil.saveBoolean(getActivity(),Constants.channelId+Constants.username+"ACTIVE",true);
			activeNews.setVisibility(View.VISIBLE);
		}else{
			if(SharedPreferenceUtil.getBoolean(getActivity(),Constants.channelId+Constants.username+"ACTIVE")){
				activeNews.setVisibility(View.VISIBLE);
			}else{
				activeNews.setVisibility(View.GONE);
			}
		}
		if(result.getNews()!=null&&result.getNews().equals("1")){
			SharedPreferenceUtil.saveBoolean(getActivity(),Constants.channelId+Constants.username+"ZIXUN",true);
			zixunNews.setVisibility(View.VISIBLE);	
		}else{
			if(SharedPreferenceUtil.getBoolean(getActivity(),Constants.channelId+Constants.username+"ZIXUN")){
				zixunNews.setVisibility(View.VISIBLE);
			}else{
				zixunNews.setVisibility(View.GONE);
			}
		}
		if(result.getShop()!=null&&result.getShop().equals("1")){
			SharedPreferenceUtil.saveBoolean(getActivity(),Constants.username+"SHOP",true);
			shopNews.setVisibility(View.VISIBLE);	
		}else{
			if(SharedPreferenceUtil.getBoolean(getActivity(),Constants.username+"SHOP")){
				shopNews.setVisibility(View.VISIBLE);
			}else{
				shopNews.setVisibility(View.GONE);
			}
		}
		// The game badge is hidden on every update, whatever the result holds.
		gameNews.setVisibility(View.GONE);
		
		// Running setView afterwards applies the login state, so a logged-out user's badges are
		// hidden again even if just flagged.
		setView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The coin request is asynchronous, so setView first shows the cached balance from
		// preferences, and the task's after() overwrites it later.
		loadCoinNum();
		setView();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.login_btn:
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				// Request code 100 identifies the login result.
				startActivityForResult(intent, 100);
				break;
			case R.id.head_img:
				// Opens the personal centre only when intentLoginActivity() returns false.
				if(!intentLoginActivity()){
					intent = new Intent(getActivity(),PersonalCenterActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.active_rela:
				// The flag is cleared before navigating, so the badge stays hidden on return.
				SharedPreferenceUtil.saveBoolean(getActivity(), Constants.channelId+Constants.username+"ACTIVE", false);
				activeNews.setVisibility(View.GONE);
				intent = new Intent();
				intent.setClass(getActivity(),IndexActivityActivity.class);
				startActivity(intent);
				break;
			case R.id.game_rela:
				intent = new Intent();
				intent.setClass(getActivity(), IndexGameActivity.class);
				startActivity(intent); 
				break;
			case R.id.shop_rela:
				SharedPreferenceUtil.saveBoolean(getActivity(), Constants.username+"SHOP", false);
				shopNews.setVisibility(View.GONE);
				intent = new Intent();
				intent.setClass(getActivity(), FirstActivity.class);
				startActivity(intent);
				break;
			case R.id.zixun_rela:
				SharedPreferenceUtil.saveBoolean(getActivity(), Constants.channelId+Constants.username+"ZIXUN", false);
				zixunNews.setVisibility(View.GONE);
				intent = new Intent();
				intent.setClass(getActivity(), IndexConsultActivity.class);
				startActivity(intent);
				break;
		}
		// Runs after every click, including ids not handled above.
		closeDrawer();
		
	}
	public void openDrawer(){
		drawerLayout.openDrawer(Gravity.LEFT);
	}
	public void closeDrawer(){
		drawerLayout.closeDrawer(Gravity.LEFT);
	}
	
	@Override
	public void addListener() {
		loginText.setOnClickListener(this);
		activeRela.setOnClickListener(this);
		gameRela.setOnClickListener(this);
		shopRela.setOnClickListener(this);
		zixunRela.setOnClickListener(this);
		headImg.setOnClickListener(this);
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int newState) {
				
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				
				// Assumes the content is the DrawerLayout's first child.
				View mContent = drawerLayout.getChildAt(0);
				View mMenu = drawerView;
				// scale runs from 1 when closed to 0 when open. rightScale shrinks the content
				// from 1.0 to 0.8. At half open (offset 0.5), the content is 0.9.
				float scale = 1 - slideOffset;
				float rightScale = 0.8f + scale * 0.2f;
				
				if (drawerView.getTag().equals("LEFT"))
				{
					
					
					// The menu grows from 0.7 to 1.0, and its alpha rises from 0.6 to 1.0. At
					// offset 0.5 both are 0.85 and 0.8.
					float leftScale = 1 - 0.3f * scale;
					
					ViewHelper.setScaleX(mMenu, leftScale);
					ViewHelper.setScaleY(mMenu, leftScale);
					ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
					// The content slides right by the menu width times the offset. It scales
					// around its left-middle point so it stays against the menu.
					ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1 - scale));
					ViewHelper.setPivotX(mContent, 0);
					ViewHelper.setPivotY(mContent,
							mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);
				} else
				{
					// For any other drawer, the content slides left and scales around its
					// right-middle point.
					ViewHelper.setTranslationX(mContent,
							-mMenu.getMeasuredWidth() * slideOffset);
					ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
					ViewHelper.setPivotY(mContent,
							mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);
				}
				
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				// The right drawer is locked closed again after each close, matching init.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT); //侧创右侧不可用
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hands the last coin task to AbstractActivity.closeAsynctask when the fragment is
		// destroyed.
		AbstractActivity.closeAsynctask(load);
	}

}
