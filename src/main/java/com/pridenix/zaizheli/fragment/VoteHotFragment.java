/*
 * Shows a paged, pull-to-refresh list of hot votes and lets the user vote on or share each item.
 * load fetches page pageNum of ten items in the background. Its callback rolls pageNum back on
 * failure, stops the pull indicators and, through setAdapterList, either replaces or extends list
 * and records whether another page exists. onRefresh restarts at page 0, while onLoadMore advances
 * only when the last response reported a next page. A successful vote updates the item in place
 * and hands it to the host VotePageActivity. onDestroy passes the three task fields to
 * AbstractActivity.closeAsynctask.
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

public class VoteHotFragment extends BaseFragment implements
		AbOnListViewListener {
	private View view;
	private AbPullListView pullListView;
	private VoteHotListAdapter adapter;
	private List<VoteHotListItemVo> list;
	/**
	 * Zero-based page index sent to the server; 0 means the list is rebuilt from a fresh first
	 * page.
	 */
	private int pageNum = 0;
	private boolean isHaveNextPage = false;
	/**
	 * Set by onRefresh and onLoadMore so that the next load result knows to stop the pull list's
	 * refresh and load-more indicators.
	 */
	private boolean isPull = false;
	private ImageView noData;
	/**
	 * Reassigned on each load call, so only the most recent task is held here and closed in
	 * onDestroy.
	 */
	public MyAsyncTask<VoteHotListVo> load;
	private MyAsyncTask<VoteSuccessVo> sendVote;
	private MyAsyncTask<ShareResultVo> shareTask;
	private String description;

	private ProgressBar voteBar;

	@Override
	public void init() {
		list = new ArrayList<VoteHotListItemVo>();
		pullListView = (AbPullListView) view
				.findViewById(R.id.apply_program_pull);
		noData = (ImageView) view.findViewById(R.id.disclose_no_data_img);
		voteBar = (ProgressBar) view.findViewById(R.id.vote_progressBar1);
		// Stays visible until the first response reaches after, which hides it whether or not the
		// load succeeded.
		voteBar.setVisibility(View.VISIBLE);

		pullListView.setAbOnListViewListener(this);
		adapter = new VoteHotListAdapter(getActivity(), 0);
		pullListView.setAdapter(adapter);
		load(false);
	}

	@Override
	public void addListener() {
		adapter.setItemClick(new VoteHotListAdapter.CallBackItem() {

			@Override
			public void onGridViewImgItemClick(int position, int ops_position) {
				// Votes only when intentLoginActivity() returns false. The vote and option ids are
				// read from list at the tapped item and option positions.
				if (!intentLoginActivity()) {
					sendVote(list.get(position).getId(), list.get(position)
							.getOptions().get(ops_position).getId(), position,
							ops_position);
				}
			}

			@Override
			public void onListViewItemClick(int position, int ops_position) {
				if (!intentLoginActivity()) {
					sendVote(list.get(position).getId(), list.get(position)
							.getOptions().get(ops_position).getId(), position,
							ops_position);
				}
			}

			// Opens the image viewer with the whole item and the tapped option index. Because
			// startActivityForResult is called on the activity, the result goes to the activity
			// and not to this fragment.
			@Override
			public void onGridViewItemClick(int position, int ops_position) {
				Intent intent = new Intent(getActivity(),
						PhotoBigActivity.class);
				intent.putExtra("voteItem", (Serializable) list.get(position));
				intent.putExtra("position", ops_position);
				intent.putExtra("type", 0);
				intent.putExtra("item", position);
				getActivity().startActivityForResult(intent, 0);
			}

			@Override
			public void onShare(int position) {
				if (!intentLoginActivity()) {
					getShareResult(position);
				}
			}

		});

	}

	@Override
	public View createViewAdded(LayoutInflater inflater,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_apply, null);
		return view;
	}

	public void load(final boolean isShowDialog) {
		load = new MyAsyncTask<VoteHotListVo>(isShowDialog, getActivity()) {

			@Override
			public void exception() {
			}

			@Override
			public VoteHotListVo before(Void... params) throws Exception {
				// pageNum is sent as a string with a fixed page size of "10".
				return RemoteImpl.getInstance().getVoteHotList(
						String.valueOf(pageNum), "10", "1");
			}

			@Override
			public void after(VoteHotListVo result) {
				voteBar.setVisibility(View.INVISIBLE);
				// A failed page after the first undoes the increment made by onLoadMore, so the
				// next load-more asks for the same page again. For example, if page 2 fails,
				// pageNum returns to 1, and the next onLoadMore requests 2 again.
				if ((result == null || !result.getCode().equals("0")) && pageNum > 0) {
					pageNum--;
				}
				if (isPull) {
					isPull = false;
					pullListView.stopLoadMore();
					pullListView.stopRefresh();
				}
				// A null result shows a toast and the empty-data image, while a result with a code
				// other than "0" only shows the image.
				if (result == null) {
					noData.setVisibility(View.VISIBLE);
					showShortToastMessage(getActivity().getResources()
							.getString(R.string.loading_fail));
				} else if (result.getCode().equals("0")) {
					pullListView.setVisibility(View.VISIBLE);
					noData.setVisibility(View.INVISIBLE);
					setAdapterList(result);
					setDescription(result.getDescription());
				} else {
					noData.setVisibility(View.VISIBLE);
				}
			}
		};
		load.execute();
	}

	private void setAdapterList(VoteHotListVo result) {
		// Page 0 discards the old items and sets the adapter on the list view again. Later pages
		// append to list and only notify the adapter.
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

		// Any ifNext value other than "1" ends paging, and onLoadMore then shows the no-more-data
		// toast instead of fetching.
		if (result.getIfNext().equals("1")) {
			isHaveNextPage = true;
		} else {
			isHaveNextPage = false;
		}
	}

	private void sendVote(final String id, final String ops_id,
			final int position, final int ops_position) {
		sendVote = new MyAsyncTask<VoteSuccessVo>(false, getActivity()) {

			@Override
			public void exception() {
			}

			@Override
			public VoteSuccessVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().sendVote(id, ops_id);
			}

			@Override
			public void after(VoteSuccessVo result) {
				if (result == null) {
					showShortToastMessage(getActivity().getResources()
							.getString(R.string.loading_fail));
				} else if (result.getCode().equals("0")
						|| result.getCode().equals("45")) {
					// if_vote records the chosen option's id, the options are replaced with the
					// ones the server returned, and the count goes up by one (for example "7"
					// becomes "8").
					list.get(position).setIf_vote(
							list.get(position).getOptions().get(ops_position)
									.getId());
					list.get(position).setOptions(result.getOptions());
					list.get(position).setCount(
							changeCommentNum(list.get(position).getCount()));
					adapter.addData(list);
					adapter.notifyDataSetChanged();
					((VotePageActivity) getActivity()).upDataNewVote(
							list.get(position), false);
					((VotePageActivity) getActivity()).upDataJoinVote(
							list.get(position), false, true);
				} else {
					showShortToastMessage(result.getMessage());

				}

			}
		};
		sendVote.execute();
	}

	/**
	 * A count that is not an integer is returned unchanged; for example "" stays "".
	 */
	private String changeCommentNum(String commentNum) {
		try {
			commentNum = String.valueOf((Integer.parseInt(commentNum) + 1));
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
		// Without a next page, only the load-more indicator is stopped and no request is sent.
		if (isHaveNextPage) {
			isPull = true;
			pageNum++;
			load(false);
		} else {
			pullListView.stopLoadMore();
			showShortToastMessage(getString(R.string.no_more_data));
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The entry at item is replaced first and, if isdelete is set, then removed. A deletion
	 * therefore drops that index entirely and shortens list by one.
	 */
	public void changeList(VoteHotListItemVo voteItemVo, int item,
			boolean isdelete) {
		list.set(item, voteItemVo);
		if (isdelete) {
			list.remove(item);
		}
		adapter.addData(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 分享结果
	 */
	private void getShareResult(final int position) {
		shareTask = new MyAsyncTask<ShareResultVo>(false, getActivity()) {
			@Override
			public ShareResultVo before(Void... params) throws Exception {
				// Passes "3" as given, this item's id and two empty strings.
				return RemoteImpl.getInstance().getShareResult(
						"3", list.get(position).getId(), "", "");
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(ShareResultVo result) {
				if (result == null) {
					showShortToastMessage(getActivity().getResources()
							.getString(R.string.loading_fail));
				} else if (!"0".equals(result.getCode())) {
					showShortToastMessage(getActivity().getResources()
							.getString(R.string.loading_fail));
				} else {
					int isShowLogo;
					String imgUrl;
					String shareUrl;
					// With no image, isShowLogo is 0 and imgUrl is empty; otherwise isShowLogo is
					// 2 with the returned image. A null share url becomes "".
					if (result.getImg() == null
							|| TextUtil.stringIsNull(result.getImg())) {
						isShowLogo = 0;
						imgUrl = "";
					} else {
						isShowLogo = 2;
						imgUrl = result.getImg();
					}

					if (result.getUrl() == null) {
						shareUrl = "";
					} else {
						shareUrl = result.getUrl();
					}

					((ShareAbstractActivity) getActivity()).setShare(null,
							result.getContent(), isShowLogo, imgUrl, shareUrl);
				}
			}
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
		switch (requestCode) {
		// For request 100 with a non-empty username, this list reloads. The fragments at indexes 1
		// and 2 of the host's fragment list, cast to VoteNewFragment and VoteMineJoinFragment,
		// also call load.
		case 100:
			if (Constants.username != null && !Constants.username.equals("")) {
				load(false);
				((VoteNewFragment) ((VotePageActivity) getActivity())
						.getFragmentsList().get(1)).load(false);
				((VoteMineJoinFragment) ((VotePageActivity) getActivity())
						.getFragmentsList().get(2)).load(false);
			}
			break;
		}
	}
}
