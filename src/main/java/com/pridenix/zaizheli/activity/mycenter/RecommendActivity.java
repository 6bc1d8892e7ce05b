/*
 * Shows a recommended-apps screen that fetches its data in the background and builds its views
 * only once the request finishes. In after(), setContentView(R.layout.activity_recomend) runs
 * first and init() follows, so every view lookup happens only then. The returned apps are split
 * into installed, native-type and other lists, and each list gets its own RecommendAdapter and
 * ListView. A banner Gallery shows ad images through ImageAdapter, whose near-endless count makes
 * positions wrap modulo the banner list, and a row of dot indicators follows the selection
 * listener. Two tab labels switch which of the native and hot lists is visible.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.adapter.RecommendAdapter;
import com.pridenix.zaizheli.beans.AppBean;
import com.pridenix.zaizheli.beans.BannerBean;
import com.pridenix.zaizheli.beans.RecommendVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.Utility;
import com.pridenix.zaizheli.widget.MyGallery;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * @description:推荐---应用程序
 * 
 */
public class RecommendActivity extends AbstractActivity implements
		View.OnClickListener {
	private TextView nativeApp;
	private TextView hotApp;
	private ListView nativeListView;
	private ListView hotListView;
	private Activity activity;

	private MyGallery mGallery;
	private LinearLayout llFocusIndicatorContainer;
	/**
	 * Index of the dot currently highlighted; it is also that dot's view id, since dots are given
	 * ids 0..n-1.
	 */
	private int preSelImgIndex = 0;
	/**
	 * Assigned in initViewPager, which replaces a null or empty list with a one-item placeholder;
	 * both gallery listeners and ImageAdapter read it.
	 */
	private List<BannerBean> bannerList;

	private TextView notaView;

	private List<AppBean> nativetList = new ArrayList<AppBean>();

	private List<AppBean> hotList = new ArrayList<AppBean>();
	
	private RecommendAdapter nativeAdapter;
	
	private RecommendAdapter hotAdapter;

	private RecommendAdapter installedAdapter;

	private ListView installedListView;

	private List<AppBean> installedList = new ArrayList<AppBean>();

	/**
	 * An app that is not installed goes to the native list only when its app_type equals this
	 * value; any other type goes to the hot list.
	 */
	private final String NATIVE_TYPE = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		titleView.setText(getString(R.string.recommendActivity));
		getData();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		templateButtonRight.setVisibility(View.INVISIBLE);
		notaView = (TextView) findViewById(R.id.nota_info);
		mGallery = (MyGallery) findViewById(R.id.banner_gallery);
		nativeApp = (TextView) findViewById(R.id.native_app);
		hotApp = (TextView) findViewById(R.id.hot_app);
		nativeListView = (ListView) findViewById(R.id.native_app_list);
		hotListView = (ListView) findViewById(R.id.hot_app_list);
		installedListView = (ListView) findViewById(R.id.installed_list);
		llFocusIndicatorContainer = (LinearLayout) findViewById(R.id.ll_focus_indicator_container);
		// Starts with the native tab styled as selected, matching the native list being the one
		// shown by default.
		change(nativeApp, hotApp);
		addListenter();
	}

	/**
	 * 添加界面监听
	 */
	private void addListenter() {
		nativeApp.setOnClickListener(this);
		hotApp.setOnClickListener(this);
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int selIndex, long arg3) {
				// Indicator dots exist only when there is more than one banner
				// (InitFocusIndicatorContainer hides the container for one), so the id lookups
				// below need this guard.
				if (activity != null && bannerList.size() > 1) {
					// Gallery positions run up to Integer.MAX_VALUE, so they are reduced modulo
					// the banner count; for example, with 3 banners, position 7 maps to dot 1.
					selIndex = selIndex % bannerList.size();
					ImageView preSelImg = (ImageView) llFocusIndicatorContainer
							.findViewById(preSelImgIndex);
					// The previous dot goes back to the drawable every dot starts with, and the
					// newly selected dot gets the other drawable.
					preSelImg.setImageDrawable(activity.getResources()
							.getDrawable(
									R.drawable.home_advertisement_spot_select));
					ImageView curSelImg = (ImageView) llFocusIndicatorContainer
							.findViewById(selIndex);
					curSelImg.setImageDrawable(activity.getResources()
							.getDrawable(
									R.drawable.home_advertisement_spot_default));
					preSelImgIndex = selIndex;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The same modulo mapping finds the banner behind the clicked, wrapped position.
				String adurl = bannerList.get(arg2 % bannerList.size())
						.getAdurl();
				// Banners with an empty ad URL, including the placeholder, ignore clicks.
				if (TextUtil.stringIsNull(adurl))
					return;

				// A failure in parsing or in the fallback launch is caught by the outer handler,
				// and the click then does nothing.
				try {
					Uri uri = Uri.parse(adurl);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					// The explicit component prefers the stock browser. If that activity is absent,
					// the component is cleared and any handler for the link is used.
					it.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					try {
						startActivity(it);
					} catch (ActivityNotFoundException notFound) {
						it.setComponent(null);
						startActivity(it);
					}
				} catch (Exception e) {
				}

			}
		});
	}

	/**
	 * 请求收到的应用数据
	 */
	private void getData() {
		new MyAsyncTask<RecommendVo>(true, this) {

			@Override
			public RecommendVo before(Void... params) throws Exception {
				// Runs in the background; after() receives the result and exception() shows the
				// reload view.
				return RemoteImpl.getInstance().getRecommendList();
			}

			@Override
			public void after(RecommendVo result) {
				setContentView(R.layout.activity_recomend);
				init();
				// Code "0" means the data is usable; the native and hot lists are cleared before
				// they are refilled.
				if (result.getCode().equals("0")) {
					
					
					initViewPager(result.getBanner_list());
					
					nativetList.clear();
					hotList.clear();
					// i advances in step with the for-each, so bean is the same element as
					// appBean.
					int i = 0;
					for(AppBean appBean : result.getList()){
						AppBean bean = result.getList().get(i);
						String type = bean.getApp_type();
						// Installed apps go to the installed list whatever their type; only apps
						// that are not installed are split by app_type.
						if (checkApkExist(activity, bean.getPackage_name())) {
							bean.setIsistalled(true);
							installedList.add(bean);
						} else {
							bean.setIsistalled(false);
							if (type.equals(NATIVE_TYPE)) {
								nativetList.add(bean);
							} else {
								hotList.add(bean);
							}
						}
						i++;
					}
					
					installedAdapter = new RecommendAdapter(activity, installedList);
					installedListView.setAdapter(installedAdapter);
					
					nativeAdapter = new RecommendAdapter(activity, nativetList);
					nativeListView.setAdapter(nativeAdapter);
					
					hotAdapter = new RecommendAdapter(activity, hotList);
					hotListView.setAdapter(hotAdapter);
					
					// The "no data" notice follows the native list here because the native tab is
					// the one selected at start.
					if((nativetList.size() <= 0)){
						notaView.setVisibility(View.VISIBLE);
					}else{
						notaView.setVisibility(View.GONE);
					}
					
					// Each list's height is set from its children, so this has to come after its
					// adapter is attached.
					Utility.setListViewHeightBasedOnChildren(nativeListView);
					Utility.setListViewHeightBasedOnChildren(hotListView);
					Utility.setListViewHeightBasedOnChildren(installedListView);
					
				} else {
					// Only code "2" makes the reload view visible; every non-zero code sets its
					// text to the no-content message.
					if (result.getCode().equals("2")) {
						reLoadView.setVisibility(View.VISIBLE);
					}
					((TextView) reLoadView)
							.setText(getString(R.string.no_content));
				}

			}

			@Override
			public void exception() {
				reLoadView.setVisibility(View.VISIBLE);
			}
		}.execute();
	}

	/**
	 * Adds one banner with an empty image and URL, so the gallery has a single item: it does not
	 * scroll, has no dots and ignores clicks.
	 */
	private void listNoData(List<BannerBean> list) {
		BannerBean bannerBean = new BannerBean();
		bannerBean.setAdimg("");
		bannerBean.setAdurl("");
		list.add(bannerBean);
	}

	/**
	 * 初始化图片轮播
	 * 
	 * @param list
	 */
	private void initViewPager(List<BannerBean> list) {
		bannerList = list;
		if (bannerList != null) {
			if (bannerList.size() <= 0) {
				listNoData(bannerList);
			}
		} else {
			bannerList = new ArrayList<BannerBean>();
			listNoData(bannerList);
		}

		mGallery.setAdapter(new ImageAdapter(activity, bannerList));
		// Auto-scrolling is turned on only when there are at least two banners to cycle through.
		if (bannerList.size() > 1) {
			mGallery.setAutoGallery(true);
		}

		mGallery.setFocusable(true);

		InitFocusIndicatorContainer(bannerList);
	}

	/** 
	 * 动态创建指示器 
	 */  
	private void InitFocusIndicatorContainer(List<BannerBean> list) {
		// With one banner the indicator row is hidden; otherwise one dot is added per banner, with
		// id equal to its index, for the selection listener to find.
		if (list.size() == 1) {
			llFocusIndicatorContainer.setVisibility(View.GONE);
		} else {  
			for(int i=0;i<list.size();i++){  
				ImageView img = new ImageView(activity);  
				img.setId(i);  

				img.setScaleType(ImageView.ScaleType.FIT_XY);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);  
				img.setLayoutParams(params);  
				img.setPadding(5, 5, 5, 5);
				img.setImageResource(R.drawable.home_advertisement_spot_select);
				llFocusIndicatorContainer.addView(img);  
			}  
		}  
	}  

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 切换显示
	 * 
	 * @param textView
	 *            选中状态
	 * @param textView1
	 *            非选中状态
	 */
	private void change(TextView textView, TextView textView1) {
		ModifyStyle.modifyRecommendTextColor(this, textView, textView1);
	}

	/**
	 * 判断相应包名的App是否已安装,true为已安装,false为未安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public boolean checkApkExist(Context context, String packageName) {
		// A null or empty package name returns false without querying the PackageManager.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// getApplicationInfo throws NameNotFoundException when no package of that name is
			// known; the flag also matches packages that were uninstalled but kept their data.
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab shows its own list, hides the other, and shows the notice when its list is
		// empty; the installed list is not affected.
		switch (v.getId()) {
		case R.id.native_app:
			change(nativeApp, hotApp);
			nativeListView.setVisibility(View.VISIBLE);
			hotListView.setVisibility(View.GONE);

			if (nativetList.size() <= 0) {
				notaView.setVisibility(View.VISIBLE);
			} else {
				notaView.setVisibility(View.GONE);
			}
			
			break;
		case R.id.hot_app:
			change(hotApp, nativeApp);
			nativeListView.setVisibility(View.GONE);
			hotListView.setVisibility(View.VISIBLE);

			if (hotList.size() <= 0) {
				notaView.setVisibility(View.VISIBLE);
			} else {
				notaView.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Caches the ImageView on its recycled view so getView skips rebuilding it.
	 */
	private static class ViewHolder {
		ImageView imageView;
	}

	/**
	 * gallery 适配器类
	 * 
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context _context;
		private List<BannerBean> images;
		private FinalBitmap finalBitmap;
		private Bitmap bitmap;

		/**
		 * 
		 * @param context
		 * @param images
		 *            轮播的图片
		 */
		public ImageAdapter(Context context, List<BannerBean> images) {
			this._context = context;
			this.images = images;
			finalBitmap = FinalBitmap.create(context);
			// Decoded once per adapter and passed as both bitmap arguments to display().
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.morentu_34);
		}

		// 用循环滚动屏蔽
		@Override
		public int getCount() {
			// Any size other than 1 reports Integer.MAX_VALUE so the gallery seems endless;
			// initViewPager ensures the list is never empty.
			return images.size() != 1 ? Integer.MAX_VALUE : 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				ImageView imageView = new ImageView(_context);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each banner is as wide as Constants.WINDOW_WIDTH and half as tall.
				imageView.setLayoutParams(new Gallery.LayoutParams(Constants.WINDOW_WIDTH, Constants.WINDOW_WIDTH/2));
				convertView = imageView;
				holder.imageView = (ImageView) convertView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String imgurl = "";
			if (images.size() > 0) {
				// Image URL is ConnectionUtil.IMAGE_URL plus the banner's adimg; for the
				// placeholder that is the prefix alone.
				imgurl = ConnectionUtil.IMAGE_URL
						+ images.get(position % images.size()).getAdimg();
			}

			finalBitmap.display(holder.imageView, imgurl, bitmap, bitmap);

			return convertView;
		}
	}

}
