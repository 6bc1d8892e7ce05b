/*
 * Binds each disclosure record in a list to a recycled row view and runs the row's delete,
 * collect, praise, share and comment actions. getView fills a ViewHolder from the record and
 * attaches click listeners that capture that record. Collect, praise and share each start a
 * MyAsyncTask; a successful reply updates the record's own fields and the held views, so the new
 * counts survive recycling. A confirmed delete is not applied here: it is posted to the owner's
 * Handler, which can then call delete. Images, share and comment screens are launched from the
 * hosting Activity, and the image and share paths cast it to BaoLiaoActivity.
 */
package com.pridenix.zaizheli.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.baoliao.BaoLiaoActivity;
import com.pridenix.zaizheli.activity.baoliao.ReleasePicShowActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.beans.BaoLiaoDetailVo;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.CollectResultVo;
import com.pridenix.zaizheli.beans.LikeIsPraiseVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ExpressionUtil;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.widget.MyGridView;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 爆料列表 ListView Adapter
 */
public class MyReleaseAdapter extends BaseAdapter {

	/**
	 * The hosting Activity, used to inflate rows, start screens and look up strings. The
	 * image-grid tap and the share flow cast it to BaoLiaoActivity, so any other Activity type
	 * fails with a ClassCastException on those paths.
	 */
	private Activity mContext = null;
	/**
	 * Backing rows. setMoreData appends to this list in place, while setData swaps in the caller's
	 * list, so later appends go into that caller-owned list.
	 */
	ArrayList<BaoLiaoDetailVo> data = new ArrayList<BaoLiaoDetailVo>();
	/**
	 * Public switch that hides the city line during binding. The per-record expand state checked
	 * further down in getView sets the city's visibility again afterwards.
	 */
	public boolean isShow = false;


	/**
	 * One Toast reused for every message, so a quick second tap replaces the text on screen
	 * instead of queuing another toast.
	 */
	private Toast mToast = null;
	int flag = 0;
	String message = "";
	/**
	 * Lookup table passed to ExpressionUtil, together with its pattern, when each row's content
	 * text is turned into a SpannableString.
	 */
	private Map<String, String> map;
	/**
	 * Receives the delete confirmation from the row dialog, as a Message with arg1 = 1 and the
	 * record in a Bundle under "bean".
	 */
	private Handler handler;
	
	/**
	 * Screen metrics, read once in the constructor and passed to each row's ReleasePhotoAdapter.
	 */
	DisplayMetrics dm ;
	private FinalBitmap fb;
	

	/**
	 * Reads the default display's metrics through the Activity's WindowManager, so the Activity
	 * must already have a window manager when the adapter is built.
	 */
	public MyReleaseAdapter(Activity mContext, Handler handler,
			Map<String, String> map) {
		this.map = map;
		this.mContext = mContext;
		this.handler = handler;
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.dm = dm;
		fb = FinalBitmap.create(mContext);
	}

	/** 设置更多数据 */
	public void setMoreData(ArrayList<BaoLiaoDetailVo> data) {
		// A null page is ignored, but the list is still refreshed.
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference without notifying the view, so the caller must trigger a refresh
	 * to see the new rows.
	 */
	public void setData(ArrayList<BaoLiaoDetailVo> data) {
		this.data = data;
	}

	/**
	 * Removes the first element equal to bean, and does nothing if no element matches, then
	 * redraws the list.
	 */
	public void delete(BaoLiaoDetailVo bean) {
		data.remove(bean);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView draws nothing instead of failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable when rows are deleted or appended.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when the ListView has no view to recycle; recycled rows bring
		// their ViewHolder through the view tag, so the findViewById lookups run once per view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.baoliao_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.release_news_title);
			holder.comment = (TextView) convertView.findViewById(R.id.release_bt_comment);
			holder.content = (TextView) convertView.findViewById(R.id.release_news); 
			holder.handPic = (ImageView) convertView.findViewById(R.id.release_user_icon);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.release_gv);
			holder.moreItem = (ImageView) convertView.findViewById(R.id.more_items);
			holder.userName = (TextView) convertView.findViewById(R.id.release_user_name);
			holder.myAddress = (TextView) convertView.findViewById(R.id.release_position);
			holder.shareText = (TextView) convertView.findViewById(R.id.release_bt_share);
			holder.praiseImg = (ImageView) convertView.findViewById(R.id.praise_img);
			holder.collectImg = (ImageView) convertView.findViewById(R.id.collect_img);
			holder.praiseText = (TextView) convertView.findViewById(R.id.release_praise);
			holder.deleteText = (TextView) convertView.findViewById(R.id.release_bt_delete);
			holder.bottomBtns = (LinearLayout) convertView.findViewById(R.id.baoliao_item_bottom_btn);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.share_layout);
			holder.publishTime = (TextView) convertView.findViewById(R.id.release_item_time);
			holder.collectText = (TextView) convertView.findViewById(R.id.release_colltect);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.praise_layout);
			holder.collectLayout = (LinearLayout) convertView.findViewById(R.id.collect_layout);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
			// Each holder owns one photo adapter, which is reused for every record the recycled
			// row later shows.
			holder.releasePhotoAdapter = new ReleasePhotoAdapter(dm, mContext);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every branch below sets visibility or text in both directions, because a recycled row
		// still holds the previous record's state.
		if (data != null) {
			final BaoLiaoDetailVo disInfo = data.get(position);
			fb.display(holder.handPic, disInfo.getImg_url());
			// The delete action is shown only for records flagged as the viewer's own. A value
			// matching neither constant leaves the visibility from the previous record.
			if (Constants.IS_NO.equals(disInfo.getIs_self())) {	//不是自己不显示删除按钮
				holder.deleteLayout.setVisibility(View.GONE);
			} else if(Constants.IS_YES.equals(disInfo.getIs_self())) {
				holder.deleteLayout.setVisibility(View.VISIBLE);
			}
			// An empty pen name falls back to the nickname.
			if ("".equals(disInfo.getDis_pen_name())) {
				holder.userName.setText(disInfo.getNickname());
			} else {
				holder.userName.setText(disInfo.getDis_pen_name());
			}
			holder.publishTime.setText(disInfo.getBefore_time());
			
			if ("".equals(disInfo.getDis_city())) {
				holder.myAddress.setVisibility(View.GONE);
			} else if(isShow){
				holder.myAddress.setVisibility(View.GONE);
			} else {
				holder.myAddress.setVisibility(View.VISIBLE);

				holder.myAddress.setText(disInfo.getDis_city());
			}
			
			holder.title.setText(disInfo.getDis_title());

			// Content is turned into a SpannableString by matching ExpressionUtil.zhengze against
			// the text, using the shared map.
			SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, disInfo.getDis_content(), ExpressionUtil.zhengze, map);
			holder.content.setText(spannableString);

			
			// A missing count shows Constants.IS_NO in its place. The praise, share and comment
			// counters below apply the same rule.
			if (TextUtil.stringIsNull(disInfo.getDis_collect_count())) {
				holder.collectText.setText(Constants.IS_NO);
			} else {
				holder.collectText.setText(disInfo.getDis_collect_count());
			}
			if (TextUtil.stringIsNull(disInfo.getDis_praise_count())) {
				holder.praiseText.setText(Constants.IS_NO);
			} else {
				holder.praiseText.setText(disInfo.getDis_praise_count());
			}
			if (TextUtil.stringIsNull(disInfo.getDis_turn_count())) {
				holder.shareText.setText(Constants.IS_NO);
			} else {
				holder.shareText.setText(disInfo.getDis_turn_count());
			}
			if (TextUtil.stringIsNull(disInfo.getDis_comments_count())) {
				holder.comment.setText(Constants.IS_NO);
			} else {
				holder.comment.setText(disInfo.getDis_comments_count());
			}
			
			// The listener is replaced on every bind so it acts on the record now shown. The
			// dialog is stored in the shared vd field, so cancel dismisses the dialog opened last.
			holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					vd = new VoteDialog(mContext);
		            vd.setTitle("确认删除此爆料吗？");
		            vd.getCancle().setText(mContext.getResources().getString(R.string.cancel));
		            vd.getConfirm().setText(mContext.getResources().getString(R.string.vote_delete));
		            vd.getMessage().setVisibility(View.GONE);
		    		vd.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {
						
						@Override
						public void confirm() {
							// A confirm only notifies the owner through the handler; the list
							// changes only if the owner later calls delete.
							Message msg = new Message();
							msg.arg1 = 1;
							Bundle bundler = new Bundle();
							// Reads the row by the position captured when this view was bound, not
							// by disInfo.
							bundler.putSerializable("bean", data.get(position));
							msg.obj = bundler;
							handler.sendMessage(msg);
							
						}
						
						@Override
						public void cancle() {
							vd.dismiss();
						}

						@Override
						public void back() {
							
						}
					});
		    		vd.show();
				}
			});
			
			// Icon choice follows the record's collect flag. The collect task flips this flag on
			// success, so the icon stays correct after the row is recycled.
			if (Constants.IS_NO.equals(disInfo.getIfCollect())) {
				holder.collectImg.setImageResource(R.drawable.disclose_btn_collect_selected);
			} else if (Constants.IS_YES.equals(disInfo.getIfCollect())){
				holder.collectImg.setImageResource(R.drawable.disclose_btn_collect_red);
			}
			// Final copy of the holder so the click listeners and async callbacks below can update
			// this row's views.
			final ViewHolder itemHolder = holder;
			
			holder.collectLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Collect, praise and share each open the login screen instead of calling the
					// server when SharedPreferenceUtil reports no login.
					if (SharedPreferenceUtil.isNoLogin(mContext)) {
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					} else {
						doCollectTask(disInfo, "3", itemHolder);
					}
				}
			});
			LogUtil.i("-------isPraise1--------"+disInfo.getIfPraise());
			// Praise icon follows the record's praise flag, as the collect icon does.
			if (Constants.IS_NO.equals(disInfo.getIfPraise())) {
				holder.praiseImg.setImageResource(R.drawable.btn_like_selected);
			} else if (Constants.IS_YES.equals(disInfo.getIfPraise())){
				holder.praiseImg.setImageResource(R.drawable.btn_like_normal);
			}
			
			holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (SharedPreferenceUtil.isNoLogin(mContext)) {
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					} else {
						doPraiseTask(disInfo, "3", itemHolder);
					}
				}
			});
			
			holder.shareLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (SharedPreferenceUtil.isNoLogin(mContext)) {
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					} else {
						// Share updates only the share counter text, so only that view is passed
						// on instead of the whole holder.
						doShareTask(disInfo, "4", itemHolder.shareText);
					}
				}
			});
			
			holder.commentLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the comment screen for a result with request code 10 and passes the
					// row position, which the caller can use to update this row when the result
					// returns.
					Intent intent = new Intent(mContext, FloorCommentActivity.class);
					intent.putExtra(FloorCommentActivity.COMMENT, 10);
					intent.putExtra(FloorCommentActivity.OBJ_TYPE, "3");
					intent.putExtra(FloorCommentActivity.POSITION, position);
					intent.putExtra(FloorCommentActivity.OBJ_ID, disInfo.getId());
					intent.putExtra(FloorCommentActivity.SHARE_TYPE, String.valueOf(4));
					mContext.startActivityForResult(intent, 10);
				}
			});
			
			// getDis_img_list is read without a null check, so every record must carry a list,
			// even an empty one. The grid is hidden for records with no images.
			if (disInfo.getDis_img_list().size()>0) {
				holder.gridView.setVisibility(View.VISIBLE);
				holder.releasePhotoAdapter.setPic(disInfo.getDis_img_list());
				holder.gridView.setAdapter(holder.releasePhotoAdapter);
			}else{
				holder.gridView.setVisibility(View.GONE);
			}
			
			// The position parameter here is the tapped image's index in the grid, not the list
			// row, and it becomes the image screen's starting index.
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(mContext, ReleasePicShowActivity.class);
					intent.putExtra("DETAIL", disInfo.getDis_img_list());
					intent.putExtra("POSITION", position);
					intent.putExtra(ReleasePicShowActivity.TYPE, "1");
					((BaoLiaoActivity)mContext).startActivity(intent);
				}
			});
			
			// The record's own expand flag decides the final layout: expanded shows the bottom
			// button bar and hides the city, collapsed hides the bar and shows the city only when
			// it is non-empty.
			if (!disInfo.isShow()) {
				holder.bottomBtns.setVisibility(View.GONE);
				if ("".equals(disInfo.getDis_city())) {
					holder.myAddress.setVisibility(View.GONE);
				} else {
					holder.myAddress.setVisibility(View.VISIBLE);

					holder.myAddress.setText(disInfo.getDis_city());
				}
			} else {
				holder.myAddress.setVisibility(View.GONE);
				holder.bottomBtns.setVisibility(View.VISIBLE);
						
			}
			
			// Tapping the more icon flips the record's flag and redraws only this row's views, so
			// the state also survives recycling.
			holder.moreItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (disInfo.isShow()) {
						disInfo.setShow(false);
						itemHolder.bottomBtns.setVisibility(View.GONE);
						if ("".equals(disInfo.getDis_city())) {
							itemHolder.myAddress.setVisibility(View.GONE);
						} else {
							itemHolder.myAddress.setVisibility(View.VISIBLE);

							itemHolder.myAddress.setText(disInfo.getDis_city());
						}
					} else {
						disInfo.setShow(true);
						itemHolder.myAddress.setVisibility(View.GONE);
						itemHolder.bottomBtns.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, plus the photo adapter that row reuses.
	 */
	class ViewHolder {
		TextView title;
		TextView comment;
		TextView content;//内容
		ImageView handPic;
		MyGridView gridView;
		ImageView moreItem;
		TextView userName;
		TextView myAddress;
		TextView shareText;
		ImageView praiseImg;
		ImageView collectImg;
		TextView praiseText;
		TextView deleteText;
		LinearLayout bottomBtns;
		LinearLayout shareLayout;
		TextView publishTime;
		TextView collectText;
		LinearLayout deleteLayout;
		LinearLayout praiseLayout;
		LinearLayout collectLayout;
		LinearLayout commentLayout;
		ReleasePhotoAdapter releasePhotoAdapter;
	}
	/**
	 * Creates the Toast on first use and then only changes its text.
	 */
	public void showShortToastMessage(String message) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}
	
	/**
	 * Asks the server for share content for this record with the given type. The share counter
	 * rises only after the hosting activity reports a completed share.
	 */
	private void doShareTask(final BaoLiaoDetailVo disInfo, final String type, final TextView textView) {
		new MyAsyncTask<ShareResultVo>(false, mContext) {
			
			@Override
			public void exception() {
				
			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				// The two Constants.IS_NO arguments are passed unchanged for every share request
				// from this list.
				return RemoteImpl.getInstance().getShareResult(type, 
						disInfo.getId(), Constants.IS_NO, Constants.IS_NO);
			}

			@Override
			public void after(ShareResultVo result) {
				if (result != null) {
					// A result code of "0" means success. Any other code, and a null result, is
					// ignored without feedback.
					if ("0".equals(result.getCode())) {
						((BaoLiaoActivity)mContext).setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
							((BaoLiaoActivity)mContext).setOnCallBackListener(new ShareAbstractActivity.callBack() {
								
								@Override
								public void doShareSuccess() {
									// 空计数按 0 处理，与列表显示一致
									String turnCount = disInfo.getDis_turn_count();
									// An empty count counts as 0, matching the list display. For
									// example, "7" becomes 8 and both the record and the text view
									// show "8".
									int shareCount = TextUtil.stringIsNull(turnCount) ? 0 : Integer.parseInt(turnCount);
									disInfo.setDis_turn_count(String.valueOf(shareCount + 1));
									textView.setText(String.valueOf(shareCount + 1));
									doShareSuccessTask(disInfo);
								}
							});
						LogUtil.i("=========fffff===========" + flag);
					}
				}
			}
			
		}.execute();
	}
	
	/**
	 * Reports a completed share to the server. The reply is not used and failures are silent.
	 */
	private void doShareSuccessTask(final BaoLiaoDetailVo disInfo) {
		new MyAsyncTask<BaseVo>(false, mContext) {
			
			@Override
			public void exception() {
				
			}
			
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().sendSharSuccess(disInfo.getId());
			}
			
			@Override
			public void after(BaseVo result) {
				if (result != null) {
					if ("0".equals(result.getCode())) {
					}
				}
			}
			
		}.execute();
	}

	/**
	 * Each task keeps its own message. It is set before the request and shown after
	 * it.
	 */
	private void doPraiseTask(final BaoLiaoDetailVo disInfo, final String isBaoLiao, final ViewHolder holder) {
		// Blocks repeat taps until the reply turns clicking back on.
		holder.praiseLayout.setClickable(false);//赞不能连续点
		// The task is created and run on every tap. Clicking is turned back on in after, and also
		// in exception when the request throws.
		new MyAsyncTask<LikeIsPraiseVo>(false, mContext) {
			
			@Override
			public void exception() {
				holder.praiseLayout.setClickable(true);
			}

			// Per-task toast text, chosen in before from the current flag so that after shows the
			// matching message.
			String message = "";
				
			@Override
			public LikeIsPraiseVo before(Void... params) throws Exception {
				String praiseOrNot = "";
				// Sends the opposite of the current flag: not praised asks to praise, praised asks
				// to cancel. A flag matching neither constant sends an empty string and leaves the
				// message empty.
				if (Constants.IS_NO.equals(disInfo.getIfPraise())) {
					praiseOrNot = Constants.IS_YES;
					message = mContext.getResources().getString(R.string.zan);
				} else if (Constants.IS_YES.equals(disInfo.getIfPraise())){
					praiseOrNot = Constants.IS_NO;
					message = mContext.getResources().getString(R.string.cancelZan);
				}
				LogUtil.i("-------praiseOrNot--------"+praiseOrNot);
				return RemoteImpl.getInstance().getPraiseData(disInfo.getId(), isBaoLiao, praiseOrNot);
			}

			@Override
			public void after(LikeIsPraiseVo result) {
				// Clicking is turned back on before the null check, so a null reply still lets the
				// user try again.
				holder.praiseLayout.setClickable(true);
				if (result != null) {
					if ("0".equals(result.getCode())) {
						String praiseCountText = disInfo.getDis_praise_count();
						// The count is derived from the stored text; an empty one counts as 0. For
						// example, "5" with not-praised becomes 6 and the flag is set, while "5"
						// with praised becomes 4.
						int praiseCount = TextUtil.stringIsNull(praiseCountText) ? 0 : Integer.parseInt(praiseCountText);
						if (Constants.IS_NO.equals(disInfo.getIfPraise())) {
							praiseCount++;
							disInfo.setIfPraise(Constants.IS_YES);
							holder.praiseImg.setImageResource(R.drawable.btn_like_normal);
						} else if (Constants.IS_YES.equals(disInfo.getIfPraise())){
							praiseCount--;
							disInfo.setIfPraise(Constants.IS_NO);
							holder.praiseImg.setImageResource(R.drawable.btn_like_selected);
						}
						disInfo.setDis_praise_count(String.valueOf(praiseCount));
						// The record's fields change before the refresh, so redrawn rows show the
						// new count, and the holder text is also set directly.
						notifyDataSetChanged();
						holder.praiseText.setText(String.valueOf(praiseCount));
						holder.praiseLayout.setClickable(true);
						showShortToastMessage(message);
					} else {
						// A non-"0" code replaces the prepared message with a failure text.
						message = mContext.getResources().getString(R.string.loading_fail);
						showShortToastMessage(message);
					}
				}
			}
		}.execute();
	}
	
	/**
	 * Same flow as doPraiseTask, with the collect flag, collect count and collect icon.
	 */
	private void doCollectTask(final BaoLiaoDetailVo disInfo, final String isBaoLiao, final ViewHolder holder) {
			// Blocks repeat taps until the reply turns clicking back on.
			holder.collectLayout.setClickable(false);//收藏不能连续点
			// The collect layout is re-enabled both in exception and in after.
			new MyAsyncTask<CollectResultVo>(false, mContext) {
				
				@Override
				public void exception() {
					holder.collectLayout.setClickable(true);
				}

				// Toast text for this task only, written in before and shown in after.
				String message = "";
					
				@Override
				public CollectResultVo before(Void... params) throws Exception {
					String collectOrNot = "";
					// Asks for the opposite of the current collect flag and picks the matching
					// success message.
					if (Constants.IS_NO.equals(disInfo.getIfCollect())) {
						collectOrNot = Constants.IS_YES;
						message = mContext.getResources().getString(R.string.collected);
					} else if (Constants.IS_YES.equals(disInfo.getIfCollect())){
						collectOrNot = Constants.IS_NO;
						message = mContext.getResources().getString(R.string.cancelCollect);
					}
					return RemoteImpl.getInstance().getCollectData(disInfo.getId(), isBaoLiao, collectOrNot);
				}

				@Override
				public void after(CollectResultVo result) {
					holder.collectLayout.setClickable(true);
					if (result != null) {
						if ("0".equals(result.getCode())) {
							String collectCountText = disInfo.getDis_collect_count();
							// Empty count counts as 0. For example, "0" with not-collected becomes
							// 1 and shows the red icon, while "3" with collected becomes 2.
							int collectCount = TextUtil.stringIsNull(collectCountText) ? 0 : Integer.parseInt(collectCountText);
							if (Constants.IS_NO.equals(disInfo.getIfCollect())) {
								collectCount++;
								holder.collectImg.setImageResource(R.drawable.disclose_btn_collect_red);
								disInfo.setIfCollect(Constants.IS_YES);
							} else if (Constants.IS_YES.equals(disInfo.getIfCollect())){
								collectCount--;
								holder.collectImg.setImageResource(R.drawable.disclose_btn_collect_selected);
								disInfo.setIfCollect(Constants.IS_NO);
							}
							disInfo.setDis_collect_count(String.valueOf(collectCount));
							notifyDataSetChanged();
							holder.collectText.setText(String.valueOf(collectCount));
							holder.collectLayout.setClickable(true);
							showShortToastMessage(message);
						} else {
							message = mContext.getResources().getString(R.string.loading_fail);
							showShortToastMessage(message);
						}
					}
				}
			}.execute();
	}
	
	/**
	 * The last delete dialog opened from any row. Its cancel callback dismisses whichever dialog
	 * this field holds at that moment.
	 */
	VoteDialog vd;
}
