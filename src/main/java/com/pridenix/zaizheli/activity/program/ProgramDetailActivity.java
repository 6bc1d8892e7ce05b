/*
 * Shows the details of one program. On creation it reads the program id from the launching intent,
 * fetches the detail record in the background, and fills the header, the buttons and a three-page
 * pager (introduction, episode list, recommendations). Clicks do nothing until that record has
 * loaded into programInfo, and the pager and its three radio buttons are kept in step in both
 * directions. The collect, share and reminder actions each run their own task after a login check,
 * update the local isCollect or isOrder flag when the response code is "0", and the order state is
 * copied into the result intent for the caller.
 */
package com.pridenix.zaizheli.activity.program;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.adapter.ProgramDetailPagerAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.OrderResultVo;
import com.pridenix.zaizheli.beans.ProgramDetailInfoVo;
import com.pridenix.zaizheli.beans.ProgramVideoInfoVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.TextUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * @Description: TODO(节目详情页面)
 */
public class ProgramDetailActivity extends ShareAbstractActivity  implements View.OnClickListener{

	/**
	 * 节目ID
	 */
	public static String ID = "programId";
	/**
	 * Extra key under which backResult stores the current order state as a boolean in the result
	 * intent.
	 */
	public static String IS_ORDER = "isOrder";
	/**
	 * 节目ID
	 */
	private String programId = "";
	/**
	 * Order flag as the server reports it, compared against Constants.IS_YES. The starting empty
	 * value counts as not ordered.
	 */
	private String isOrder = "";
	private RadioButton programIntroduceBtn;
	private RadioButton programListBtn;
	private RadioButton programAdviceBtn;
	private ViewPager programDetailViewPager;
	private ProgramDetailPagerAdapter pagerAdapter;
	private ImageView programImg;
	private TextView programName;
	private LinearLayout remindOrder;
	private TextView order;
	private ImageView share;
	private ImageView collect;
	private LinearLayout playVideo;
	private TextView programPresenterName;
	private FinalBitmap fb;
	/**
	 * Episodes used by the play button, of which only the first entry is ever played. It starts
	 * empty, so the play click shows the no-video toast when no episodes came back.
	 */
	private ArrayList<ProgramVideoInfoVo> videoList;
	/**
	 * Stays null until a detail response with code "0" arrives. onClick ignores every click while
	 * it is null, and the share request reads the program name from it.
	 */
	private ProgramDetailInfoVo programInfo;
	/**
	 * 是否已收藏标识
	 */
	private boolean isCollect = false;
	/**
	 * titleView and templateButtonRight belong to the superclass and are set before this screen's
	 * layout is applied. init must run before setListener because the listeners attach to the
	 * views that init looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.program_video_title));
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.activity_program_detail);
		init();
		setListener();
	}
	/**
	 * @Description: TODO(初始化控件)
	 */
	private void init() {
		
		// A missing extra yields a null id. When TextUtil.stringIsNull reports the id as empty,
		// the detail task returns null without a request, and after() then changes nothing on
		// screen.
		try {
			programId = getIntent().getStringExtra(ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		videoList = new ArrayList<ProgramVideoInfoVo>();
		order = (TextView) findViewById(R.id.program_order_text);
		share = (ImageView) findViewById(R.id.share);
		collect = (ImageView) findViewById(R.id.collect);
		playVideo = (LinearLayout) findViewById(R.id.linear3);
		programImg = (ImageView) findViewById(R.id.program_img);
		remindOrder = (LinearLayout) findViewById(R.id.remind_order);
		programName = (TextView) findViewById(R.id.program_name);
		programIntroduceBtn = (RadioButton) findViewById(R.id.program_introduce);
		programListBtn = (RadioButton) findViewById(R.id.program_list);
		programAdviceBtn = (RadioButton) findViewById(R.id.program_advice);
		programPresenterName = (TextView) findViewById(R.id.program_presenter_name);
		programDetailViewPager = (ViewPager) findViewById(R.id.program_detail_viewpager); 
		// The adapter starts without data. Its three pages are filled later by setIntroduceData,
		// setListData and setAdviceData once the detail response arrives.
		pagerAdapter = new ProgramDetailPagerAdapter(getSupportFragmentManager(), getApplicationContext());
		programDetailViewPager.setAdapter(pagerAdapter);
		getProgramDetailInfo(programId);
		ModifyStyle.modifySendButton(this, playVideo);
		ModifyStyle.modifyConsultDetail(this,programIntroduceBtn,programListBtn,programAdviceBtn);
		ModifyStyle.modifyProgramTextColor(this,programIntroduceBtn,programAdviceBtn,programListBtn);
	}

	/**
	 * Kept in a field so that onDestroy can hand it to closeAsynctask.
	 */
	private MyAsyncTask<ProgramDetailInfoVo> detailTask;
	/**
	 * @Description: TODO(获取节目详情信息)
	 */
	private void getProgramDetailInfo(final String id) {
		detailTask = new MyAsyncTask<ProgramDetailInfoVo>(ProgramDetailActivity.this){

			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_fail));
			}

			@Override
			public ProgramDetailInfoVo before(Void... params)
					throws Exception {
				// A null result skips the whole body of after(), so an empty id produces no error
				// toast.
				return TextUtil.stringIsNull(id)?null:RemoteImpl.getInstance().getProgramDetailInfo(id);
			}

			@Override
			public void after(ProgramDetailInfoVo result) {
				if(result != null){
					// Code "0" means success. Any other code shows loading_fail, while a null
					// result shows nothing.
					if("0".equals(result.getCode())){
						programInfo = result;
						isOrder = result.getIs_order();
						// The label names the action the next tap will perform: "cancel order"
						// when the program is already ordered, otherwise "order".
						if(Constants.IS_YES.equals(isOrder)){
							order.setText(getString(R.string.program_cancel_order));
						}else {
							order.setText(getString(R.string.program_order));
						}
						// A value other than IS_NO or IS_YES leaves isCollect and the icon as they
						// were.
						if(Constants.IS_NO.equals(result.getIs_collect())){
							isCollect = false;
							collect.setImageResource(R.drawable.disclose_btn_collect_selected);
						}else if(Constants.IS_YES.equals(result.getIs_collect())){
							isCollect = true;
							collect.setImageResource(R.drawable.disclose_btn_collect_red);
						}
						if(Constants.IS_NO.equals(result.getIs_order())){
						}
						programName.setText(result.getProgram_name());
						// The presenter line is written only when the list is non-empty; otherwise
						// the layout's default text stays.
						if(TextUtil.stringIsNotNull(result.getPresen_list())){
							programPresenterName.setText("主持人："+result.getPresen_list());
						}
						fb = FinalBitmap.create(getApplicationContext());
						fb.display(programImg, ConnectionUtil.IMAGE_URL+result.getProgram_img());
						// The pages are filled only when both lists are non-null. An empty episode
						// or recommendation list leaves that page without data.
						if(result.getVideo_list() != null && result.getRecommend_list() != null ){
							pagerAdapter.setIntroduceData(result.getProgram_intro());
							if(result.getVideo_list().size() > 0){
								videoList = result.getVideo_list();
								pagerAdapter.setListData(result.getVideo_list());
							}if(result.getRecommend_list().size() > 0){
								videoList = result.getVideo_list();
								pagerAdapter.setAdviceData(result.getRecommend_list());
							}
						}
					}else{
						showShortToastMessage(getString(R.string.loading_fail));
					}
				}
			}};
		detailTask.execute();
	}

	/**
	 * @Description: TODO(设置监听)
	 */
	private void setListener() {
		collect.setOnClickListener(this);
		share.setOnClickListener(this);
		remindOrder.setOnClickListener(this);
		programIntroduceBtn.setOnClickListener(this);
		programListBtn.setOnClickListener(this);
		programAdviceBtn.setOnClickListener(this);
		playVideo.setOnClickListener(this);
		// Indices 0, 1 and 2 match the setCurrentItem calls in onClick. Swiping checks the
		// matching radio button, and the current tab is passed first to modifyProgramTextColor.
		programDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					programIntroduceBtn.setChecked(true);
					ModifyStyle.modifyProgramTextColor(ProgramDetailActivity.this,programIntroduceBtn,programAdviceBtn,programListBtn);
					break;

				case 1:
					programListBtn.setChecked(true);
					ModifyStyle.modifyProgramTextColor(ProgramDetailActivity.this,programListBtn,programIntroduceBtn,programAdviceBtn);
					break;
				case 2:
					programAdviceBtn.setChecked(true);
					ModifyStyle.modifyProgramTextColor(ProgramDetailActivity.this,programAdviceBtn,programIntroduceBtn,programListBtn);
					break;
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

	
	@Override
	public void onClick(View v) {
		// Until details load, taps on tabs, play, collect, share and reminder are all ignored.
		if(programInfo != null){
			switch (v.getId()) {
			
			case R.id.program_introduce:
				this.programDetailViewPager.setCurrentItem(0);
				break;
			case R.id.program_list:
				this.programDetailViewPager.setCurrentItem(1);
				break;
			case R.id.program_advice:
				this.programDetailViewPager.setCurrentItem(2);
				break;
			case R.id.linear3:
				// Only the first episode is played; its URL is passed as the intent data to the
				// player.
				if(videoList.size() > 0){
					Intent intent=new Intent(ProgramDetailActivity.this,VideoViewPlayingActivity.class);
					intent.setData(Uri.parse(videoList.get(0).getVideo_url()));
					startActivity(intent);
				}else {
					LogUtil.i("dd", videoList.size());
					showShortToastMessage(getString(R.string.program_no_video));
				}
				break;
			case R.id.collect:
				// The action proceeds only when intentLoginActivity() returns false.
				if(!intentLoginActivity()){
					// The request asks for the opposite of the current state: IS_NO when the
					// program is collected, IS_YES when it is not.
					if (isCollect) {
						// 执行取消收藏
						getCollectData(Constants.IS_NO);
					} else {
						// 执行收藏
						getCollectData(Constants.IS_YES);
					}
				}
				break;
			case R.id.share:
				if(!intentLoginActivity()){
					getShareResult();
				}
				break;
			case R.id.remind_order:
				if(!intentLoginActivity()){
					// Example: with isOrder equal to IS_YES, IS_NO is sent. With any other value,
					// including the initial empty string, IS_YES is sent.
					String isToOrder = "";
					if(Constants.IS_YES.equals(isOrder)){
						isToOrder = Constants.IS_NO;
					}else {
						isToOrder = Constants.IS_YES;
					}
					sendOrderData(isToOrder);
				}
				break;
			}
		}
	}

	private MyAsyncTask<BaseVo> collectTask;
	/**
	 * @Description: TODO(执行收藏或取消收藏)
	 */
	private void getCollectData(final String type) {
		collectTask = new MyAsyncTask<BaseVo>(ProgramDetailActivity.this){

			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_fail));
			}

			@Override
			public BaseVo before(Void... params)
					throws Exception {
				// The same literal 7 is passed as the first argument of getShareResult.
				return RemoteImpl.getInstance().getCollectData(programId, "7",type);
			}

			@Override
			public void after(BaseVo result) {
				// On success the flag and icon flip according to their value before the request.
				// On any other outcome they stay unchanged and no message is shown.
				if(result != null && result.getCode().equals("0")){
					if (isCollect) {
						collect.setImageResource(R.drawable.disclose_btn_collect_selected);
						showShortToastMessage(getString(R.string.cancelCollect));
						isCollect = false;
					}
					else {
						collect.setImageResource(R.drawable.disclose_btn_collect_red);
						showShortToastMessage(getString(R.string.collected));
						isCollect = true;
					}
				}
			}};
			collectTask.execute();
	}

	private MyAsyncTask<OrderResultVo> orderTask;
	/**
	 * @Description: TODO(提醒预约)
	 */
	private void sendOrderData(final String isToOrder) {
		orderTask = new MyAsyncTask<OrderResultVo>(false,ProgramDetailActivity.this){

			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_fail));
				remindOrder.setClickable(true);
			}

			@Override
			public OrderResultVo before(Void... params)
					throws Exception {
				return RemoteImpl.getInstance().sendOrderData(programId, isToOrder);
			}

			@Override
			public void after(OrderResultVo result) {
				if(result != null){
					if("0".equals(result.getCode())){
						// The toast and label are chosen from isOrder before it is replaced.
						// isOrder then takes the server's value, and backResult copies it into the
						// result intent at once.
						if(Constants.IS_YES.equals(isOrder)){
							showShortToastMessage(getString(R.string.program_cancel_order_success));
							order.setText(getString(R.string.program_order));
						}else{
							showShortToastMessage(getString(R.string.program_order_success));
							order.setText(getString(R.string.program_cancel_order));
						}
						isOrder = result.getIsOrder();
						backResult();
					}
					
				}
				remindOrder.setClickable(true);
			}};
		// The reminder row is disabled before the task starts so that repeated taps cannot send a
		// second request. after() and exception() both enable it again.
		remindOrder.setClickable(false);
		orderTask.execute();
	}
	/**
	 * @Description: TODO(分享数据)
	 */
	private MyAsyncTask<ShareResultVo> shareTask;
	private void getShareResult() {
	shareTask = new MyAsyncTask<ShareResultVo>(false,ProgramDetailActivity.this){
			
			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_fail));
			}
			@Override
			public ShareResultVo before(Void... params) throws Exception {
				
				// programInfo is non-null here because onClick only reaches this path after
				// details have loaded.
				return RemoteImpl.getInstance().getShareResult(String.valueOf(7), programId,"",programInfo.getProgram_name());
				
			}
			@Override
			public void after(ShareResultVo result) {
				if(result!= null &&"0".equals(result.getCode())){
					// The share sheet is built by the superclass's setShare from the returned
					// content, image and URL. A failed or null response shows nothing.
					setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
				}
				
			}};
		shareTask.execute();
	}
	
	/**
	 * Reuses the launching intent as the result with code 11. Example: isOrder equal to IS_YES
	 * stores true; any other value, including empty, stores false.
	 */
	private void backResult(){
		Intent intent = getIntent();
		if(Constants.IS_YES.equals(isOrder)){
			intent.putExtra(IS_ORDER, true);
		}else{
			intent.putExtra(IS_ORDER, false);
		}
		setResult(11, intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Writes the result again so the caller receives the latest isOrder, then closes the
		// collect, detail and share tasks.
		backResult();
		closeAsynctask(collectTask);
		closeAsynctask(detailTask);
		closeAsynctask(shareTask);
	}

}
