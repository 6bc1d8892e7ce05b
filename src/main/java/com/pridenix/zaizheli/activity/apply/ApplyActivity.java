/*
 * Shows a paged list of apply entries, fetched ten at a time from RemoteImpl, with pull-to-refresh
 * and load-more driving the pageNum counter. Each load runs on a MyAsyncTask. Its result replaces
 * the list when pageNum is 0 and appends to it otherwise, and a failed later page steps pageNum
 * back through restorePage. Tapping an entry opens ApplyDetailsActivity for a result. The returned
 * extras patch that entry's comment count, apply count and state in place, or trigger a reload
 * from page 0.
 */
package com.pridenix.zaizheli.activity.apply;

import andbase.listener.AbOnListViewListener;
import andbase.view.pullview.AbPullListView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.adapter.ApplyAdapter;
import com.pridenix.zaizheli.beans.ApplyListVo;
import com.pridenix.zaizheli.beans.ApplyVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends AbstractActivity implements
		AbOnListViewListener {

	private AbPullListView pullListView;

	/**
	 * Zero-based page index sent to the server; onRefresh resets it to 0 and onLoadMore advances
	 * it only while isHaveNextPage is true.
	 */
	private int pageNum = 0;
	private boolean isHaveNextPage = false;
	private List<ApplyListVo> list;
	private ApplyAdapter adapter;

	/**
	 * Set only by the pull gestures, so the list view's refresh and load-more indicators are
	 * stopped only for loads those gestures started.
	 */
	private boolean isPull = false;

	private ImageView noData;
	
	MyAsyncTask<ApplyVo> applyload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.apply));
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.activity_apply);
		init();
	}

	private void init() {
		list = new ArrayList<ApplyListVo>();
		adapter = new ApplyAdapter(this);
		pullListView = (AbPullListView) findViewById(R.id.apply_program_pull);
		pullListView.setAbOnListViewListener(this);
		noData = (ImageView) findViewById(R.id.disclose_no_data_img);

		adapter.addData(list);
		pullListView.setAdapter(adapter);
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ApplyActivity.this,
						ApplyDetailsActivity.class);
				// The click position is one ahead of the list index, so position 1 reads
				// list.get(0); the same shifted index goes out as "item" so onActivityResult can
				// patch the right entry.
				intent.putExtra("id", list.get(arg2 - 1).getId());
				intent.putExtra("title", list.get(arg2 - 1).getTitle());
				intent.putExtra("applyState", list.get(arg2 - 1).getState());
				intent.putExtra("type", 0);
				intent.putExtra("item", arg2 - 1);
				startActivityForResult(intent, 0);
			}
		});

		load();
	}

	/**
	 * @return list
	 */
	public List<ApplyListVo> getList() {
		return list;
	}

	/**
	 * @param list
	 *            要设置的 list
	 */
	public void setList(List<ApplyListVo> list) {
		this.list = list;
	}

	private void load() {
		
		// Captured before the task runs so a failure can tell whether pageNum still points at the
		// page this load asked for; a refresh in between resets pageNum to 0 and restorePage then
		// leaves it alone.
		final int requestPage = pageNum;
		applyload = new MyAsyncTask<ApplyVo>(true,this) {
			@Override
			public void exception() {
				restorePage(requestPage);
				noData.setVisibility(View.VISIBLE);
			}

			@Override
			public ApplyVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getApplyList("" + pageNum,
						"10");
			}

			@Override
			public void after(ApplyVo result) {
				if (isPull) {
					isPull = false;
					pullListView.stopLoadMore();
					pullListView.stopRefresh();
				}
				if (result == null) {
					restorePage(requestPage);
					noData.setVisibility(View.VISIBLE);
					showShortToastMessage(getResources().getString(
							R.string.loading_fail));
				} else if (result.getCode().equals("0")) {
					noData.setVisibility(View.INVISIBLE);
					pullListView.setVisibility(View.VISIBLE);
					setAdapterList(result);
				} else {
					restorePage(requestPage);
					noData.setVisibility(View.VISIBLE);
				}
			}
		};
		applyload.execute();
	}

	// A failed load of a later page steps pageNum back so the same page is requested again.
	private void restorePage(int page) {
		if (page > 0 && pageNum == page) {
			pageNum = page - 1;
		}
	}

	private void setAdapterList(ApplyVo result) {
		// Page 0 replaces the rows and any later page appends, so two loads of ten rows give
		// twenty; a nextPage of "1" is the only value that enables load-more.
		if (pageNum == 0) {
			list.clear();
		}
		list.addAll(result.getList());
		adapter.addData(list);
		adapter.notifyDataSetChanged();
		if (result.getNextPage().equals("1")) {
			isHaveNextPage = true;
		} else {
			isHaveNextPage = false;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeAsynctask(applyload);
	}

	@Override
	public void onRefresh() {
		isPull = true;
		pageNum = 0;
		load();
	}

	@Override
	public void onLoadMore() {
		if (isHaveNextPage) {
			isPull = true;
			pageNum++;
			load();
		} else {
			pullListView.stopLoadMore();
			showShortToastMessage(getString(R.string.no_more_data));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (null != data) {
				// 提交评论返回后的评论数量
				int num = data.getIntExtra("commentNum", 0);
				// 提交评论返回的item值
				int position = data.getIntExtra("item", -1);
				String applyState = data.getStringExtra("applyState");
				// 报名按钮的状态
				String isApply = data.getStringExtra("is_apply");

				// A position of -1 means the detail screen sent no item, so only the adapter
				// refresh and the login check below run.
				if (position != -1) {

					list.get(position).setComments(
							changeCommentNum(
									list.get(position).getComments(), num));
					// An is_apply of "1" adds one to the apply count and "2" takes one away; any
					// other value leaves the count as it is.
					if (isApply != null && isApply.equals("1")) {
						list.get(position).setCount(
								changeCommentNum(list.get(position).getCount(),
										1));
					} else if (isApply != null && isApply.equals("2")) {
						list.get(position).setCount(
								changeCommentNum(list.get(position).getCount(),
										-1));
					}
					list.get(position).setState(applyState);
				}
				adapter.addData(list);
				adapter.notifyDataSetChanged();
				String isGoLogin = data.getStringExtra("isGoLogin");
				LogUtil.e("====================>>>> " + isGoLogin);
				// After a login on the detail screen the list is loaded again from page 0, which
				// clears and refills it.
				if (isGoLogin != null && isGoLogin.equals("1")) {
					pageNum=0;
					load();
				}
			}
			break;
		default:
			break;
		}
	}

	// 改变当前变化的评论数量
	private String changeCommentNum(String commentNum, int num) {
		// Adds num to the numeric string, so "5" with 2 becomes "7"; a value that does not parse
		// is returned unchanged.
		try {
			commentNum = String.valueOf(Integer.parseInt(commentNum) + num);
		} catch (Exception e) {
		}
		return commentNum;
	}

}
