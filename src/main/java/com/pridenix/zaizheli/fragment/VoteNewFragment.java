/*
 * Shows a paged list of vote items fetched from the remote service, and lets the user vote, share,
 * or open an option enlarged whenever intentLoginActivity returns false. init binds the views and
 * adapter callbacks, then calls load. load fetches page pageNum in a background task, and its
 * after() ends any pull gesture and passes the page to setAdapterList, which replaces or extends
 * the shared list. Vote and share results patch that list in place, and a successful vote also
 * pushes the updated row to sibling tabs through VotePageActivity. onDestroy passes all three
 * tasks to AbstractActivity.closeAsynctask.
 */
package com.pridenix.zaizheli.fragment;

import andbase.listener.AbOnListViewListener;
import andbase.view.pullview.AbPullListView;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.vote.PhotoBigActivity;
import com.pridenix.zaizheli.activity.vote.VotePageActivity;
import com.pridenix.zaizheli.adapter.VoteHotListAdapter;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.beans.VoteHotListVo;
import com.pridenix.zaizheli.beans.VoteSuccessVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最新投票
 */
public class VoteNewFragment extends BaseFragment implements AbOnListViewListener {

	private AbPullListView pullListView;
	/**
	 * Backing rows for every callback; the adapter callbacks index into it by item, so its order
	 * must match the adapter's.
	 */
	private List<VoteHotListItemVo> list;
	/** 没有数据的时候显示 */
	private ImageView noData;
	public MyAsyncTask<VoteHotListVo> load;
	/** 第一次加载 */
	private ProgressBar voteBar;
	private VoteHotListAdapter adapter;
	private MyAsyncTask<VoteSuccessVo> sendVote;
	private MyAsyncTask<ShareResultVo> shareTask;
	// 分页
	private int pageNum = 0;
	private boolean isHaveNextPage = false;
	/** 是否是下拉 */
	private boolean isPull = false;
	private View view;

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_apply, null);
		return view;
	}

	@Override
	public void init() {
		pullListView = (AbPullListView) view.findViewById(R.id.apply_program_pull);
		noData = (ImageView) view.findViewById(R.id.disclose_no_data_img);
		voteBar = (ProgressBar) view.findViewById(R.id.vote_progressBar1);
		voteBar.setVisibility(View.VISIBLE);
		pullListView.setAbOnListViewListener(this);
		list = new ArrayList<VoteHotListItemVo>();
		adapter = new VoteHotListAdapter(getActivity(), 1);
		pullListView.setAdapter(adapter);
		// In every callback, item is the row index into list and position is the option index
		// within that row's options.
		adapter.setItemClick(new VoteHotListAdapter.CallBackItem() {

			@Override
			public void onShare(int item) {
				if (!intentLoginActivity()) {
					getShareResult(item);
				}

			}

			// 图片点击
			@Override
			public void onGridViewImgItemClick(int item, int position) {
				if (!intentLoginActivity()) {
					// Both indices are passed along so that sendVote's after() can patch the same
					// row and option.
					sendVote(list.get(item).getId(), list.get(item).getOptions().get(position).getId(), item, position);
				}
			}

			// listView子控件点击
			@Override
			public void onListViewItemClick(int item, int position) {
				if (!intentLoginActivity()) {
					sendVote(list.get(item).getId(), list.get(item).getOptions().get(position).getId(), item, position);
				}
			}

			// 整体item点击
			@Override
			public void onGridViewItemClick(int item, int position) {
				if (!intentLoginActivity()) {
					Intent intent = new Intent(getActivity(), PhotoBigActivity.class);
					intent.putExtra("voteItem", (Serializable) list.get(item));
					intent.putExtra("position", position);
					intent.putExtra("type", 1);
					intent.putExtra("item", item);
					// Started from the host activity with request code 1, so the result is
					// delivered to the activity's onActivityResult rather than this fragment's.
					getActivity().startActivityForResult(intent, 1);
				}
			}
		});
		// The first page loads without a dialog; voteBar, made visible above, stays shown until
		// after() hides it.
		load(false);
	}

	public void load(boolean isShowDialog) {
		load = new MyAsyncTask<VoteHotListVo>(isShowDialog, getActivity()) {

			@Override
			public VoteHotListVo before(Void... params) throws Exception {
				// Requests page pageNum with "10" as the page size, plus the fixed argument "2".
				return RemoteImpl.getInstance().getVoteHotList(pageNum + "", "10", "2");
			}

			public void exception() {
			};

			@Override
			public void after(VoteHotListVo result) {
				voteBar.setVisibility(View.INVISIBLE);
				// The pageNum > 0 guard keeps a failed first page from driving the index negative.
				if ((result == null || !result.getCode().equals("0")) && pageNum > 0) {
					pageNum--;
				}
				// isPull is set only by onRefresh and onLoadMore, so the pull widget's spinners
				// are stopped only for loads that a gesture started.
				if (isPull) {
					isPull = false;
					pullListView.stopLoadMore();
					pullListView.stopRefresh();
				}
				if (result == null) {
					noData.setVisibility(View.VISIBLE);
					showShortToastMessage(getActivity().getResources().getString(R.string.loading_fail));
				} else if (result.getCode().equals("0")) {// 解析正确
					noData.setVisibility(View.INVISIBLE);
					pullListView.setVisibility(View.VISIBLE);
					setAdapterList(result);
				} else {
					noData.setVisibility(View.VISIBLE);
				}
			}
		};
		load.execute();
	}

	private void setAdapterList(VoteHotListVo result) {
		// Page 0 comes from the first load or a refresh, so it replaces the rows; later pages
		// append. Both branches hand the whole list to addData.
		if (pageNum == 0) {
			list.clear();
			list.addAll(result.getList());
			adapter.addData(list);
			pullListView.setAdapter(adapter);
		} else {
			list.addAll(result.getList());
			adapter.addData(list);
			adapter.notifyDataSetChanged();
		}
		// Only "1" allows another load-more; any other value makes onLoadMore show the
		// no-more-data toast.
		if (result.getIfNext().equals("1")) {
			isHaveNextPage = true;
		} else {
			isHaveNextPage = false;
		}
	}

	/** 投票 */
	private void sendVote(final String id, final String ops_id, final int position, final int ops_position) {
		sendVote = new MyAsyncTask<VoteSuccessVo>(false, getActivity()) {

			@Override
			public VoteSuccessVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().sendVote(id, ops_id);
			}

			public void exception() {
			};

			@Override
			public void after(VoteSuccessVo result) {
				if (result == null) {
					showShortToastMessage(getActivity().getResources().getString(R.string.loading_fail));
				} else if (result.getCode().equals("0") || result.getCode().equals("45")) {// 解析正确
					// The voted option's id must be read before setOptions replaces the options
					// with the server's updated ones.
					list.get(position).setIf_vote(list.get(position).getOptions().get(ops_position).getId());
					list.get(position).setOptions(result.getOptions());
					// 添加投票数
					list.get(position).setCount(changeCommentNum(list.get(position).getCount()));
					adapter.addData(list);
					adapter.notifyDataSetChanged();
					((VotePageActivity) getActivity()).upDataHotVote(list.get(position), false);
					((VotePageActivity) getActivity()).upDataJoinVote(list.get(position), false, true);
				} else {
					showShortToastMessage(result.getMessage());
				}
			}
		};
		sendVote.execute();
	}

	/**
	 * If parsing fails, for example on a non-numeric or null string, the input is returned
	 * unchanged.
	 */
	private String changeCommentNum(String commentNum) {
		try {
			commentNum = String.valueOf(Integer.parseInt(commentNum) + 1);
		} catch (Exception e) {
		}
		return commentNum;
	}

	@Override
	public void onRefresh() {
		isPull = true;
		pageNum = 0;
		load(false);
	}

	@Override
	public void onLoadMore() {
		if (isHaveNextPage) {
			isPull = true;
			pageNum++;
			load(false);
		} else {
			pullListView.stopLoadMore();
			showShortToastMessage(getString(R.string.no_more_data));
		}
	}

	@Override
	public void addListener() {

	}

	/**
	 * 当在投票内页点击进入来修改当前页面item并刷新列表
	 */
	public void changeList(VoteHotListItemVo voteItemVo, int item, boolean isdelete) {
		// When isdelete is true, the row is set and then immediately removed, so it disappears and
		// later rows shift up one index.
		list.set(item, voteItemVo);
		if (isdelete) {
			list.remove(item);
		}
		adapter.addData(list);
		adapter.notifyDataSetChanged();
	}

	/** 分享 */
	private void getShareResult(final int position) {
		shareTask = new MyAsyncTask<ShareResultVo>(false, getActivity()) {
			@Override
			public ShareResultVo before(Void... arg0) throws Exception {
				// Uses "3" as the first argument and the row's id, with empty strings for the last
				// two arguments.
				return RemoteImpl.getInstance().getShareResult("3", list.get(position).getId(), "", "");
			};

			public void exception() {
			};

			@Override
			public void after(ShareResultVo result) {
				if (result == null) {
					showShortToastMessage(getActivity().getResources().getString(R.string.loading_fail));
				} else if (!"0".equals(result.getCode())) {
					showShortToastMessage(getActivity().getResources().getString(R.string.loading_fail));
				} else {
					// isShowLogo is 2 when the result has a non-empty image URL; otherwise it
					// stays 0 with an empty imgUrl.
					int isShowLogo = 0;
					String imgUrl = "";
					if (result.getImg() != null && !TextUtil.stringIsNull(result.getImg())) {
						isShowLogo = 2;
						imgUrl = result.getImg();
					}
					String shareUrl = "";
					// A null URL becomes an empty string before it is passed to setShare.
					if (result.getUrl() != null) {
						shareUrl = result.getUrl();
					}
					((ShareAbstractActivity) getActivity()).setShare(null, result.getContent(), isShowLogo, imgUrl, shareUrl);
				}
			};
		};
		shareTask.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each task field may still be null here if its action never ran.
		AbstractActivity.closeAsynctask(load);
		AbstractActivity.closeAsynctask(sendVote);
		AbstractActivity.closeAsynctask(shareTask);
	}

	public List<VoteHotListItemVo> getList() {
		return list;
	}

	public void setList(List<VoteHotListItemVo> list) {
		this.list = list;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After request 100, this tab and the fragments at indices 0 and 2 of VotePageActivity's
		// list reload, but only if Constants.username is non-null and non-empty; the casts require
		// those indices to hold VoteHotFragment and VoteMineJoinFragment.
		if (requestCode == 100) {
			if (Constants.username != null && !Constants.username.equals("")) {
				load(false);
				((VoteHotFragment) ((VotePageActivity) getActivity()).getFragmentsList().get(0)).load(false);
				((VoteMineJoinFragment) ((VotePageActivity) getActivity()).getFragmentsList().get(2)).load(false);
			}
		}
	}

}
