/*
 * Shows a paged list of disclosure posts, fetched five at a time, with pull-to-refresh, load-more
 * and a button that opens StartBaoLiaoActivity once the login check passes. getDiscloseListData
 * runs each fetch on a MyAsyncTask and records its type and dialog flag. That way onPause can
 * cancel an unfinished fetch and onResume can rerun it. The activity's list mirrors the adapter's
 * rows. Results from the detail and floor-comment screens update it through changeList, and the
 * handler's message deletes a post on the server and then drops it from both.
 */
package com.pridenix.zaizheli.activity.baoliao;

import andbase.listener.AbOnListViewListener;
import andbase.view.pullview.AbPullListView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.adapter.MyReleaseAdapter;
import com.pridenix.zaizheli.beans.BaoLiaoDetailVo;
import com.pridenix.zaizheli.beans.BaoLiaoListVo;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ExpressionUtil;
import com.pridenix.zaizheli.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 爆料列表
 */
public class BaoLiaoActivity extends ShareAbstractActivity implements AbOnListViewListener {
	
	private MyReleaseAdapter adapter;
	private AbPullListView pullListView;
	/**
	 * Zero-based page index read when the fetch runs; a failed fetch steps it back so the same
	 * page is asked for again next time.
	 */
	private int pageNo = 0;
	private boolean isPull = false;
	
	private ImageView noData;
	/**
	 * Next-page flag from the last good fetch; it stays null until one arrives, so a load-more
	 * before then reports no more data.
	 */
	private String hasNext;
	private MyAsyncTask<BaoLiaoListVo> disListTask;
	private HashMap<String, String> maps;
	private ArrayList<BaoLiaoDetailVo> list;
	private boolean isLoading = false;
	/**
	 * Set by onPause when it cancels a fetch still marked as loading; onResume then reruns it with
	 * the saved loadType and loadShowDialog.
	 */
	private boolean reloadOnResume = false;
	private int loadType = 0;
	private boolean loadShowDialog = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_liao);
        initView();
        setListener();
        // 0: 首次加载
        getDiscloseListData(0, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reloadOnResume) {
			reloadOnResume = false;
			getDiscloseListData(loadType, loadShowDialog);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0://爆料详情
			try {
				// A missing extra or a bad index throws into the catch below, so the list is left
				// as it was.
				BaoLiaoDetailVo itemVo = (BaoLiaoDetailVo)data.getExtras().get(BaoLiaoDetailActivity.DISVO);
				LogUtil.e(itemVo.toString()+"==========itemVo 1==========");
				int item = data.getIntExtra(BaoLiaoDetailActivity.ITEM, -1);
				changeList(itemVo, item, data.getStringExtra(BaoLiaoDetailActivity.IS_DELETE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 10://楼层评论
			try {
				int item = data.getIntExtra(FloorCommentActivity.POSITION, -1);
				BaoLiaoDetailVo detail = list.get(item);
				int newCount = data.getIntExtra(FloorCommentActivity.COMMENT_NUM, 0);
				// The floor-comment screen returns only the comments it added, so they are summed
				// with the stored count; 3 new on "10" gives "13".
				int oldCount = Integer.parseInt(detail.getDis_comments_count());
				detail.setDis_comments_count(String.valueOf(newCount + oldCount));
				changeList(detail, item, Constants.IS_NO);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private void initView() {
		titleView.setText(getResources().getString(R.string.broke_news));
		titleTvRight.setBackgroundResource(R.drawable.disclose_btn_sponsor);
		list = new ArrayList<BaoLiaoDetailVo>();
		maps = ExpressionUtil.loadMap(getApplicationContext());
		noData = (ImageView) findViewById(R.id.disclose_no_data_img);
		pullListView = (AbPullListView) findViewById(R.id.disclose_pull_lv);
		pullListView.setAbOnListViewListener(this);
		adapter = new MyReleaseAdapter(this,handler, maps);
		adapter.setData(list);
		pullListView.setAdapter(adapter);
	}

	private void setListener() {
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!intentLoginActivity()){
					Intent intent = new Intent(BaoLiaoActivity.this, StartBaoLiaoActivity.class);
					startActivity(intent);
				}
			}
		});

		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(BaoLiaoActivity.this, BaoLiaoDetailActivity.class);
				int size=list.size();
				LogUtil.i(arg2+"======================="+size);
				// Positions are one ahead of list indexes; a click outside the list still opens
				// the detail screen, but without the ID and ITEM extras.
				if ((arg2-1 >=0) && arg2-1 < list.size() ) {
					intent.putExtra(BaoLiaoDetailActivity.ID, list.get(arg2-1).getId());
					intent.putExtra(BaoLiaoDetailActivity.ITEM, (arg2-1));
				}
				startActivityForResult(intent, 0);
			}
		});
	}

	// type 0: 刷新/首次加载, 1: 加载更多
	private void getDiscloseListData(final int type, boolean isShowDailog) {
		isLoading = true;
		loadType = type;
		loadShowDialog = isShowDailog;
		disListTask = new MyAsyncTask<BaoLiaoListVo>(BaoLiaoActivity.this,
						getString(R.string.loading), isShowDailog) {
			@Override
			public void exception() {
				isLoading = false;
				if (pageNo > 0) {
					pageNo--;
				}
			}
			@Override
			public BaoLiaoListVo before(
					Void... params) throws Exception {
				return RemoteImpl.getInstance().getDiscloseListData(String.valueOf(pageNo), "5");
			}

			@Override
			public void after(BaoLiaoListVo result) {
				isLoading = false;
				// Both a null result and a non-zero code undo the page step made by onLoadMore;
				// page 0 is never stepped below zero.
				if ((result == null || !"0".equals(result.getCode())) && pageNo > 0) {
					pageNo--;
				}
				if (isPull) {
					isPull = false ;
					pullListView.stopLoadMore();
					pullListView.stopRefresh();
				}
				if (result == null) {
					noData.setVisibility(View.VISIBLE);
				} else if (!"0".equals(result.getCode())) {
					noData.setVisibility(View.VISIBLE);
				} else if (result.getList() == null || result.getList().size() < 1) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.INVISIBLE);
					// Type 0 clears the rows and reattaches the adapter with the new page, while
					// type 1 appends through setMoreData. In both cases the same rows go into
					// list, so its indexes stay in step with the adapter.
					if (type == 0) {
						list.clear();
						adapter.setData(result.getList());
						pullListView.setAdapter(adapter);	
					} else {
						adapter.setMoreData(result.getList());
					}
					list.addAll(result.getList());
					hasNext = result.getIfNext();
				}
			}

		};
		disListTask.execute();
	}

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// An arg1 of 1 carries a Bundle holding the post under "bean"; the post is removed
			// locally only after the server answers with code "0".
			switch (msg.arg1) {
			case 1: // 删除爆料
					Bundle bundle = (Bundle) msg.obj;
					final BaoLiaoDetailVo bean = (BaoLiaoDetailVo) bundle.get("bean");
					if(bean !=null){
						new MyAsyncTask<BaseVo>(getApplicationContext()) {
							@Override
							public void exception() {
							}
							@Override
							public BaseVo before(Void... params) throws Exception {
								return RemoteImpl.getInstance().deleteDis(bean.getId());
							}
							@Override
							public void after(BaseVo result) {
								if (result!=null && "0".equals(result.getCode())) {
									adapter.isShow = false;
									adapter.delete(bean);
									list.remove(bean);
								}
							}
									
						}.execute();
					}
				break;

			default:
				break;
			}
			
		}
	};

	@Override
	public void onRefresh() {
		isPull = true;
		pageNo = 0;
		getDiscloseListData(0, false);
	}

	@Override
	public void onLoadMore() {
		if(Constants.IS_YES.equals(hasNext)){
			isPull = true;
			pageNo ++;
			getDiscloseListData(1, false);
		} else {
			pullListView.stopLoadMore();
			showShortToastMessage(getString(R.string.no_more_data));
		}
	}
	
	public void changeList(BaoLiaoDetailVo itemVo, int item, String isDelete){
		
		ArrayList<BaoLiaoDetailVo> list =  this.list;
		// The updated item is written first and then removed when isDelete is IS_YES; an index of
		// -1 or one past the end throws to the caller.
		list.set(item, itemVo);
		if (Constants.IS_YES.equals(isDelete)) {
			list.remove(item);
		}
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (disListTask != null) {
			// When the fetch is still marked as loading, the reload flag makes onResume start it
			// again with the same type and dialog setting.
			if (isLoading) {
				isLoading = false;
				reloadOnResume = true;
			}
			disListTask.cancel(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeAsynctask(disListTask);
	}
	
}
