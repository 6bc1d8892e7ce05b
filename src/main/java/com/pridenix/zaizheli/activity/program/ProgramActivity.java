/*
 * Shows one program's page. A banner gallery is loaded first, and selecting a banner fetches that
 * program's details: name, introduction, presenters, videos, and the sign-up and order states.
 * onCreate runs initView, then getBannerData, then setListener, so the adapters and views exist
 * before any network result arrives. The fields programId, isOrder, isApply, count and bannerList
 * are shared by the async tasks, the click handlers, onActivityResult and the inner ImageAdapter.
 * Every task is closed in onDestroy.
 */
package com.pridenix.zaizheli.activity.program;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.apply.ApplyDetailsActivity;
import com.pridenix.zaizheli.adapter.ProgramPresenterPhotoAdapter;
import com.pridenix.zaizheli.adapter.ProgramVideoImageAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.OrderResultVo;
import com.pridenix.zaizheli.beans.ProgramBannerInfoVo;
import com.pridenix.zaizheli.beans.ProgramBannerVo;
import com.pridenix.zaizheli.beans.ProgramInfoVo;
import com.pridenix.zaizheli.beans.ProgramPresenterInfoVo;
import com.pridenix.zaizheli.beans.ProgramVideoInfoVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.NetWorkUtil;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.widget.HorizontalListView;
import com.pridenix.zaizheli.widget.MyGallery;

import java.util.ArrayList;
import java.util.Iterator;

import net.tsz.afinal.FinalBitmap;

/**
 * 节目
 */
public class ProgramActivity extends ShareAbstractActivity implements View.OnClickListener{
	/**
	 * Starts as "0". It is replaced by the first banner's program id, then by the id in each
	 * details result, and it is the id sent by the order and share requests.
	 */
	private String programId = "0";
	/**
	 * Holds Constants.IS_YES or IS_NO as a string, and stays empty until details load. It decides
	 * which order action is sent next and which label is shown.
	 */
	private String isOrder="";
	private String imgHost = "";
	ArrayList<ProgramBannerInfoVo> bannerList;
	ArrayList<ProgramPresenterInfoVo> presenterInfos;
	ArrayList<ProgramVideoInfoVo> videoInfos;
	private ProgramInfoVo programInfo;
	private MyGallery programIndexBanner;
	private HorizontalListView programPresenterPhoto, programVideoPic;
	private LinearLayout videoLayout, programIntroduceOpen, programLayout, presenterLayout;
	LinearLayout container;
	private TextView presenterIntro, programIntroduce, openText, programName, apply, programVideoMore, order;
	DisplayMetrics dm;
	private ProgramPresenterPhotoAdapter presenterAdapter;
	private ProgramVideoImageAdapter videoAdapter;
	private RelativeLayout noData, programApply, programOrder;
	/**
	 * count is the banner list size after padding, and ImageAdapter and the selection modulo both
	 * read it. position is the presenter index last tapped; -1 means none, so the first tap on a
	 * new list always updates the intro.
	 */
	private int count, position = -1;
	private boolean isOpen = false;
	private boolean isApply = false;
	private ImageAdapter bannerAdapter;
	/**
	 * Program id of the banner last selected. It stays empty until a banner is selected, so
	 * onResume sends no details request before the banners arrive.
	 */
	private String selectId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program);
		titleView.setText(getString(R.string.program_title));
		initView();
		getBannerData();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the apply and order labels after returning from other screens.
		if(selectId != null && selectId.length() > 0){
			getProgramInfoData(selectId);
		}
	}

	/**
	 * 
	 * @Title: initView
	 * @Description: 默认控件
	 */
	private void initView() {
		// Screen metrics are read once and passed to both horizontal list adapters for sizing
		// their items.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		titleTvRight.setBackgroundResource(R.drawable.public_title_btn_share_normal);
		programInfo = new ProgramInfoVo();
		apply = (TextView) findViewById(R.id.program_apply_text);
		order = (TextView) findViewById(R.id.program_order_text);
		noData = (RelativeLayout) findViewById(R.id.program_no_data);
		openText = (TextView) findViewById(R.id.open_text);
		container = (LinearLayout) findViewById(R.id.container);
		programName = (TextView) findViewById(R.id.program_name);
		videoLayout = (LinearLayout) findViewById(R.id.video_layout);
		programApply = (RelativeLayout) findViewById(R.id.program_sign_up);// 报名
		programOrder = (RelativeLayout) findViewById(R.id.program_advance_price);// 预约
		programLayout = (LinearLayout) findViewById(R.id.program_layout);
		presenterIntro = (TextView) findViewById(R.id.program_presenter_intro);
		programVideoPic = (HorizontalListView) findViewById(R.id.program_video_pic);
		presenterLayout = (LinearLayout) findViewById(R.id.presenter_layout);
		programVideoMore = (TextView) findViewById(R.id.program_video_more);
		programIntroduce = (TextView) findViewById(R.id.program_introduce);
		programIndexBanner = (MyGallery) findViewById(R.id.program_banner_pic);// 轮播图
		programIntroduceOpen = (LinearLayout) findViewById(R.id.program_open_introduce);
		programPresenterPhoto = (HorizontalListView) findViewById(R.id.program_presenter_photo);
		programApply.setClickable(true);
		// 设置适配器
		videoAdapter = new ProgramVideoImageAdapter(getApplicationContext(), dm);
		programVideoPic.setAdapter(videoAdapter);
		presenterAdapter = new ProgramPresenterPhotoAdapter(getApplicationContext(), dm);
		// Raises the presenter strip above overlapping siblings so its items receive taps.
		programPresenterPhoto.bringToFront();
		programPresenterPhoto.setAdapter(presenterAdapter);
	}
	
	/**
	 *轮播图
	 * @Title: getBannerData
	 */
	private MyAsyncTask<ProgramBannerVo> bannerTask;
	private void getBannerData(){
		bannerTask = new MyAsyncTask<ProgramBannerVo>(false, getApplicationContext()){

			@Override
			public ProgramBannerVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getBannerInfo();
			}

			@Override
			public void after(ProgramBannerVo result) {
				if(result != null && result.getList() != null){
					if("0".equals(result.getCode())){
						noData.setVisibility(View.INVISIBLE);
						programLayout.setVisibility(View.VISIBLE);
						templateButtonRight.setVisibility(View.VISIBLE);
						imgHost = result.getImgHost();
						bannerList = result.getList();
						// The first banner's program becomes the default id even before any
						// selection event.
						if(!result.getList().isEmpty()) {
							programId = result.getList().get(0).getProgram_id();
						}
						count = bannerList.size();
						if(count > 0) {  
							// 数据个数多于2个时 用第一条数据补足到4个 便于循环
							if(count > 2) {   
								// Example: [A,B,C] has count 3, so A is inserted at index 2,
								// giving [A,B,A,C] and count 4, and the loop stops. Lists of one
								// or two entries are not padded, and lists of four or more are
								// unchanged.
								while(count < 4) { 
									bannerList.add(count - 1, bannerList.get(0));  
									count = bannerList.size(); 
								} 
							}
							 LogUtil.d("----imgHost-----" + imgHost);
							 bannerAdapter = new ImageAdapter(bannerList);
							 LogUtil.e("----banner个数-----" + count);  
							 programIndexBanner.setAdapter(bannerAdapter);  
							 programIndexBanner.setAutoGallery(false);
							 programIndexBanner.setFocusable(true);
							 if(count > 2) {  
								 // With count 4 the gallery starts at index 120. Since 120 % 4 =
								 // 0, the first banner shows, with many virtual items on either
								 // side so scrolling both ways looks endless.
								 programIndexBanner.setSelection(count * 30); 
							 } else {   
								 programIndexBanner.setSelection(0);  
							 } 
							 // The banner is as wide as the window and half as tall.
							 programIndexBanner.setLayoutParams(new LinearLayout.LayoutParams(Constants.WINDOW_WIDTH, Constants.WINDOW_WIDTH/2));
						}
					} else {
						// A non-"0" code is handled like a missing result: the empty view shows
						// and the share button hides.
						noData.setVisibility(View.VISIBLE);
						programLayout.setVisibility(View.INVISIBLE);
						templateButtonRight.setVisibility(View.INVISIBLE);
					}
				} else {
					noData.setVisibility(View.VISIBLE);
					programLayout.setVisibility(View.INVISIBLE);
					templateButtonRight.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void exception() {
				LogUtil.e("----exception");
				noData.setVisibility(View.VISIBLE);
				programLayout.setVisibility(View.INVISIBLE);
				templateButtonRight.setVisibility(View.INVISIBLE);
				showShortToastMessage(getString(R.string.loading_fail));
			}
			
		};bannerTask.execute();
	}
	
	/**
	 * 下载节目数据
	 * @Title: getProgramInfoData
	 * @param programId
	 */
	private MyAsyncTask<ProgramInfoVo> detailInfoTask;
	private void getProgramInfoData(final String programId) {
		detailInfoTask = new MyAsyncTask<ProgramInfoVo>(this) {
			@Override
			public ProgramInfoVo before(Void... params) throws Exception {
				// This only shows a toast; the request below is still attempted.
				if(!NetWorkUtil.isNetAwailable(ProgramActivity.this)){
					showShortToastMessage(getString(R.string.loading_fail));
				}
				return RemoteImpl.getInstance().getProgramInfo(programId);
			}

			@Override
			public void after(ProgramInfoVo result) {
				if (result != null && result.getCode().equals("0")) {
					programInfo = result;
					ProgramActivity.this.programId = result.getId();
					isOrder = result.getIs_order();
					// Introductions shorter than 80 characters hide the expand control.
					if( result.getProgram_intro().length() < 80) {
						programIntroduceOpen.setVisibility(View.GONE);
					} else { 
						programIntroduceOpen.setVisibility(View.VISIBLE);
					}
					programName.setText(result.getProgram_name());
					programIntroduce.setText(result.getProgram_intro().trim());
					if(result.getPresen_list() != null && result.getPresen_list().size() > 0) {
						presenterInfos = result.getPresen_list();
						// Resetting the index makes the next presenter tap always take effect; the
						// first presenter's intro is shown by default.
						ProgramActivity.this.position = -1;
						presenterAdapter.setData(presenterInfos);
						presenterLayout.setVisibility(View.VISIBLE);
						presenterIntro.setText(result.getPresen_list().get(0).getPresenter_intro());
						presenterIntro.setVisibility(View.VISIBLE);
					} else {
						presenterLayout.setVisibility(View.GONE);
						presenterIntro.setVisibility(View.GONE);
					}
					LogUtil.e("============result.getVideo_list().size()==================="
							+ (result.getVideo_list() == null ? 0 : result.getVideo_list().size()));
					if(result.getVideo_list() != null && result.getVideo_list().size() > 0){
						videoLayout.setVisibility(View.VISIBLE);
						videoInfos = result.getVideo_list();
						videoAdapter.setData(videoInfos);
					} else {
						videoLayout.setVisibility(View.GONE);
					}
					// If is_open matches neither constant, the sign-up row keeps its previous
					// visibility.
					if(Constants.IS_YES.equals(result.getIs_open())) {
						programApply.setVisibility(View.VISIBLE);
					} else if(Constants.IS_NO.equals(result.getIs_open())){
						programApply.setVisibility(View.GONE);
					}
					if(Constants.IS_YES.equals(result.getIs_apply())) {
						isApply = true;
						apply.setText(getResources().getString(R.string.program_applied));
					} else {
						isApply = false;
						apply.setText(getResources().getString(R.string.apply));
					}
					if(Constants.IS_YES.equals(isOrder)){
						order.setText(getResources().getString(R.string.program_cancel_order));
					} else {
						order.setText(getResources().getString(R.string.program_order));
					}
				}
			}

			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_fail));
			}
		};
		if (detailInfoTask != null) {
			detailInfoTask.execute();
		}
	}
	
	/*
	 * 监听器
	 * @Title: setListener
	 */
	private void setListener() {  
		// Touches anywhere in the container are forwarded to the banner gallery, so swipes outside
		// the banner still scroll it.
		container.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return programIndexBanner.dispatchTouchEvent(event);
			}
		});
		programIndexBanner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 

			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { 
				try { 
					// Maps the virtual gallery index to a real banner, e.g. 121 % 4 = 1. Any
					// exception here, including one from a count of 0, is printed and the
					// selection is ignored.
					position = position % count;
					String pId = bannerList.get(position).getProgram_id();
					// selectId is stored even when the id is empty, but details are fetched only
					// for a non-empty id.
					selectId = pId;
					if(!TextUtil.stringIsNull(pId)){
						getProgramInfoData(pId);
					}
				} catch (Exception  e) {  
					e.printStackTrace();
				}  
			} 

			@Override 
			public void onNothingSelected(AdapterView<?> parent) {  

			} 
		});
		programApply.setOnClickListener(this);
		programOrder.setOnClickListener(this);
		programVideoMore.setOnClickListener(this);
		templateButtonRight.setOnClickListener(this);
		programIntroduceOpen.setOnClickListener(this);
		programPresenterPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
				// Tapping the already selected presenter does nothing.
				if(position != p) {
					position = p;
					presenterAdapter.setPosition(p);
					String intro = presenterInfos.get(p).getPresenter_intro();
					presenterIntro.setText(intro);
					presenterIntro.setVisibility(View.VISIBLE);
				}
			}
		});
		programVideoPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p,long id) {
				Intent intent = new Intent(ProgramActivity.this, VideoViewPlayingActivity.class);
				// The tapped video's URL is handed to the player as the intent data.
				intent.setData(Uri.parse(videoInfos.get(p).getVideo_url()));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Looked up on every click, because only the introduction case uses it.
		ImageView openImg = (ImageView) findViewById(R.id.program_open_img);
		switch (v.getId()) {
		case R.id.program_open_introduce:// 介绍
			if(isOpen) {
				isOpen = false;
				// Collapsed, the introduction is limited to 4 lines; expanded, it has no line
				// limit.
				programIntroduce.setMaxLines(4);
				openImg.setImageResource(R.drawable.plazaprogramhome_arrow_more_dowm);
				openText.setText(getString(R.string.program_open));
			} else {
				isOpen = true;
				programIntroduce.setMaxLines(Integer.MAX_VALUE);
				openImg.setImageResource(R.drawable.plazaprogramhome_arrow_more_up);
				openText.setText(getString(R.string.program_close));
			}
			break;
		case R.id.program_video_more:// 所有视频
			Intent intent = new Intent(getApplicationContext(), ProgramDetailActivity.class);
			if(programInfo != null) {
				intent.putExtra(ProgramDetailActivity.ID, programInfo.getId());
			}
			// Request code 11 lets onActivityResult sync the order state changed on the detail
			// screen.
			startActivityForResult(intent, 11);
			break;
		case R.id.program_sign_up:// 报名
			// Sign-up, order and share proceed only when intentLoginActivity() returns false.
			if(!intentLoginActivity()){
				// An applied program is cancelled by its apply id; otherwise ApplyDetailsActivity
				// opens under request code 10.
				if(isApply){
					if(programInfo.getApply_id()!=null){
						setCancelApply(programInfo.getApply_id());
					}
				}else{
				if (programInfo != null) {
					Intent applyIntent = new Intent(this, ApplyDetailsActivity.class);
					applyIntent.putExtra(ApplyDetailsActivity.OBJ_ID, programInfo.getApply_id());
					applyIntent.putExtra(ApplyDetailsActivity.IS_PROGRAM, true);
					startActivityForResult(applyIntent, 10);
				}
			}
			}
			break;
		case R.id.program_advance_price:// 预约
			if(!intentLoginActivity()){
				String s = "";
				// Sends the opposite of the current order flag, so each tap toggles it.
				if(Constants.IS_YES.equals(isOrder)){
					s = Constants.IS_NO;
				} else {
					s = Constants.IS_YES;
				}
				sendOrderData(s);
			}
			break;
		case R.id.title_ll_right:// 分享
			if(!intentLoginActivity()) {
				getShareResult();
			}
			break;
		}
	}
	
	/*
	 * 取消报名
	 */
	private MyAsyncTask<BaseVo> cancelApplyTask;

	private void setCancelApply( final String applyId) {
		// The apply row stays unclickable until the request finishes.
		programApply.setClickable(false);
		cancelApplyTask = new MyAsyncTask<BaseVo>(false, ProgramActivity.this) {

			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_fail));
				programApply.setClickable(true);
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().setCancleApply(applyId);
			}

			@Override
			public void after(BaseVo result) {
				// A null result changes nothing except re-enabling the row.
				if (result != null) {
					if ("0".equals(result.getCode())) {
						showShortToastMessage(getResources().getString(R.string.cancel_apply_success));
						apply.setText(getResources().getString(R.string.apply));
						isApply = false;
					} else {
						showShortToastMessage(getString(R.string.loading_fail));
					}
				}
				programApply.setClickable(true);
			}
		};
		cancelApplyTask.execute();
	}
	
	/*
	 * 预约
	 * @Title: sendOrderData
	 */
	private MyAsyncTask<OrderResultVo> orderTask;
	private void sendOrderData(final String isToOrder) {
		// The order row stays unclickable until the request finishes.
		programOrder.setClickable(false);
		orderTask = new MyAsyncTask<OrderResultVo>(true, this) {
			
			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_fail));
				programOrder.setClickable(true);
			}
			
			@Override
			public OrderResultVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().sendOrderData(programId, isToOrder);
			}
			
			@Override
			public void after(OrderResultVo result) {
				if(result != null) {
					if ("0".equals(result.getCode())) {
						// The toast and label are chosen from the flag as it was before the
						// request; isOrder is then replaced by the flag returned in the result.
						if(Constants.IS_YES.equals(isOrder)) {
							showShortToastMessage(getString(R.string.program_cancel_order_success));
							order.setText(getString(R.string.program_order));
						} else {
							showShortToastMessage(getString(R.string.program_order_success));
							order.setText(getString(R.string.program_cancel_order));
						}
						isOrder = result.getIsOrder();
					} else if ("1".equals(result.getCode())){
						if(isOrder.equals(Constants.IS_YES)) {
							isOrder = Constants.IS_NO;
						} else {
							isOrder = Constants.IS_YES;
						}
					}
				}
				programOrder.setClickable(true);
			}
		};orderTask.execute();
	}
	
	/*
	 * 获取分享
	 * 
	 */
	private MyAsyncTask<ShareResultVo> shareTask;

	private void getShareResult() {
		shareTask = new MyAsyncTask<ShareResultVo>(false, this) {

			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_fail));
			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				// Shares under type "7" with the current program id and name. programInfo was
				// created in initView, so it is not null here.
				return RemoteImpl.getInstance().getShareResult(String.valueOf(7),
						programId, "", programInfo.getProgram_name());
			}

			@Override
			public void after(ShareResultVo result) {
				if(result != null) {
					if ("0".equals(result.getCode())) {
						// Hands the server's content, image and URL to the inherited share method
						// with mode 2.
						setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
					}
				}
			}
		};
		shareTask.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:// 报名
			try {
				// When data is null, getBooleanExtra throws a NullPointerException, which is
				// caught; the label is updated only when the extra reports an application.
				boolean isApply = data.getBooleanExtra(ApplyDetailsActivity.IS_APPLY, false);
				if (isApply) {
					apply.setText(getString(R.string.program_applied));
					this.isApply = isApply;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 11:// 预约
			try {
				// A missing extra defaults to false, so the flag and label reset to the
				// not-ordered state.
				boolean isOrder = data.getBooleanExtra(ProgramDetailActivity.IS_ORDER, false);
				if (isOrder) {
					this.isOrder = Constants.IS_YES;
					order.setText(getString(R.string.program_cancel_order));
				} else {
					this.isOrder = Constants.IS_NO;
					order.setText(getString(R.string.program_order));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every task started by this screen is closed so none of them updates views after
		// destruction.
		closeAsynctask(bannerTask);
		closeAsynctask(orderTask);
		closeAsynctask(shareTask);
		closeAsynctask(detailInfoTask);
		closeAsynctask(cancelApplyTask);
	}
	
	/**
	 * Supplies banner images to the gallery. Its size and the item mapping depend on the outer
	 * count, and it loads images with FinalBitmap from imgHost plus each entry's image path.
	 */
	public class ImageAdapter extends BaseAdapter {
		ArrayList<ProgramBannerInfoVo> data = new ArrayList<ProgramBannerInfoVo>();
		FinalBitmap fb;

		public ImageAdapter(ArrayList<ProgramBannerInfoVo> list) { 
			data = list;
			fb = FinalBitmap.create(getApplicationContext());
			for (Iterator<ProgramBannerInfoVo> iterator = data.iterator(); iterator.hasNext();) {
				ImageView iv = new ImageView(getApplicationContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iterator.next();
			}
		}
		
		public void setData(ArrayList<ProgramBannerInfoVo> list) {
			this.data = list;
			fb = FinalBitmap.create(getApplicationContext());
			notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			// Fewer than 3 entries are shown as they are. Larger lists report Integer.MAX_VALUE so
			// the gallery can scroll without end; padding guarantees such lists hold at least 4
			// entries.
			return count < 3 ? count : Integer.MAX_VALUE;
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
			ViewHolder viewHolder;	
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = new ImageView(getApplicationContext());
				((ImageView)convertView).setAdjustViewBounds(true);
				((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
				((ImageView)convertView).setBackgroundResource(R.drawable.morentu_43);
				// With more than 3 entries, each item is 150dp narrower than the window, so
				// neighbouring banners stay partly visible; otherwise items fill the gallery.
				if(count > 3) {
					convertView.setLayoutParams(new Gallery.LayoutParams(Constants.WINDOW_WIDTH - PxAndDip.dip2px(getApplicationContext(), 150.0f), Constants.WINDOW_WIDTH/2));
				} else {
					convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
				}
				viewHolder.imageView = (ImageView) convertView;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}  
			if(count < 3)
				fb.display(viewHolder.imageView, imgHost + data.get(position).getProgram_img());
			// The modulo maps any virtual position back to a real entry, e.g. 122 % 4 = 2.
			fb.display(viewHolder.imageView, imgHost + data.get(position % count).getProgram_img());
			return convertView;
		}
	}
	
	/**
	 * Cached as the recycled view's tag so getView reuses the same ImageView without casting it
	 * again.
	 */
	private static class ViewHolder {
		ImageView imageView;
	}
}
