/*
 * Builds the home screen. It fetches a paged first-page payload from the remote service and fills
 * a header and a pull-to-refresh list of latest messages. The header holds a scrolling notice, an
 * auto-advancing banner pager and a paged grid of module buttons, each pager with dot indicators.
 * When the payload puts a game start under 900 seconds away, a one-second countdown on timeHandler
 * runs and a three-stage intro animation plays; at zero it opens the game start screen or posts a
 * notification. A receiver reloads page 1 on broadcast, and pageNo, isPull and several static
 * Constants fields are shared across these paths. createViewAdded must run before init, and init
 * before addListener, because each uses views or animations set up by the one before.
 */
package com.pridenix.zaizheli.fragment;

import andbase.listener.AbOnListViewListener;
import andbase.view.pullview.AbPullListView;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.GameStartActivity;
import com.pridenix.zaizheli.activity.MainActivity;
import com.pridenix.zaizheli.activity.game.FlyingBirdActivity;
import com.pridenix.zaizheli.activity.game.H_ScratchSelectionActivity;
import com.pridenix.zaizheli.activity.game.PickGoldActivity;
import com.pridenix.zaizheli.activity.game.TurnActivity;
import com.pridenix.zaizheli.activity.lexiaoyao.LeXiaoYaoActivity;
import com.pridenix.zaizheli.activity.peidui.PeiDuiActivity;
import com.pridenix.zaizheli.adapter.BannerPagerAdapter;
import com.pridenix.zaizheli.adapter.MainListAdapter;
import com.pridenix.zaizheli.adapter.MoKuaiButtonAdapter;
import com.pridenix.zaizheli.beans.BannerVo;
import com.pridenix.zaizheli.beans.FirstPageNoVo;
import com.pridenix.zaizheli.beans.LabelVoVo;
import com.pridenix.zaizheli.beans.NewMessageVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.qr.CaptureActivity;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.IntentUtil;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.widget.ChildViewPager;
import com.pridenix.zaizheli.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainCenterFragment extends BaseFragment implements AbOnListViewListener, View.OnClickListener {

	/**
	 * Root layout inflated in createViewAdded; every overlay and list view is looked up from it in
	 * init.
	 */
	private View mainView;
	/**
	 * Header layout holding the notice, banner and button pagers; init adds it to the list as a
	 * header rather than to mainView.
	 */
	private View headView;

	private TextView reLoad;
	private RelativeLayout buttonLeft;
	private LinearLayout buttonRight;

	/**
	 * Red dot toggled through showTemplateSinglo, which checks it for null so the call is harmless
	 * before init has run.
	 */
	private ImageView redSinglo;

	private CustomTextView noticeText;

	private ChildViewPager bannearViewPager;
	private LinearLayout groupBanner;

	private ViewPager btnViewPager;
	private LinearLayout group;

	/**
	 * ListView
	 */
	private AbPullListView pullListView;
	private MoKuaiButtonAdapter btnAdapter;
	private BannerPagerAdapter bannerAdapter;
	private MainListAdapter listAdapter;

	/**
	 * When true, the banner runnable keeps rescheduling itself but does not advance the page.
	 */
	private boolean isPauseMove = false;
	/**
	 * 每隔4s自动滚动
	 */
	private final long BANNER_MILLIS = 4000;

	/**
	 * One-based page sent to the server. onLoadMore raises it before loading, and failed loads
	 * lower it again so the next attempt asks for the same page.
	 */
	private int pageNo = 1;
	/**
	 * 是否正在刷新
	 */
	private boolean isPull = true;
	/**
	 * 是否已销毁，停止倒计时
	 */
	private boolean isNeedFinish = false;
	/**
	 * 是否第一次动画
	 */
	private boolean isFirst = true;
	/**
	 * 是否程序位于前台
	 */
	private boolean isOnForeground = true;
	/**
	 * 是否有下一页
	 */
	private boolean isHaveNextPage = true;
	/**
	 * 是否正在动画
	 */
	private boolean isAnimationStart = false;

	/**
	 * Registered for both the animation-start and refresh actions in onCreate and unregistered in
	 * onDestroy; without the unregister it would keep calling loadData for a dead fragment.
	 */
	private AnimationBroadcastReciver animationBroadcastReciver;
	private NotificationManager notificationManager;
	private RelativeLayout animaLayout;
	private RelativeLayout centerRela;
	private ImageView animationAll;
	private ImageView animationShan;
	private ImageView star;
	private TextView animationMessage;
	private ImageView deleteImg;
	private TextView enterGame;
	private ImageView gameStart;
	private TextView timeHour;
	private TextView timeFen;
	private TextView timeMiao;
	private RelativeLayout timeRela;

	/**
	 * The three parts are chained by listeners set in addListener: part one ends and starts part
	 * two on animationShan, part two ends and starts part three one second later, and part three
	 * ends by hiding the overlay and clearing isAnimationStart.
	 */
	private Animation animationPartOne;
	private Animation animationPartTwo;
	private Animation animationPartThree;

	// 当前游戏页面开始游戏标示
	private String gameType;

	/** 没有数据 */
	private ImageView noDataMessage;

	/**
	 * Eight fallback module buttons, built once by setData and reused on every later fallback.
	 */
	private List<LabelVoVo> btnList;

	/**
	 * Most recent load task; onDestroy hands it to closeAsynctask so it is shut down with the
	 * fragment.
	 */
	private MyAsyncTask<FirstPageNoVo> load;

	public MainCenterFragment() {
	}

	/**
	 * Adapters are created here, before any view exists, so init can attach them and loadData
	 * callbacks never meet a null adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bannerAdapter = new BannerPagerAdapter(getActivity());
		listAdapter = new MainListAdapter(getActivity());
		// Starts with an empty list; setMoKuaiButtonData replaces the whole adapter once real or
		// fallback labels arrive.
		btnAdapter = new MoKuaiButtonAdapter(getActivity(),
				new ArrayList<LabelVoVo>(),false);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.ANIMATION_START_ACTION);
		intentFilter.addAction(Constants.REFRESH_ACTION);
		animationBroadcastReciver = new AnimationBroadcastReciver();
		getActivity().registerReceiver(animationBroadcastReciver, intentFilter);
	}

	/**
	 * Both layouts are inflated with no parent; headView only joins the hierarchy when init adds
	 * it as a list header.
	 */
	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.main_center_fragment, null);
		headView = inflater
				.inflate(R.layout.main_center_fragment_head, null);
		return mainView;
	}

	/**
	 * The request starts before setData, so fallback content shows while the fetch is pending and
	 * the loaded result then overwrites it.
	 */
	@Override
	public void init() {
		reLoad = (TextView) mainView.findViewById(R.id.reload);
		buttonLeft = (RelativeLayout) mainView.findViewById(R.id.title_ll_left);
		buttonRight = (LinearLayout) mainView
				.findViewById(R.id.title_ll_right);

		redSinglo = (ImageView) mainView.findViewById(R.id.red_singo);

		pullListView = (AbPullListView) mainView.findViewById(R.id.listview);
		pullListView.setAbOnListViewListener(this);
		pullListView.setVisibility(View.INVISIBLE);
		noDataMessage = (ImageView) mainView
				.findViewById(R.id.list_no_data_img);

		noticeText = (CustomTextView) headView.findViewById(R.id.notice_text);
		bannearViewPager = (ChildViewPager) headView
				.findViewById(R.id.bannear_viewpager);
		// Banner height is 5/16 of the window width with integer division, e.g. 1080 * 5 / 16 =
		// 337.
		bannearViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				Constants.WINDOW_WIDTH, Constants.WINDOW_WIDTH * 5 / 16));
		groupBanner = (LinearLayout) headView.findViewById(R.id.bannear_int);
		groupBanner.setFocusable(false);
		groupBanner.setClickable(false);
		btnViewPager = (ViewPager) headView.findViewById(R.id.button_viewpager);
		group = (LinearLayout) headView.findViewById(R.id.button_group);
		group.setFocusable(false);
		group.setClickable(false);
		newAll = (TextView) headView.findViewById(R.id.new_all);
		pullListView.addHeaderView(headView);
		pullListView.setAdapter(listAdapter);
		animaLayout = (RelativeLayout) mainView.findViewById(R.id.animation_rela);
		animationAll = (ImageView) mainView.findViewById(R.id.image_all);
		animationShan = (ImageView) mainView.findViewById(R.id.image_shan);
		star = (ImageView) mainView.findViewById(R.id.img_star);
		centerRela = (RelativeLayout) mainView.findViewById(R.id.center_rela);
		timeRela = (RelativeLayout) mainView.findViewById(R.id.game_time_rela);
		animationMessage = (TextView) mainView.findViewById(R.id.message);
		deleteImg = (ImageView) mainView.findViewById(R.id.img_delete_game);
		enterGame = (TextView) mainView.findViewById(R.id.enter_game);
		timeHour = (TextView) mainView.findViewById(R.id.time_hour);
		timeFen = (TextView) mainView.findViewById(R.id.time_fen);
		timeMiao = (TextView) mainView.findViewById(R.id.time_miao);
		gameStart = (ImageView) mainView.findViewById(R.id.img_game_start);
		// 加载动画
		animationPartOne = AnimationUtils.loadAnimation(getActivity(),
				R.anim.firstpage_animation_part_one);
		animationPartTwo = AnimationUtils.loadAnimation(getActivity(),
				R.anim.firstpage_animation_part_two);
		animationPartThree = AnimationUtils.loadAnimation(getActivity(),
				R.anim.firstpage_animation_part_three);
		// 加载数据
		loadData(true, false);
		setData(false);
		// 开启动画
		AnimationDrawable rocketAnimation = (AnimationDrawable) gameStart
				.getDrawable();
		rocketAnimation.start();
	}

	/* 加载数据 **/
	private void loadData(boolean isShowDialog, final boolean isPush) {
		load = new MyAsyncTask<FirstPageNoVo>(

		isShowDialog, getActivity()) {
			@Override
			public void exception() {
				// Clearing isPull lets onRefresh and onLoadMore accept requests again; both
				// indicators are stopped because either gesture may have started this load.
				isPull = false;
				pullListView.stopLoadMore();
				pullListView.stopRefresh();
				// setData only acts when pageNo is 1, so a failed load-more keeps the list as it
				// was.
				setData(isPush);
				// Undoes the increment made by onLoadMore so the retry requests the same page.
				if (pageNo > 1) {
					pageNo--;
				}
			}

			@Override
			public FirstPageNoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getFirstPageNoVo(
						String.valueOf(pageNo));
			}

			@Override
			public void after(FirstPageNoVo result) {
				isPull = false;
				pullListView.stopLoadMore();
				pullListView.stopRefresh();
				// The channel id comes from the payload only when it is non-empty; otherwise,
				// including a null result, it falls back to the default. setOtherData builds the
				// red-dot preference key from it, so it must be set first.
				if (result != null && result.getDefault_channel() != null
						&& result.getDefault_channel().length() > 0) {
					Constants.channelId = result.getDefault_channel();
				} else {
					Constants.channelId = Constants.DEFAULT_CHANNEL_ID;
				}
				if (result != null) {
					reLoad.setVisibility(View.INVISIBLE);
					pullListView.setVisibility(View.VISIBLE);
					// Only the exact string "1" means more pages; null or any other value makes
					// onLoadMore show the no-more-data message.
					isHaveNextPage = result.getNextPage() != null
							&& result.getNextPage().equals("1");
					// Every header section is refreshed with each page's payload, not only on page
					// 1.
					setOtherData(result);
					setBannearData(result.getBanner());
					setMoKuaiButtonData(result.getLabel(), false);
					setNewMessageData(result.getList());
					setGameAnimation(result, isPush);
				}
				// A null result falls back to default content on the first page and rolls back
				// pageNo on later pages.
				if (pageNo == 1 && result == null) {
					setData(isPush);
				}
				if (pageNo > 1 && result == null) {
					pageNo--;
				}

			}
		};
		load.execute();
	}

	/** 默认显示的数据 **/
	private void setData(boolean isPush) {
		reLoad.setVisibility(View.INVISIBLE);
		pullListView.setVisibility(View.VISIBLE);
		if (pageNo == 1) {
			// A cached list from an earlier fallback is reused instead of building the buttons
			// again.
			if (btnList != null && btnList.size() > 0) {
				setOtherData(null);
				setBannearData(null);
				setMoKuaiButtonData(btnList, true);
				setNewMessageData(null);
			} else {
				// 按钮
				btnList = new ArrayList<LabelVoVo>();
				LabelVoVo vote = new LabelVoVo();
				vote.setId(String.valueOf(1));
				vote.setName(getActivity().getResources().getString(
						R.string.btn_vote));
				btnList.add(vote);
				LabelVoVo baoming = new LabelVoVo();
				baoming.setId(String.valueOf(2));
				baoming.setName(getActivity().getResources().getString(
						R.string.btn_baoming));
				btnList.add(baoming);
				LabelVoVo jiemu = new LabelVoVo();
				jiemu.setId(String.valueOf(7));
				jiemu.setName(getActivity().getResources().getString(
						R.string.btn_jiemu));
				btnList.add(jiemu);
				LabelVoVo baoliao = new LabelVoVo();
				baoliao.setId(String.valueOf(3));
				baoliao.setName(getActivity().getResources().getString(
						R.string.btn_baoliao));
				btnList.add(baoliao);
				LabelVoVo active = new LabelVoVo();
				active.setId(String.valueOf(4));
				active.setName(getActivity().getResources().getString(
						R.string.btn_huodong));
				btnList.add(active);
				LabelVoVo game = new LabelVoVo();
				game.setId(String.valueOf(9));
				game.setName(getActivity().getResources().getString(
						R.string.btn_game));
				btnList.add(game);
				LabelVoVo shop = new LabelVoVo();
				shop.setId(String.valueOf(11));
				shop.setName(getActivity().getResources().getString(
						R.string.btn_shop));
				btnList.add(shop);
				LabelVoVo zixun = new LabelVoVo();
				zixun.setId(String.valueOf(5));
				zixun.setName(getActivity().getResources().getString(
						R.string.btn_zixun));
				btnList.add(zixun);

				setOtherData(null);
				setBannearData(null);
				setMoKuaiButtonData(btnList, true);
				setNewMessageData(null);
			}
		}

	}

	/**
	 * 设置公共的数据（是否有红点，是否显示公告）
	 */
	private void setOtherData(FirstPageNoVo result) {
		if (result != null) {
			noticeText.setVisibility(View.VISIBLE);
			noticeText.setText(result.getNotice());
			noticeText.init(getActivity().getWindowManager());
			noticeText.startScroll();
            // Disabling the notice view is done after scrolling starts; the view is then centred
            // vertically in its RelativeLayout parent.
            noticeText.setEnabled(false);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noticeText.getLayoutParams();  
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            noticeText.setLayoutParams(params);
			((MainActivity) getActivity()).changeData(result);
			if (result.getIsNew() != null && result.getIsNew().equals("1")) {
				SharedPreferenceUtil.saveBoolean(getActivity(), Constants.channelId + Constants.username, true);
				showTemplateSinglo(true);
			}
			else{
				if(SharedPreferenceUtil.getBoolean(getActivity(), Constants.channelId + Constants.username)){
					showTemplateSinglo(true);
				}else{
					showTemplateSinglo(false);
				}
			}
		} else {
			noticeText.setVisibility(View.GONE);
			if(SharedPreferenceUtil.getBoolean(getActivity(), Constants.channelId + Constants.username)){
				showTemplateSinglo(true);
			}else{
				showTemplateSinglo(false);
			}
		}
	}

	/*** 是否有红点 **/
	public void showTemplateSinglo(boolean isShow) {
		if (redSinglo != null) {
			redSinglo.setVisibility((isShow ? View.VISIBLE : View.INVISIBLE));
		}

	}

	/**
	 * A null or empty list collapses the banner pager to height 0. Auto-scroll runs only for more
	 * than 3 banners, and removing callbacks first keeps at most one runnable pending.
	 */
	private void setBannearData(List<BannerVo> bannerVos) {
		if (bannerVos != null && bannerVos.size() != 0) {
			bannerAdapter.setBannerVos(bannerVos);
			bannearViewPager.setAdapter(bannerAdapter);
			// Rebuilds the banner dots to match the new count before the page listener starts
			// indexing them.
			setAllButtonData(bannerAdapter.getBannerVos().size());
			if (bannerAdapter != null
					&& bannerAdapter.getBannerVos() != null
					&& bannerAdapter.getBannerVos().size() > 3) {
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, BANNER_MILLIS);
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannearViewPager.getLayoutParams();
            // Restores the 5/16 height in case an earlier empty load collapsed it to 0.
            params.height = Constants.WINDOW_WIDTH * 5 / 16;
            bannearViewPager.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannearViewPager.getLayoutParams();
			params.height=0;
			bannearViewPager.setLayoutParams(params);
		}
	}

	/**
	 * A fresh adapter is built on each call; a null or empty list collapses the button pager to
	 * height 0.
	 */
	private void setMoKuaiButtonData(List<LabelVoVo> lableVos,boolean flag) {
		if (lableVos != null && lableVos.size() != 0) {
			btnAdapter = new MoKuaiButtonAdapter(getActivity(), lableVos, flag);
			btnViewPager.setAdapter(btnAdapter);
			setAllButtonIntData(lableVos.size());
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnViewPager.getLayoutParams();
			params.height=0;
			btnViewPager.setLayoutParams(params);
		}
	}

	/**** 添加最新消息数据 ******/
	private TextView newAll;

	/**
	 * Page 1 clears the adapter's list before setting the new items. A null or empty page leaves
	 * existing items in place, and the newAll label then reflects whether the adapter holds
	 * anything.
	 */
	private void setNewMessageData(List<NewMessageVo> newMessageVos) {
		if (newMessageVos != null && newMessageVos.size() != 0) {
			if (pageNo == 1) {
				listAdapter.getList().clear();
			}
			listAdapter.setList(newMessageVos);
		}
		if (listAdapter != null && listAdapter.getList() != null
				&& listAdapter.getList().size() > 0) {
			newAll.setVisibility(View.VISIBLE);
		} else {
			newAll.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Seconds left until the game starts; showTime sets it and every countdown tick decrements it.
	 */
	private long recLen = 0;

	/***
	 * 设置游戏开始动画
	 * 
	 * @param time
	 */
	public void showTime(long time, boolean isPush) {
		animationMessage.setText("亲！"
				+ String.valueOf((int) Math.ceil(time / 60.0)) + "分钟之后比赛开始哦");
		if (animaLayout != null) {
			recLen = time;
			timeHandler.removeMessages(1);
			Message message = handler.obtainMessage(1);
			timeHandler.sendMessageDelayed(message, 1000);
		}
		// The intro animation is considered only for users who are logged in.
		if (!SharedPreferenceUtil.isNoLogin(getActivity())){
			startAnimations(isPush);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler timeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (!isNeedFinish) {
					recLen--;
					// Example: 754 seconds gives "0", "12", "34", shown as 00, 12, 34.
					String[] string = getTime(recLen);
					timeHour.setText(string[0].length() == 1 ? "0" + string[0]
							: string[0]);
					timeFen.setText(string[1].length() == 1 ? "0" + string[1]
							: string[1]);
					timeMiao.setText(string[2].length() == 1 ? "0" + string[2]
							: string[2]);
					if (recLen > 0) {
						// The timer row is hidden on every tick while the user is not logged in.
						if(SharedPreferenceUtil.isNoLogin(getActivity())){
							timeRela.setVisibility(View.GONE);
						}
						Message msg2 = handler.obtainMessage(1);
						timeHandler.sendMessageDelayed(msg2, 1000);
					} else {
						// At zero the program type becomes the current act and the overlay and
						// timer are hidden. A foreground app with a logged-in user opens
						// GameStartActivity; a background app gets a notification instead.
						Constants.act = gameType;
						// 结束动画
						animaLayout.setVisibility(View.GONE);
						timeRela.setVisibility(View.GONE);
						if (isAppOnForeground(getActivity())) {
							if (!SharedPreferenceUtil.isNoLogin(getActivity())) {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										GameStartActivity.class);
								intent.putExtra("gameType", Constants.game);
								getActivity().startActivity(intent);
							}
						} else {
							showNotification(getActivity(), Constants.game);
						}
					}
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 游戏动画设置
	 * 
	 * @param result
	 */
	private void setGameAnimation(FirstPageNoVo result, boolean isPush) {
		// Copies the game fields of the payload into static Constants fields used elsewhere.
		// Seconds to start are gtime minus systime, e.g. 600 starts a 600-second countdown. Values
		// of 900 or more, or 0 or less, start nothing, and null or non-numeric times throw
		// NumberFormatException, which is swallowed, so no countdown starts.
		gameType = result.getProgram();
		Constants.gtime = result.getGtime();
		Constants.game = result.getGame();
		Constants.systime = result.getSystime();
		Constants.act = result.getAct();
		long time = 0;
		try {
			time = Long.parseLong(result.getGtime())
					- Long.parseLong(result.getSystime());
			// 距开始不足15分钟时显示倒计时
			if (time > 0 && time < 900) {
				showTime(time, isPush);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Created with the default constructor, so it posts to the looper of the thread that builds
	 * the fragment; it drives the banner auto-scroll.
	 */
	Handler handler = new Handler();
	/**
	 * Advances the banner by one page every BANNER_MILLIS and reschedules itself. Once the banner
	 * count drops to 3 or fewer it stops rescheduling, which ends the loop.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (bannerAdapter != null
					&& bannerAdapter.getBannerVos() != null
					&& bannerAdapter.getBannerVos().size() > 3) {
				if (!isPauseMove) {
					bannearViewPager.setCurrentItem(bannearViewPager
							.getCurrentItem() + 1);
				}
				handler.postDelayed(runnable, BANNER_MILLIS);
			}
		}
	};

	/**
	 * 返回数组 0.时 1.分 2.秒
	 * 
	 * @param allTime
	 * @return
	 */
	private String[] getTime(long allTime) {
		String[] time = new String[3];
		time[0] = String.valueOf(allTime / 3600); // 时
		time[1] = String.valueOf((allTime / 60) % 60); // 分
		time[2] = String.valueOf(allTime % 60); // 秒

		return time;
	}

	/**
	 * 开始动画
	 * 
	 * @param isPush
	 */
	public void startAnimations(boolean isPush) {
		if (isOnForeground
				&& isPush) {
			// 更改为非第一次进入标志
			isFirst = false;
			// 判断动画是否正在进行
			if (!isAnimationStart) {
				isAnimationStart = true;
				animationAll
						.setImageResource(R.drawable.img_penson_shan);
				// 控制动画布局是否可见
				animaLayout.setVisibility(View.VISIBLE);
				animationAll.startAnimation(animationPartOne);
			}
		} else if (isOnForeground && isFirst) {
			// 更改为非第一次进入标志
			isFirst = false;
			// 判断动画是否正在进行
			if (!isAnimationStart) {
				isAnimationStart = true;
				animationAll
						.setImageResource(R.drawable.img_penson_shan);
				// 控制动画布局是否可见
				animaLayout.setVisibility(View.VISIBLE);
				animationAll.startAnimation(animationPartOne);
			}
		} else {
			if (!SharedPreferenceUtil.isNoLogin(getActivity())) {
				timeRela.setVisibility(View.VISIBLE);
			}
			animaLayout.setVisibility(View.GONE);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_delete_game:
			animaLayout.setVisibility(View.GONE);
			break;
		case R.id.enter_game:
			if (!IntentUtil.intentLoginActivity(getActivity())) {
				IntentUtil.intentGame(getActivity(), Constants.game);
			}
			animaLayout.setVisibility(View.GONE);
			break;
		case R.id.title_ll_left:
			((MainActivity) getActivity()).openDrawerLayout();
			break;
		case R.id.title_ll_right:
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.reload:
			pageNo = 1;
			loadData(true, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void addListener() {
		reLoad.setOnClickListener(this);
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
		deleteImg.setOnClickListener(this);
		enterGame.setOnClickListener(this);
		animationPartOne.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				animationMessage.setVisibility(View.INVISIBLE);
				star.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				animationShan.setVisibility(View.VISIBLE);
				animationShan.startAnimation(animationPartTwo);
			}

		});
		animationPartTwo.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				animationAll.setImageResource(R.drawable.img_ren);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				animationShan.setVisibility(View.GONE);
				star.setVisibility(View.VISIBLE);
				animationAll.setImageResource(R.drawable.img_person_kuang);
				animationMessage.setVisibility(View.VISIBLE);
				// A new Handler delays part three by one second after the message and star appear.
				Handler handler = new Handler();
				Runnable run = new Runnable() {

					@Override
					public void run() {
						centerRela.startAnimation(animationPartThree);
					}
				};
				handler.postDelayed(run, 1000);

			}

		});

		animationPartThree.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				animaLayout.setVisibility(View.GONE);
				if (!SharedPreferenceUtil.isNoLogin(getActivity())) {
					timeRela.setVisibility(View.VISIBLE);
				}
				// Clearing the flag here lets a later push or first load start the intro again.
				isAnimationStart = false;
			}

		});
		btnViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int posiotion) {
				// Dots are updated only when the pager has more than one page; the selected page
				// gets the filled dot.
				if (btnViewPager.getAdapter().getCount() > 1) {
					for (int i = 0; i < btnViewPager.getAdapter().getCount(); i++) {
						if (posiotion == i) {
							((ImageView) group.getChildAt(i))
									.setImageResource(R.drawable.home_point_s);
						} else {
							((ImageView) group.getChildAt(i))
									.setImageResource(R.drawable.home_point_n);
						}
					}

				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		bannearViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int posiotion) {
						// The pager position is taken modulo the banner count to find the dot,
						// e.g. position 7 with 3 banners selects dot 1.
						if (bannerAdapter.getBannerVos().size() > 1) {
							for (int i = 0; i < bannerAdapter.getBannerVos()
									.size(); i++) {
								if (posiotion % bannerAdapter.getBannerVos().size() == i) {
									((ImageView) groupBanner.getChildAt(i))
											.setImageResource(R.drawable.home_shuffling_point_s);
								} else {
									((ImageView) groupBanner.getChildAt(i))
											.setImageResource(R.drawable.home_shuffling_point_n);
								}
							}
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
	}

	/**
	 * Old dots are always removed first so reloads do not pile them up. Two or more banners get
	 * one dot each with the first selected; fewer hide the row.
	 */
	private void setAllButtonData(int size) {
		groupBanner.removeAllViews();
		if (size >= 2) {
			for (int i = 0; i < size; i++) {
				ImageView img = new ImageView(getActivity());
				img.setImageResource(R.drawable.home_shuffling_point_n);
				img.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						1));
				img.setPadding(PxAndDip.dip2px(getActivity(), 3), 0, 0, 0);
				img.setScaleType(ImageView.ScaleType.CENTER);
				groupBanner.addView(img);
			}
			groupBanner.setVisibility(View.VISIBLE);
			((ImageView) groupBanner.getChildAt(0))
					.setImageResource(R.drawable.home_shuffling_point_s);
		} else {
			groupBanner.setVisibility(View.GONE);
		}
	}

	/**
	 * Fewer than 5 items give an 85dp pager and no dots. 5 to 8 give 170dp and no dots. 9 or more
	 * give 170dp and one dot per 8 items, e.g. 12 items give ceil(1.5) = 2 dots.
	 */
	private void setAllButtonIntData(int size) {
		if (size < 5) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnViewPager.getLayoutParams();
			params.height=PxAndDip.dip2px(getActivity(), 85);
			btnViewPager.setLayoutParams(params);
			group.removeAllViews();
			group.setVisibility(View.GONE);
		} else if (size >= 9) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnViewPager.getLayoutParams();
			params.height=PxAndDip.dip2px(getActivity(), 170);
			btnViewPager.setLayoutParams(params);
			group.removeAllViews();
			for (int i = 0; i < Math.ceil(size / 8.0); i++) {
				ImageView img = new ImageView(getActivity());
				img.setImageResource(R.drawable.home_point_n);
				img.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						1));
				img.setPadding(PxAndDip.dip2px(getActivity(), 3), 0, 0, 0);
				img.setScaleType(ImageView.ScaleType.CENTER);
				group.addView(img);
			}
			group.setVisibility(View.VISIBLE);
			((ImageView) group.getChildAt(0))
					.setImageResource(R.drawable.home_point_s);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnViewPager.getLayoutParams();
			params.height=PxAndDip.dip2px(getActivity(), 170);
			btnViewPager.setLayoutParams(params);
			group.removeAllViews();
			group.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		if (!isPull) {
			isPull = true;
			pageNo = 1;
			loadData(false, false);
		}
	}

	@Override
	public void onLoadMore() {
		if (isHaveNextPage) {
			if (!isPull) {
				isPull = true;
				pageNo++;
				loadData(false, false);
			}
		} else {
			pullListView.stopLoadMore();
			showShortToastMessage(getString(R.string.no_more_data));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isOnForeground = true;
		if (bannerAdapter != null
				&& bannerAdapter.getBannerVos() != null
				&& bannerAdapter.getBannerVos().size() > 3) {
			handler.removeCallbacks(runnable);
			handler.post(runnable);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isOnForeground = false;
		handler.removeCallbacks(runnable);
	}

	@Override
	public void onStop() {
		super.onStop();
		isOnForeground = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isOnForeground = false;
		isNeedFinish = true;
		AbstractActivity.closeAsynctask(load);
		if (animationBroadcastReciver != null) {
			getActivity().unregisterReceiver(animationBroadcastReciver);
		}
	}

	/**
	 * 动画广播
	 * 
	 */
	private class AnimationBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action
					.equals(Constants.ANIMATION_START_ACTION)) {
				Constants.game = intent.getStringExtra("game");
				pageNo = 1;
				loadData(false, true);
			}
			if (action.equals(Constants.REFRESH_ACTION)) {
				pageNo = 1;
				loadData(false, false);
			}
		}
	}

	/**
	 * 判断程序是否在前台运行
	 */
	private static boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;
		String packageName = componentName.getPackageName();
		return packageName.equals(context.getPackageName());
	}

	/**
	 * Incremented for each notification, so each gets its own id and PendingIntent request code
	 * and earlier ones are not replaced.
	 */
	int notificationId = 0;
	/**
	 * Static and written only by intentGame, so showNotification must call intentGame before
	 * reading it. Games 3, 5 and 6 leave it at its previous value.
	 */
	private static String gameName = "";

	/**
	 * 显示游戏开始的通知
	 */
	public void showNotification(Context context, String tid) {

		if (notificationManager == null)
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intentHome = intentGame(context, tid);

		// This first Notification only carries the icon and ticker text into the builder, which
		// then replaces it.
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = gameName
				+ context.getResources().getString(R.string.game_started);

		if (intentHome != null) {

			// NEW_TASK lets the activity start from a notification outside any task, and CLEAR_TOP
			// drops activities above an existing instance.
			intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationId++;
			PendingIntent intent = PendingIntent.getActivity(
					context,
					notificationId,
					intentHome,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(notification.tickerText)
					.setContentTitle(context.getResources().getString(R.string.app_name))
					.setContentText(gameName + context.getResources().getString(R.string.game_started)).setContentIntent(intent).build();
			notification.sound = RingtoneManager
					.getActualDefaultRingtoneUri(context,
							RingtoneManager.TYPE_NOTIFICATION);

			// Plain assignment replaces any flags the builder set, leaving only auto-cancel;
			// lights are then added to the defaults.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_LIGHTS;

			// A custom layout replaces the builder's content view, so title and text are set on it
			// directly.
			notification.contentView = new RemoteViews(context.getPackageName(),
					R.layout.notification);
			notification.contentView.setTextViewText(R.id.nfc_title, context
					.getResources().getString(R.string.app_name));
			notification.contentView.setTextViewText(R.id.nfc_content, gameName
					+ context.getResources().getString(R.string.game_started));

			notificationManager.notify(notificationId, notification);
		}
	}

	/***
	 * 跳转对应游戏
	 * 
	 * @param tid
	 *            游戏id
	 * @return
	 */
	public static Intent intentGame(Context context, String tid) {
		Intent intent = null;
		int parseInt;
		try {
			parseInt = Integer.parseInt(tid);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			parseInt = -1;
		}
		switch (parseInt) {
		case 1:
			gameName = context.getResources().getString(R.string.lexiaoyao);
			Intent lexiaoyao_intent = new Intent();
			lexiaoyao_intent.setAction(Constants.GAME_FINISH_LEXIAOYAO);
			context.sendBroadcast(lexiaoyao_intent);
			intent = new Intent(context, LeXiaoYaoActivity.class);
			break;
		case 2:
			gameName = context.getResources().getString(R.string.scratch_title);
			Intent scratch_intent = new Intent();
			scratch_intent.setAction(Constants.GAME_FINISH_GUAGUALE);
			context.sendBroadcast(scratch_intent);
			intent = new Intent(context, H_ScratchSelectionActivity.class);
			break;
		case 3:
			intent = new Intent(context, PeiDuiActivity.class);
			break;
		case 4:
			gameName = "幸运转盘";
			Intent zhuanpan_intent = new Intent();
			zhuanpan_intent.setAction(Constants.GAME_FINISH_ZHUANPAN);
			context.sendBroadcast(zhuanpan_intent);
			intent = new Intent(context, TurnActivity.class);
			break;
		case 5:
			intent = new Intent(context, FlyingBirdActivity.class);
			break;
		case 6:
			intent = new Intent(context, PickGoldActivity.class);
			break;
		}
		return intent;
	}

}
