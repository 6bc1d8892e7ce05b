/*
 * Builds the home screen from one HeadVo: a banner gallery with a dot indicator, five section
 * tiles with count labels, and looping decorative animations. newInstance stores the HeadVo; init
 * looks up every view, then setData fills the banner and counts, then setAnimation starts the
 * staggered tile entries and the rocket and ship loops. The gallery adapter reports a huge count,
 * and positions are folded back with a modulo of imgList's size in the adapter, the selection
 * listener and the click listener alike. So all three depend on setData having left imgList
 * non-empty, and on indicator dot i having view id i.
 */
package com.pridenix.zaizheli.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IndexActivityActivity;
import com.pridenix.zaizheli.activity.IndexConsultActivity;
import com.pridenix.zaizheli.activity.IndexGameActivity;
import com.pridenix.zaizheli.activity.IndexSquareActivity;
import com.pridenix.zaizheli.activity.WebViewActivity;
import com.pridenix.zaizheli.beans.HeadVo;
import com.pridenix.zaizheli.beans.ImageVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.widget.MyGallery;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 首页Fragment
 */
@SuppressLint("ValidFragment")
public class HomePageFragment extends BaseFragment implements View.OnClickListener {

	private ImageView btnSquare;

	private ImageView btnConsult;

	private ImageView btnShop;

	private ImageView btnGame;

	private ImageView btnActivity;

	// 广告 闪烁
	private LinearLayout llFocusIndicatorContainer;
	/**
	 * Never null once newInstance has run, because a null argument is replaced by an empty HeadVo.
	 */
	private HeadVo result;
	/**
	 * Filled by setData and shared with the adapter, both gallery listeners and the indicator; it
	 * holds at least one entry after setData.
	 */
	private ArrayList<ImageVo> imgList;
	private MyGallery homePageGallery;
	/**
	 * Holds the dot index, not the raw gallery position, so it always lies in 0..imgList.size()-1
	 * and doubles as the view id of the dot to reset.
	 */
	private int preSelImgIndex = 0;// 点位指示器选中的点
	private RelativeLayout homePageBottomRl;
	private LinearLayout squareLl;
	private LinearLayout consultLl;
	private LinearLayout shopLl;
	private LinearLayout gameLl;
	private LinearLayout activityLl;
	private LinearLayout homePageSqureLl;
	private LinearLayout homePageConsultLl;
	private LinearLayout homePageShopLl;
	private LinearLayout homePageGameLl;
	private LinearLayout homePageActivityLl;
	private TextView homePageSquareMessageTv;
	private ImageView homePageRun;
	private Animation runAnimation;
	private Animation loadAnimation;
	private TranslateAnimation rocketAnimation;
	private ImageView homePagerRocket;
	private ImageView homePagerShip;
	private TextView homePageActivityMessageTv;
	private TextView homePageGameMessageTv;
	private TextView homePageShopMessageTv;
	private TextView homePageConsultMessageTv;
	/**
	 * Runs the staggered tile entries and receives the what=1 and what=2 messages that restart the
	 * rocket and ship animations.
	 */
	private Handler handler;
	/**
	 * Assigned near the end of setAnimation but first used in activityLl's end callback, which can
	 * only fire after setAnimation has returned.
	 */
	private AlphaAnimation textViewAlphaAnimation;

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		childView = inflater.inflate(R.layout.fragment_home_page_view_new, null);
		return childView;
	}

	public static HomePageFragment newInstance(HeadVo result) {
		HomePageFragment f = new HomePageFragment();
		if (result != null) {
			f.result = result;
		} else {
			// Substituting an empty HeadVo lets setData run without a null check on the caller's
			// side; if its list is null, setData uses the placeholder path.
			f.result = new HeadVo();
		}
		return f;
	}

	@Override
	public void init() {
		// 广场
		btnSquare = (ImageView) childView.findViewById(R.id.btn_square);
		// 咨询
		btnConsult = (ImageView) childView.findViewById(R.id.btn_consult);
		// 商店
		btnShop = (ImageView) childView.findViewById(R.id.btn_shop);
		// 游戏
		btnGame = (ImageView) childView.findViewById(R.id.btn_game);
		// 活动
		btnActivity = (ImageView) childView.findViewById(R.id.btn_activity);
		squareLl = (LinearLayout) childView.findViewById(R.id.square_ll);
		consultLl = (LinearLayout) childView.findViewById(R.id.consult_ll);
		shopLl = (LinearLayout) childView.findViewById(R.id.shop_ll);
		gameLl = (LinearLayout) childView.findViewById(R.id.game_ll);
		activityLl = (LinearLayout) childView.findViewById(R.id.activity_ll);

		homePageSqureLl = (LinearLayout) childView.findViewById(R.id.home_page_squre_ll);
		homePageConsultLl = (LinearLayout) childView.findViewById(R.id.home_page_consult_ll);
		homePageShopLl = (LinearLayout) childView.findViewById(R.id.home_page_shop_ll);
		homePageGameLl = (LinearLayout) childView.findViewById(R.id.home_page_game_ll);
		homePageActivityLl = (LinearLayout) childView.findViewById(R.id.home_page_activity_ll);

		homePageSquareMessageTv = (TextView) childView.findViewById(R.id.home_page_square_message_tv);
		homePageActivityMessageTv = (TextView) childView.findViewById(R.id.home_page_activity_message_tv);
		homePageGameMessageTv = (TextView) childView.findViewById(R.id.home_page_game_message_tv);
		homePageShopMessageTv = (TextView) childView.findViewById(R.id.home_page_shop_message_tv);
		homePageConsultMessageTv = (TextView) childView.findViewById(R.id.home_page_consult_message_tv);
		homePageRun = (ImageView) childView.findViewById(R.id.home_page_run);
		homePagerRocket = (ImageView) childView.findViewById(R.id.home_pager_rocket);
		homePagerShip = (ImageView) childView.findViewById(R.id.home_pager_ship);

		homePageBottomRl = (RelativeLayout) childView.findViewById(R.id.home_page_bottom_rl);

		// 广告
		homePageGallery = (MyGallery) childView.findViewById(R.id.banner_gallery);
		llFocusIndicatorContainer = (LinearLayout) childView.findViewById(R.id.ll_focus_indicator_container);

		// setData must run after the views above are found, because it sizes the gallery and
		// writes the count labels.
		setData();
		// 设置动画
		setAnimation();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only once in init, so the styling from ModifyStyle is
		// reapplied after returning from a section screen.
		ModifyStyle.modifyHomePage(getActivity(), homePageBottomRl, childView, view);
		ModifyStyle.modifyHomePageBtn(getActivity(), btnSquare, btnConsult, btnShop, btnGame, btnActivity);
		ModifyStyle.modifyRun(getActivity(), homePageRun);
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		if (result != null) {
			// The banner is screen width by half of it, e.g. 720 wide gives 720x360, matching the
			// cell size the adapter gives each image.
			homePageGallery.setLayoutParams(new RelativeLayout.LayoutParams(Constants.WINDOW_WIDTH,
					Constants.WINDOW_WIDTH / 2));
			imgList = result.getList();
			if (imgList != null) {
				if (imgList.size() > 0) {
					initViewPager(imgList);
				} else {
					// An empty list from the server is padded with a placeholder so the gallery
					// still shows one default image.
					listNoData();
				}
			} else {
				// A fresh list is needed here because listNoData appends to imgList.
				imgList = new ArrayList<ImageVo>();
				listNoData();
			}
			// Counts are concatenated as returned by HeadVo, with a fixed unit suffix per section.
			homePageSquareMessageTv.setText(result.getGc_count() + "人参与");
			homePageActivityMessageTv.setText(result.getHd_count() + "个活动");
			homePageGameMessageTv.setText(result.getYx_count() + "人参与");
			homePageShopMessageTv.setText(result.getShop_count() + "件商品");
			homePageConsultMessageTv.setText(result.getNews_count() + "条资讯");

		}
	}

	/**
	 * Adds one ImageVo with empty id and image url, so the adapter reports a count of 1 and the
	 * indicator is hidden.
	 */
	private void listNoData() {
		ImageVo iv = new ImageVo();
		iv.setId("");
		iv.setImgurl("");
		imgList.add(iv);
		initViewPager(imgList);
	}

	/**
	 * 设置动画
	 */
	private void setAnimation() {
		runAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.run_anim);
		// The activity tile enters at once; the other four are delayed by the posts below,
		// producing a 0, 100, 200, 300, 400 ms cascade.
		Animation loadAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.item_top_getinto);
		loadAnim.setInterpolator(getActivity(), android.R.anim.accelerate_decelerate_interpolator);
		activityLl.startAnimation(loadAnim);
		// Until this first entry animation ends, the five message rows and the run icon stay as
		// the layout left them; then they are shown together and fade in over 600 ms.
		loadAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				homePageSqureLl.setVisibility(View.VISIBLE);
				homePageActivityLl.setVisibility(View.VISIBLE);
				homePageShopLl.setVisibility(View.VISIBLE);
				homePageGameLl.setVisibility(View.VISIBLE);
				homePageConsultLl.setVisibility(View.VISIBLE);
				homePageSqureLl.startAnimation(textViewAlphaAnimation);
				homePageActivityLl.startAnimation(textViewAlphaAnimation);
				homePageShopLl.startAnimation(textViewAlphaAnimation);
				homePageGameLl.startAnimation(textViewAlphaAnimation);
				homePageConsultLl.startAnimation(textViewAlphaAnimation);
				homePageRun.setVisibility(View.VISIBLE);
				homePageRun.startAnimation(runAnimation);
			}

		});
		handler = new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				// super.dispatchMessage is what runs the Runnables posted below; what=1 comes from
				// the rocket's end thread and what=2 from the ship's.
				super.dispatchMessage(msg);
				if (msg.what == 1) {
					homePagerRocket.startAnimation(rocketAnimation);
				} else {
					homePagerShip.startAnimation(loadAnimation);
				}
			}

		};

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Visibility is set even if the fragment is already detached, but the animation
				// needs a Context, so it is skipped when getActivity() is null.
				squareLl.setVisibility(View.VISIBLE);
				if (getActivity() != null) {
					Animation loadAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.item_top_getinto);
					loadAnim.setInterpolator(getActivity(), android.R.anim.accelerate_decelerate_interpolator);
					squareLl.startAnimation(loadAnim);
				}
			}
		}, 100);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Second staggered tile, 200 ms after setup.
				gameLl.setVisibility(View.VISIBLE);
				if (getActivity() != null) {
					Animation loadAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.item_top_getinto);
					loadAnim.setInterpolator(getActivity(), android.R.anim.accelerate_decelerate_interpolator);
					gameLl.startAnimation(loadAnim);
				}
			}
		}, 200);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Third staggered tile, 300 ms after setup.
				shopLl.setVisibility(View.VISIBLE);
				if (getActivity() != null) {
					Animation loadAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.item_top_getinto);
					loadAnim.setInterpolator(getActivity(), android.R.anim.accelerate_decelerate_interpolator);
					shopLl.startAnimation(loadAnim);
				}
			}
		}, 300);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Last staggered tile, 400 ms after setup.
				consultLl.setVisibility(View.VISIBLE);
				if (getActivity() != null) {
					Animation loadAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.item_top_getinto);
					loadAnim.setInterpolator(getActivity(), android.R.anim.accelerate_decelerate_interpolator);
					consultLl.startAnimation(loadAnim);
				}
			}
		}, 400);

		textViewAlphaAnimation = new AlphaAnimation(0, 1);
		textViewAlphaAnimation.setDuration(600);
		// Moves the rocket 20 px up; repeat count 3 with REVERSE gives four 600 ms passes (up,
		// down, up, down), 2400 ms in all, ending where it started.
		rocketAnimation = new TranslateAnimation(0, 0, 0, -20);
		rocketAnimation.setRepeatCount(3);
		rocketAnimation.setRepeatMode(Animation.REVERSE);
		rocketAnimation.setDuration(600);
		homePagerRocket.startAnimation(rocketAnimation);
		rocketAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Waiting on a background thread and then messaging the handler brings the restart
				// back onto the main thread, where startAnimation must run; the rocket repeats
				// with a one second pause between runs.
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(1000);
							handler.sendEmptyMessage(1);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

		});

		loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.lihe_anim);
		homePagerShip.startAnimation(loadAnimation);
		loadAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Same loop as the rocket, with a two second pause and message 2, which the
				// handler maps to the ship animation.
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(2000);
							handler.sendEmptyMessage(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

				}).start();
			}
		});
	}

	/**
	 * 加载ViewPagerImage
	 * 
	 * @param imgList
	 */
	private void initViewPager(ArrayList<ImageVo> imgList) {
		// 加载轮博图
		homePageGallery.setAdapter(new ImageAdapter(getActivity(), imgList));
		// 自动轮播
		if (imgList.size() > 1) {
			// Auto-rotation is enabled only with two or more images, so a single image or the
			// placeholder stays still.
			homePageGallery.setAutoGallery(true);
		}
		// 画廊具有焦点
		homePageGallery.setFocusable(true);
		// 初始化指示器
		InitFocusIndicatorContainer(imgList);

	}

	/**
	 * 初始化指示器
	 * 
	 * @param imgList
	 */
	private void InitFocusIndicatorContainer(ArrayList<ImageVo> imgList) {
		// With one image no dots are added and the container is hidden, which matches
		// onItemSelected returning early for a size of 1 or less.
		if (imgList.size() == 1) {
			llFocusIndicatorContainer.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < imgList.size(); i++) {

				ImageView imageView = new ImageView(getActivity());
				/**
				 * 记录每个ImageView的位置, 该位置是用于在llFocusIndicatorContainer中查找当前ImageView,
				 * 以便于选中ImageView
				 */
				imageView.setId(i);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(layoutParams);
				imageView.setPadding(5, 5, 5, 5);
				// 加入到容器中
				imageView.setImageResource(R.drawable.home_advertisement_spot_select);
				llFocusIndicatorContainer.addView(imageView);
			}
		}
	}

	@Override
	public void addListener() {
		// 广场
		btnSquare.setOnClickListener(this);
		// 咨询
		btnConsult.setOnClickListener(this);
		// 商店
		btnShop.setOnClickListener(this);

		// 游戏
		btnGame.setOnClickListener(this);

		// 活动
		btnActivity.setOnClickListener(this);

		// 广告轮播图选中事件
		homePageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Returns before touching the indicator when there is one image, since no dot
				// views with these ids were added in that case.
				if (getActivity() == null || imgList.size() <= 1) {
					return;
				}
				// Folds the unbounded gallery position into a dot index, e.g. with 3 images
				// position 7 gives dot 1.
				int curSelImgIndex = position % imgList.size();
				// 改变点位指示器
				ImageView preImg = (ImageView) llFocusIndicatorContainer.findViewById(preSelImgIndex);
				// The previous dot is restored before the new one is marked, so when the same
				// index is selected again it still ends marked.
				preImg.setImageResource(R.drawable.home_advertisement_spot_select);
				ImageView currentImg = (ImageView) llFocusIndicatorContainer.findViewById(curSelImgIndex);
				currentImg.setImageResource(R.drawable.home_advertisement_spot_default);
				preSelImgIndex = curSelImgIndex;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// 轮播图的点击事件
		homePageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same modulo as the adapter, so the clicked cell and the ImageVo read here are
				// the same entry.
				int curPos = position % imgList.size();
				ImageVo imageVo = imgList.get(curPos);
				// Only ads with a non-empty ad_url open a web view; others ignore the click.
				if (!TextUtil.stringIsNull(imageVo.getAd_url())) {
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra(WebViewActivity.URL, imageVo.getAd_url());
					startActivity(intent);
				}

			}

		});
	}

	@Override
	public void onClick(View v) {
		// intent stays null for any id without a case, including btn_shop, so nothing is started
		// for them.
		Intent intent = null;
		switch (v.getId()) {
		// 进入广场
		case R.id.btn_square:
			intent = new Intent();
			intent.setClass(getActivity(), IndexSquareActivity.class);
			break;
		// 进入咨询
		case R.id.btn_consult:
			intent = new Intent();
			intent.setClass(getActivity(), IndexConsultActivity.class);
			break;
		// 进入游戏
		case R.id.btn_game:
			intent = new Intent();
			intent.setClass(getActivity(), IndexGameActivity.class);
			break;
		// 进入活动
		case R.id.btn_activity:
			intent = new Intent();
			intent.setClass(getActivity(), IndexActivityActivity.class);
			break;
		default:
			break;
		}

		if (intent != null) {
			startActivity(intent);
		}

	}

	/**
	 * 轮播图适配器
	 * 
	 */
	public class ImageAdapter extends BaseAdapter {
		/** 上下文 */
		private Context _context;
		/** 轮播图图片数组 */
		private ArrayList<ImageVo> images;

		private FinalBitmap finalBitmap;
		private Bitmap bitmap;

		public ImageAdapter(Context context, ArrayList<ImageVo> imageList) {
			this._context = context;
			this.images = imageList;
			// The adapter builds its own FinalBitmap loader from the context it is given.
			finalBitmap = FinalBitmap.create(context);
			// Decoded once per adapter and passed to every display call as both placeholder
			// arguments.
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.morentu_34);
		}

		@Override
		public int getCount() {
			// A count of Integer.MAX_VALUE lets the user swipe in either direction for a long
			// time; with exactly one image the count is 1, so nothing repeats.
			return images.size() == 1 ? 1 : Integer.MAX_VALUE;

		}

		@Override
		public Object getItem(int position) {

			// Returns the raw position, not the ImageVo; callers needing the data index apply the
			// modulo themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New cells are ImageViews at screen width by half of it; recycled cells reuse the
			// ImageView kept in the ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				ImageView view = new ImageView(_context);
				view.setAdjustViewBounds(true);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setLayoutParams(new Gallery.LayoutParams(Constants.WINDOW_WIDTH, Constants.WINDOW_WIDTH / 2));
				convertView = view;
				holder.imageView = (ImageView) convertView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The image URL is ConnectionUtil.IMAGE_URL followed by the entry's ad_img, picked
			// with the same position modulo as the listeners.
			finalBitmap.display(holder.imageView, ConnectionUtil.IMAGE_URL
					+ images.get(position % images.size()).getAd_img(), bitmap, bitmap);

			return convertView;
		}
	}

	/**
	 * Holds the cell's ImageView so a recycled cell needs no lookup.
	 */
	private static class ViewHolder {
		ImageView imageView;
	}
}
