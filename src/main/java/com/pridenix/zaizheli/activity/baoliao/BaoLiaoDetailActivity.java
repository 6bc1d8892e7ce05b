/*
 * Shows one report loaded by the id in the launching intent, and lets the user praise, collect,
 * share, comment on and delete it. onCreate builds the views and listeners, and onResume reloads
 * the detail and the hot comments each time the screen comes back. Each action runs as a
 * MyAsyncTask: it calls RemoteImpl in before, then updates the views and the shared counters
 * (praiseCount, collectCount, shareCount, commentCount) in after. disVo holds the latest detail.
 * After each successful change, backResult writes disVo, the caller's item index and a delete flag
 * into the result intent, so the calling screen can update its row.
 */
package com.pridenix.zaizheli.activity.baoliao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.adapter.ReleasePhotoAdapter;
import com.pridenix.zaizheli.adapter.VoteCommentListAdapter;
import com.pridenix.zaizheli.beans.BaoLiaoDetailVo;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.CollectResultVo;
import com.pridenix.zaizheli.beans.CommentListVo;
import com.pridenix.zaizheli.beans.HotCommentVo;
import com.pridenix.zaizheli.beans.LikeIsPraiseVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDetailsInputDialog;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ExpressionUtil;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.StringUtil;
import com.pridenix.zaizheli.widget.MarqueeText;
import com.pridenix.zaizheli.widget.MyGridView;
import com.pridenix.zaizheli.widget.MyListView;
import com.pridenix.zaizheli.widget.Voice;

import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 爆料详情
 */

public class BaoLiaoDetailActivity extends ShareAbstractActivity implements
		View.OnClickListener {

	private ImageView voice, smile, userHead, delete, praiseImg, collectImg;
	private LinearLayout shareLayout, praiseLayout, collectLayout,
			commentLayout, hotCommentLayout;
	private MarqueeText share, praise, collect, comment;
	private TextView time, commentBtn, title, content, userName;
	private SpeechRecognizer mIat;
	private DisplayMetrics dm;
	private MyGridView imageGridView;
	private MyListView hotCommentList;
	/**
	 * Emoticon map loaded once in initView and passed to ExpressionUtil when the report content is
	 * rendered.
	 */
	private Map<String, String> map;
	/**
	 * Set to true only after the server confirms a delete; backResult reports it under IS_DELETE.
	 */
	private boolean isDelete = false;
	/**
	 * Filled from the ID extra in onCreate. While it is empty, getDetailData sends no request.
	 */
	private String disId = "";
	private VoteDetailsInputDialog inputDialog;
	/**
	 * The caller's position for this report, read from ITEM (-1 if absent) and echoed back
	 * unchanged by backResult.
	 */
	private int item;
	/**
	 * Starts as an empty object so listeners and backResult have something before the first load.
	 * Each successful detail load replaces it with the server result, which is then edited in
	 * place by the praise, collect, share and comment results.
	 */
	private BaoLiaoDetailVo disVo;
	/**
	 * Intent extra keys. ID and ITEM arrive from the caller; DISVO, ITEM and IS_DELETE go back
	 * through backResult.
	 */
	public static String ID = "id";
	public static String ITEM = "item";
	public static String DISVO = "disVo";
	public static String IS_DELETE = "isdelete";
	/**
	 * Created in setView on each detail load, so it stays null until one succeeds; onDestroy
	 * checks for that.
	 */
	private FinalBitmap fb;
	/**
	 * Toast text for the next praise or collect request. setView and onClick both write it, and
	 * each request copies it into a final local when it starts, so later writes cannot change what
	 * that request shows.
	 */
	String message = "";

	// 収藏的状态和取消状态常量,用于判断该收藏还是取消
	String collectOrNot = "";
	// 点赞的状态和取消状态常量,用于判断该点赞还是取消
	String praiseOrNot = "";
	// 是否点赞
	private String isPraise;
	// 是否收藏
	private String isCollect;
	// 收藏数量
	private int collectCount = 0;
	// 点赞数量
	private int praiseCount = 0;
	// 分享数量
	private int shareCount = 0;
	// 评论数量
	private int commentCount = 0;

	// 默认头像图片
	private Bitmap defaultPic;

	/**************** 网络请求 ******************/
	private MyAsyncTask<BaoLiaoDetailVo> detailTask;
	private MyAsyncTask<BaseVo> deleteTask;
	// 点赞的网络请求
	private MyAsyncTask<LikeIsPraiseVo> praiseTask;
	// 收藏的网络请求
	private MyAsyncTask<CollectResultVo> collectTask;
	private MyAsyncTask<ShareResultVo> shareTask;
	private MyAsyncTask<BaseVo> shareSuccessTask;
	// 评论热点列表
	MyAsyncTask<HotCommentVo> commentDataLoad;
	// 评论发表
	MyAsyncTask<CommentListVo> commentLoad;
	// 足迹
	MyAsyncTask<BaseVo> zujiLoad;

	/**
	 * Delete confirmation dialog, rebuilt on every delete click.
	 */
	private VoteDialog vd;

	/************************** 生命周期 ****************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_liao_detail);
		// initView must run before setListener, because setListener registers on the views and on
		// inputDialog, which initView creates.
		initView();
		setListener();
		try {
			// The id is read here and used by onResume, which runs after onCreate, for both loads.
			disId = getIntent().getStringExtra(ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume shows changes made on other screens when the user comes back.
		// doOk also calls onResume directly to get the same refresh.
		getDetailData(disId);
		getHotData(disId);
	}

	/**************************** 设置监听 *************************************/

	private void setListener() {
		// All of these clicks go to onClick, which dispatches on the view id.
		voice.setOnClickListener(this);
		smile.setOnClickListener(this);
		delete.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		templateButtonRight.setOnClickListener(this);

		// 跳转大图
		imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Opens the image viewer with the whole image list and the tapped position, using
				// the PJ_URL type. The grid has items only after setView has run with loaded data,
				// so the list comes from the current disVo.
				Intent intent = new Intent(BaoLiaoDetailActivity.this, ReleasePicShowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("DETAIL", disVo.getDis_img_list());
				intent.putExtras(bundle);
				intent.putExtra(ReleasePicShowActivity.TYPE, ReleasePicShowActivity.PJ_URL);
				intent.putExtra("POSITION", position);
				startActivity(intent);
			}
		});

		// inputString posts the typed text through setComment; doOk reloads the screen and
		// refreshes the result intent.
		inputDialog.setOnInputString(new VoteDetailsInputDialog.CallBackInput() {
			@Override
			public void inputString(String inputString) {
				setComment(inputString);
			}

			@Override
			public void doOk() {
				onResume();
				// commentCount holds whatever it held when doOk runs. The reload started by
				// onResume changes it only when its result arrives.
				disVo.setDis_comments_count(String.valueOf(commentCount));
				backResult();
			}
		});

		hotCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Every row opens the same full comment thread for this report, not the tapped
				// comment, with the same extras as the comment button in onClick.
				Intent commentIntent = new Intent(BaoLiaoDetailActivity.this, FloorCommentActivity.class);
				commentIntent.putExtra(FloorCommentActivity.OBJ_ID, disId);
				commentIntent.putExtra(FloorCommentActivity.OBJ_TYPE, "3");
				commentIntent.putExtra("title", title.getText().toString());
				commentIntent.putExtra(FloorCommentActivity.SHARE_TYPE, String.valueOf(4));
				startActivity(commentIntent);
			}
		});

	}

	/***************************** 初始化View ***********************************/
	private void initView() {
		dm = new DisplayMetrics();
		// These metrics are later passed to ReleasePhotoAdapter in setView.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		map = ExpressionUtil.loadMap(BaoLiaoDetailActivity.this);
		item = getIntent().getIntExtra(ITEM, -1);
		titleView.setText(getResources().getString(R.string.broke_news));
		// fb.display uses this default avatar both while loading and on failure.
		defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.moren_pic1);
		titleTvRight.setBackgroundResource(R.drawable.disclose_btn_sponsor);
		disVo = new BaoLiaoDetailVo();
		// 初始化评论的对话框
		inputDialog = new VoteDetailsInputDialog(BaoLiaoDetailActivity.this);
		time = (TextView) findViewById(R.id.releasedetail_item_time);
		voice = (ImageView) findViewById(R.id.voice_btn);
		smile = (ImageView) findViewById(R.id.smile_btn);
		title = (TextView) findViewById(R.id.releasedetail_news_title);
		share = (MarqueeText) findViewById(R.id.releasedetail_bt_share);
		praise = (MarqueeText) findViewById(R.id.releasedetail_praise);
		delete = (ImageView) findViewById(R.id.release_bt_delete);
		content = (TextView) findViewById(R.id.releasedetail_news);
		collect = (MarqueeText) findViewById(R.id.releasedetail_colltect);
		comment = (MarqueeText) findViewById(R.id.releasedetail_bt_comment);
		userName = (TextView) findViewById(R.id.releasedetail_user_name);
		userHead = (ImageView) findViewById(R.id.releasedetail_user_icon);
		praiseImg = (ImageView) findViewById(R.id.releasedetail_praise_img);
		collectImg = (ImageView) findViewById(R.id.releasedetail_colltect_img);
		commentBtn = (TextView) findViewById(R.id.show_dialog_btn);
		shareLayout = (LinearLayout) findViewById(R.id.releasedetail_share_layout);
		praiseLayout = (LinearLayout) findViewById(R.id.releasedetail_praise_layout);
		collectLayout = (LinearLayout) findViewById(R.id.releasedetail_colltect_layout);
		commentLayout = (LinearLayout) findViewById(R.id.releasedetail_comment_layout);
		imageGridView = (MyGridView) findViewById(R.id.releasedetail_gv);
		hotCommentList = (MyListView) findViewById(R.id.detail_listview);
		hotCommentLayout = (LinearLayout) findViewById(R.id.rl_hot);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listed request tasks are handed to closeAsynctask when the screen is destroyed.
		closeAsynctask(collectTask);
		closeAsynctask(praiseTask);
		closeAsynctask(deleteTask);
		closeAsynctask(detailTask);
		closeAsynctask(commentLoad);
		// fb exists only if a detail load reached setView.
		if (fb != null) {
			fb.clearCache();
			fb.clearMemoryCache();
			fb.clearDiskCache();
		}
		finish();
	}

	/************************** 网络请求 ***************************/
	// 点赞
	private void getPraiseData(final String praiseOrNot) {
		// Captured now because message is a shared field that may be overwritten before this
		// request finishes.
		final String praiseMessage = message;
		praiseTask = new MyAsyncTask<LikeIsPraiseVo>(false,
				BaoLiaoDetailActivity.this) {
			@Override
			public void exception() {

			}

			@Override
			public LikeIsPraiseVo before(Void... params) throws Exception {
				// Sends the report id, object type "3" and praiseOrNot, which onClick sets to
				// IS_YES to praise or IS_NO to cancel.
				return RemoteImpl.getInstance().getPraiseData(disId, "3",
						praiseOrNot);
			}

			@Override
			public void after(LikeIsPraiseVo result) {
				// A null result shows nothing; any code other than "0" shows loading_fail and
				// leaves the counter unchanged.
				if (result != null) {
					if ("0".equals(result.getCode())) {
						showShortToastMessage(praiseMessage);
						// The count moves according to the state before the request. Example:
						// praiseCount 10 with isPraise IS_NO gives 11. isPraise is then replaced
						// with the server's value, so the next click goes the other way.
						if (Constants.IS_NO.equals(isPraise)) {
							praiseImg
									.setImageResource(R.drawable.btn_like_normal);
							++praiseCount;
						} else if (Constants.IS_YES.equals(isPraise)) {
							praiseImg
									.setImageResource(R.drawable.btn_like_selected);
							--praiseCount;
						}
						isPraise = result.getIsPraise();
						disVo.setIfPraise(isPraise);
						disVo.setDis_praise_count(String.valueOf(praiseCount));
						// Refreshing the result here means the caller sees the new count even if
						// the user leaves right away.
						backResult();
						praise.setText(String.valueOf(praiseCount));
					} else {
						showShortToastMessage(getString(R.string.loading_fail));
					}
				}
			}
		};
		praiseTask.execute();
	}

	// 爆料详情的网络请求
	public void getDetailData(final String disId) {
		detailTask = new MyAsyncTask<BaoLiaoDetailVo>(BaoLiaoDetailActivity.this) {

			@Override
			public void exception() {

			}

			@Override
			public BaoLiaoDetailVo before(Void... params) throws Exception {
				BaoLiaoDetailVo baseVo = null;
				// With an empty id, before returns null and after ignores it, so the screen stays
				// as it is.
				if (!"".equals(disId)) {
					baseVo = RemoteImpl.getInstance().getDisDetail(disId);
				}
				return baseVo;
			}

			@Override
			public void after(BaoLiaoDetailVo result) {
				if (result != null) {
					// For a non-"0" code the server's message is shown and the views and counters
					// are left untouched.
					if (!"0".equals(result.getCode())) {
						showShortToastMessage(result.getMessage());
					} else {
						disVo = result;
						// 点赞数
						praiseCount = Integer.parseInt(result
								.getDis_praise_count());
						// 收藏数
						collectCount = Integer.parseInt(result
								.getDis_collect_count());
						// 分享数
						shareCount = Integer.parseInt(result.getDis_turn_count());
						String comments_count = result.getDis_comments_count();
						// 评论数
						if (StringUtil.isNotBlank(comments_count)) {
							commentCount = Integer
									.parseInt(comments_count);
						}
						setView(result);
					}
				}
			}
		};
		detailTask.execute();
	}

	// 获取热门评论
	public void getHotData(final String disId) {
		commentDataLoad = new MyAsyncTask<HotCommentVo>(false,
				BaoLiaoDetailActivity.this) {
			@Override
			public void exception() {

			}

			@Override
			public HotCommentVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance()
						.getCommentHotList("3", Constants.channelId, "3",
								disId);
			}

			@Override
			public void after(HotCommentVo result) {
				// Any code other than CONNECTION_SUCCESS hides the header. An empty list also
				// hides it, with INVISIBLE, which keeps its space. A new adapter is built on every
				// call, so a reload after posting replaces all rows.
				if (result.getCode().equals(Constants.CONNECTION_SUCCESS)) {
					if (result.getList().size() > 0) {
						hotCommentLayout.setVisibility(View.VISIBLE);
					} else {
						hotCommentLayout.setVisibility(View.INVISIBLE);
					}
					VoteCommentListAdapter adapter = new VoteCommentListAdapter(
							BaoLiaoDetailActivity.this);
					adapter.addData(result.getList());
					hotCommentList.setAdapter(adapter);
				} else {
					hotCommentLayout.setVisibility(View.INVISIBLE);
				}

			}
		};
		commentDataLoad.execute();
	}

	/**************************** set方法 ****************************/

	// 设置界面内容
	private void setView(BaoLiaoDetailVo detailInfo) {
		if (detailInfo != null) {

			// The grid is shown only when there are images; GONE also frees its space.
			if (detailInfo.getDis_img_list().size() > 0) {
				imageGridView.setVisibility(View.VISIBLE);
				ReleasePhotoAdapter releasePhotoAdapter = new ReleasePhotoAdapter(dm, BaoLiaoDetailActivity.this);
				releasePhotoAdapter.setPic(detailInfo.getDis_img_list());
				imageGridView.setAdapter(releasePhotoAdapter);
			} else {
				imageGridView.setVisibility(View.GONE);
			}
			// The delete button is shown only when is_self is IS_YES. Any other value leaves the
			// previous visibility, which is the layout default on the first load.
			if (Constants.IS_NO.equals(detailInfo.getIs_self())) {
				delete.setVisibility(View.GONE);
			} else if (Constants.IS_YES.equals(detailInfo.getIs_self())) {
				delete.setVisibility(View.VISIBLE);
			}
			fb = FinalBitmap.create(BaoLiaoDetailActivity.this);
			fb.display(userHead, detailInfo.getImg_url(), defaultPic,
					defaultPic);
			// Sets the initial praise and collect state. message is written by both branches, and
			// the collect branch runs last; onClick sets message again before every request.
			isPraise = detailInfo.getIfPraise();
			if (Constants.IS_NO.equals(isPraise)) {
				praiseImg.setImageResource(R.drawable.btn_like_selected);
				praiseOrNot = Constants.IS_YES;
				message = getString(R.string.zan);
			} else if (Constants.IS_YES.equals(isPraise)) {
				praiseImg.setImageResource(R.drawable.btn_like_normal);
				praiseOrNot = Constants.IS_NO;
				message = getString(R.string.cancelZan);
			}
			isCollect = detailInfo.getIfCollect();
			if (Constants.IS_NO.equals(isCollect)) {
				collectImg
						.setImageResource(R.drawable.disclose_btn_collect_selected);
				collectOrNot = Constants.IS_YES;
				message = getString(R.string.collected);
			} else if (Constants.IS_YES.equals(isCollect)) {
				collectImg.setImageResource(R.drawable.disclose_btn_collect_red);
				collectOrNot = Constants.IS_NO;

				message = getString(R.string.cancelCollect);
			}
			// 若爆料笔名为空，则显示昵称
			if ("".equals(detailInfo.getDis_pen_name())) {
				userName.setText(detailInfo.getNickname());
			} else {
				userName.setText(detailInfo.getDis_pen_name());
			}
			time.setText(detailInfo.getBefore_time());
			title.setText(detailInfo.getDis_title());
			// Turns text matching the zhengze pattern into a SpannableString using the emoticon
			// map.
			SpannableString spannableString = ExpressionUtil.getExpressionString(BaoLiaoDetailActivity.this, detailInfo.getDis_content(),
					ExpressionUtil.zhengze, map);
			content.setText(spannableString);
			// These show the server's raw strings. After a toggle, each one is replaced by its int
			// counter.
			collect.setText(detailInfo.getDis_collect_count());
			praise.setText(detailInfo.getDis_praise_count());
			comment.setText(detailInfo.getDis_comments_count());
			share.setText(detailInfo.getDis_turn_count());

		}
	}

	// 删除爆料请求
	private void deleteDis() {
		deleteTask = new MyAsyncTask<BaseVo>(BaoLiaoDetailActivity.this) {

			@Override
			public void exception() {
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().deleteDis(disId);
			}

			@Override
			public void after(BaseVo result) {
				// Only code "0" does anything, and other codes are silent. backResult runs before
				// finish so that the result carries IS_DELETE = IS_YES.
				if ("0".equals(result.getCode())) {
					isDelete = true;
					backResult();
					showShortToastMessage(result.getMessage());
					finish();
				}
			}
		};
		deleteTask.execute();
	}

	/********************************* 点击事件 **************************************/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.releasedetail_colltect_layout:
				if (!intentLoginActivity()) {
					// The direction comes from the current isCollect: IS_NO requests IS_YES with
					// the collected text, and IS_YES requests IS_NO with cancelCollect. If
					// isCollect is neither, for example before the detail has loaded, the previous
					// collectOrNot and message are reused.
					if (Constants.IS_NO.equals(isCollect)) {
						collectOrNot = Constants.IS_YES;
						message = getString(R.string.collected);
					} else if (Constants.IS_YES.equals(isCollect)) {
						collectOrNot = Constants.IS_NO;
						message = getString(R.string.cancelCollect);
					}
					getCollectData(collectOrNot);
				}
				break;
			case R.id.releasedetail_praise_layout:
				if (!intentLoginActivity()) {
					// Same toggle rule as collecting, applied to the praise state.
					if (Constants.IS_NO.equals(isPraise)) {
						praiseOrNot = Constants.IS_YES;
						message = getString(R.string.zan);
					} else if (Constants.IS_YES.equals(isPraise)) {
						praiseOrNot = Constants.IS_NO;
						message = getString(R.string.cancelZan);
					}
					getPraiseData(praiseOrNot);
				}
				break;
			case R.id.releasedetail_share_layout:
				if (!intentLoginActivity()) {
					// Only fetches the share content; shareCount changes later, in shareSuccess.
					getShareResult();
				}
				break;
			// Unlike the other actions, opening the comment thread is not gated by
			// intentLoginActivity.
			case R.id.releasedetail_comment_layout:
				Intent commentIntent = new Intent(this, FloorCommentActivity.class);
				commentIntent.putExtra(FloorCommentActivity.OBJ_ID, disId);
				commentIntent.putExtra(FloorCommentActivity.OBJ_TYPE, "3");
				commentIntent.putExtra("title", title.getText().toString());
				commentIntent.putExtra(FloorCommentActivity.SHARE_TYPE, String.valueOf(4));
				startActivity(commentIntent);
				break;
			case R.id.release_bt_delete:
				// Deleting needs confirmation; deleteDis runs only from confirm.
				vd = new VoteDialog(this);
				vd.setTitle(getString(R.string.disclose_to_delete));
				vd.getCancle().setText(getString(R.string.cancel));
				vd.getConfirm().setText(getString(R.string.vote_delete));
				vd.getMessage().setVisibility(View.GONE);
				vd.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {
					@Override
					public void confirm() {
						deleteDis();
						vd.dismiss();
					}

					@Override
					public void cancle() {
					}

					@Override
					public void back() {
					}
				});

				vd.show();
				break;
			case R.id.title_ll_right:
				if (!intentLoginActivity()) {
					// Opens the screen for submitting a new report.
					Intent intent = new Intent(
							BaoLiaoDetailActivity.this,
							StartBaoLiaoActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.smile_btn:
			case R.id.show_dialog_btn:
				if (!intentLoginActivity()) {
					// Both the smile and text buttons open the input dialog, unless the user's
					// speak flag equals usre_stop_speak, in which case stop_speak is shown
					// instead.
					if (Constants.usre_is_speak
							.equals(Constants.usre_stop_speak)) {
						showShortToastMessage(getResources().getString(
								R.string.stop_speak));
					} else {
						inputDialog.show();
					}
				}
				break;
			case R.id.voice_btn:
				if (!intentLoginActivity()) {
					if (Constants.usre_is_speak
							.equals(Constants.usre_stop_speak)) {
						showShortToastMessage(getResources().getString(
								R.string.stop_speak));
					} else {
						inputDialog.show();
						// The voice button also starts Voice, which writes into the dialog's edit
						// field.
						Voice.getInstance().transition(
								BaoLiaoDetailActivity.this,
								inputDialog.getEd_input());
					}
				}
				break;

			default:
				break;
		}
	}


	// 發表评论
	public void setComment(final String commentContent) {
		commentLoad = new MyAsyncTask<CommentListVo>(false, this) {
			@Override
			public void exception() {
			}

			@Override
			public CommentListVo before(Void... params) throws Exception {
				// Posts with object type "3", the channel, the report id, the user id, the current
				// title text and the comment.
				return RemoteImpl.getInstance()
						.sendCommentContent("3", Constants.channelId, disId,
								Constants.userId, title.getText().toString(),
								commentContent);
			}

			@Override
			public void after(CommentListVo result) {
				// A null result shows comment_fail; other non-success codes are silent.
				if (result == null) {
					showShortToastMessage(getResources().getString(
							R.string.comment_fail));
				} else {
					if (Constants.CONNECTION_SUCCESS.equals(result.getCode())) {
						// Example: with commentCount 5, disVo gets "6". commentCount itself is not
						// changed here. The hot list is then reloaded and a footprint is recorded.
						disVo.setDis_comments_count(String.valueOf(commentCount + 1));
						backResult();
						showShortToastMessage(getResources().getString(R.string.comment_success));
						getHotData(disId);
						setZuJi();
					}
				}
			}
		};
		commentLoad.execute();
	}

	// 足迹
	public void setZuJi() {
		zujiLoad = new MyAsyncTask<BaseVo>(false, this) {
			@Override
			public void exception() {
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				// Records the title, the id, the label "爆料" and the codes "3" and "1"; the result
				// is ignored.
				return RemoteImpl.getInstance()
						.setPersonalZuJi(title.getText().toString(), disId,
								"爆料", "3", "1");
			}

			@Override
			public void after(BaseVo result) {
			}
		};
		zujiLoad.execute();
	}

	public void setParam() {
		// 清空参数
		mIat.setParameter("params", null);
		mIat.setParameter("language", "zh_cn");
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "4000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter("vad_eos", "1000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", "0");
	}

	/**
	 * Static, so it works on whatever activity is passed in, not only this one.
	 */
	public static void hideKeyBoard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			try {
				// getCurrentFocus returns null when no view has focus; the exception that follows
				// is caught and printed.
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 收藏
	private void getCollectData(final String collectOrNot) {
		// Captured for the same reason as in getPraiseData.
		final String collectMessage = message;
		collectTask = new MyAsyncTask<CollectResultVo>(false,
				BaoLiaoDetailActivity.this) {
			@Override
			public void exception() {

			}

			@Override
			public CollectResultVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getCollectData(disId, "3",
						collectOrNot);
			}

			@Override
			public void after(CollectResultVo result) {
				if (result != null) {
					if ("0".equals(result.getCode())) {
						showShortToastMessage(collectMessage);
						// Example: collectCount 3 with isCollect IS_NO becomes 4. isCollect then
						// takes the server's value, so the next click cancels.
						if (Constants.IS_NO.equals(isCollect)) {
							collectImg
									.setImageResource(R.drawable.disclose_btn_collect_red);
							++collectCount;
						} else if (Constants.IS_YES.equals(isCollect)) {
							collectImg
									.setImageResource(R.drawable.disclose_btn_collect_selected);
							--collectCount;
						}

						isCollect = result.getIsCollect();
						disVo.setDis_collect_count(String.valueOf(collectCount));
						disVo.setIfCollect(isCollect);
						backResult();
						collect.setText(String.valueOf(collectCount));
					} else {
						showShortToastMessage(getString(R.string.loading_fail));
					}
				}
			}
		};
		collectTask.execute();
	}

	// 分享
	private void getShareResult() {
		// On code "0", the server's content, image and url are passed to the inherited setShare,
		// along with null and 2.
		shareTask = new MyAsyncTask<ShareResultVo>(false,
				BaoLiaoDetailActivity.this) {

			@Override
			public void exception() {
			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				// Uses type "4" for the share, not the "3" used for praise, collect and comments,
				// plus two empty strings.
				return RemoteImpl.getInstance().getShareResult("4", disId, "", "");
			}

			@Override
			public void after(ShareResultVo result) {
				if (result != null && "0".equals(result.getCode())) {
					setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
				}
			}
		};
		shareTask.execute();
	}

	// 分享成功
	private void shareSuccessData() {
		shareSuccessTask = new MyAsyncTask<BaseVo>(false, BaoLiaoDetailActivity.this) {

			@Override
			public void exception() {

			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().sendSharSuccess(disId);
			}

			@Override
			public void after(BaseVo result) {
				if (result != null && "0".equals(result.getCode())) {
					// The pre-increment makes the displayed and stored values the same new count,
					// for example 7 becomes 8.
					share.setText(String.valueOf(++shareCount));
					disVo.setDis_turn_count(String.valueOf(shareCount));
					backResult();
				}
			}
		};
		shareSuccessTask.execute();
	}

	// 返回操作结果
	private void backResult() {
		// Reuses the launching intent, so its incoming extras travel back with the new ones. Every
		// call replaces the previous result, so the last successful action wins.
		Intent intent = getIntent();
		intent.putExtra(DISVO, disVo);
		intent.putExtra(ITEM, item);
		if (isDelete) {
			intent.putExtra(IS_DELETE, Constants.IS_YES);
		} else {
			intent.putExtra(IS_DELETE, Constants.IS_NO);
		}
		LogUtil.e(disVo.toString() + "==========disVo 1==========");
		// The result is always set as RESULT_CANCELED, so the caller has to read the data
		// regardless of the result code.
		setResult(Activity.RESULT_CANCELED, intent);
	}

	@Override
	public void shareSuccess() {
		// The inherited share flow calls this after a completed share, and the share is then
		// reported to the server.
		super.shareSuccess();
		shareSuccessData();
	}
}
