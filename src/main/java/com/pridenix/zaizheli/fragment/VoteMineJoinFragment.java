/*
 * Shows the signed-in user's joined votes as a paged pull-to-refresh list and lets the user vote
 * on an option, delete a vote, or fetch its share content. Each server call runs in its own
 * MyAsyncTask: before() calls RemoteImpl off the UI thread, and after() updates the shared list
 * and the adapter. pageNum, isHaveNextPage and isPull carry paging state between the pull
 * callbacks and load(). After a successful vote, the hot and new fragments of the host
 * VotePageActivity are updated. All four tasks are cancelled in onDestroy.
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
import com.pridenix.zaizheli.adapter.VoteJoinListAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.beans.VoteHotListItemOptionsVo;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.beans.VoteHotListVo;
import com.pridenix.zaizheli.beans.VoteSuccessVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @className VoteMineJoinFragment
 * @description 主页面_我的页面_我参与的调查
 */
public class VoteMineJoinFragment extends BaseFragment implements AbOnListViewListener {

	private AbPullListView pullListView;
	private View view; // 视图
	private ImageView noData;
	/**
	 * Handle to the latest list request, kept so onDestroy can cancel it; each load() call
	 * replaces it.
	 */
	public MyAsyncTask<VoteHotListVo> load;
	private ProgressBar voteBar;
	private List<VoteHotListItemVo> list;

	/**
	 * Zero-based page index sent to the server. It is rolled back by one when a page request
	 * fails.
	 */
	private int pageNum=0;
	/**
	 * Set from the server's ifNext flag after each successful page; onLoadMore reads it.
	 */
	private boolean isHaveNextPage = false;
	/**
	 * True while a pull gesture waits for its request, so after() knows to stop the refresh and
	 * load-more indicators.
	 */
	private boolean isPull = false;

	private VoteJoinListAdapter adapter;
	private MyAsyncTask<BaseVo> deleteVote;
	private MyAsyncTask<VoteSuccessVo> sendVote;
	private VoteDialog deleteDialog;

	private MyAsyncTask<ShareResultVo> shareTask;

	@Override
	public void init() {
		list = new ArrayList<VoteHotListItemVo>();
		pullListView = (AbPullListView) view.findViewById(R.id.apply_program_pull);
		noData = (ImageView) view.findViewById(R.id.disclose_no_data_img);
		voteBar = (ProgressBar) view.findViewById(R.id.vote_progressBar1);

		voteBar.setVisibility(View.VISIBLE);

		pullListView.setAbOnListViewListener(this);
		adapter = new VoteJoinListAdapter(getActivity());
		pullListView.setAdapter(adapter);

		deleteDialog = new VoteDialog(getActivity(), "确定要删除吗", "", "取消", "确定");

		adapter.setItemClick(new VoteJoinListAdapter.CallBackJoinItem() {
			@Override
			public void onListViewItemClick(final int position, int ops_position) {
				// position indexes the fragment's list, and ops_position indexes that item's
				// options.
				sendVote(list.get(position).getId(), list.get(position).getOptions().get(ops_position).getId(), position, ops_position);
			}

			@Override
			public void onDeleteItem(final int position) {
				// The listener is replaced on every delete tap, so confirm() deletes the row most
				// recently tapped.
				deleteDialog.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {
					@Override
					public void confirm() {
						deleteVote(list.get(position).getId(), position);
					}
					@Override
					public void cancle() {

					}
					@Override
					public void back() {

					}
				});

				//我发布的
				if(list.get(position).getIs_self().equals("1")){
					// An is_self of "1" asks for confirmation before deleting. Any other value
					// fetches share data instead.
					deleteDialog.show();
				//我分享
				}else{
					getShareResult(position);
				}
			}

			@Override
			public void onGridViewImgItemClick(final int position, int ops_position) {
				sendVote(list.get(position).getId(), list.get(position).getOptions().get(ops_position).getId(), position, ops_position);
			}

			@Override
			public void onGridViewItemClick(int position, int ops_position) {
				Intent intent = new Intent(getActivity(), PhotoBigActivity.class);
				intent.putExtra("voteItem", (Serializable) list.get(position));
				intent.putExtra("position", ops_position);
				intent.putExtra("type", 2);
				intent.putExtra("item", position);
				// Started through the host activity with request code 2, so the result reaches the
				// activity's onActivityResult and not this fragment's.
				getActivity().startActivityForResult(intent, 2);
			}

		});

		load(false);

	}

	@Override
	public void addListener() {

	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_apply, null);
		return view;
	}

	// 加载列表数据
	public void load(boolean isShowDialog) {
		// Returns without loading when init() has not yet found the views.
		if (voteBar == null || pullListView == null || noData == null) {
			return;
		}
		load = new MyAsyncTask<VoteHotListVo>(isShowDialog, getActivity()) {

			@Override
			public void exception() {

			}

			@Override
			public VoteHotListVo before(Void... params) throws Exception {
				// Requests pageNum as a string with a page size of "10".
				return RemoteImpl.getInstance().getVoteHotList(pageNum + "", "10", "3");
			}

			@Override
			public void after(VoteHotListVo result) {
				voteBar.setVisibility(View.INVISIBLE);
				// Undoes the increment from onLoadMore. For example, if loading page 2 fails,
				// pageNum falls back to 1, so the next load-more asks for page 2 again. Page 0 is
				// never decremented.
				if ((result == null || !result.getCode().equals("0")) && pageNum > 0) {
					pageNum--;
				}
				if (isPull) {
					isPull = false;
					pullListView.stopLoadMore();
					pullListView.stopRefresh();
				}

				if (result == null) {
					noData.setVisibility(View.VISIBLE);
					showShortToastMessage(getActivity().getResources().getString(R.string.loading_fail));
					return;
				} else if (result.getCode().equals("0")) {
					pullListView.setVisibility(View.VISIBLE);
					noData.setVisibility(View.INVISIBLE);
					setAdapterList(result);
				} else {
					noData.setVisibility(View.VISIBLE);
				}
			}
		};
		load.execute();
	}

	private void setAdapterList(VoteHotListVo result) {
		// Page 0 replaces the contents and re-attaches the adapter. Later pages append. In both
		// cases the whole list is handed to the adapter.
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

		if (result.getIfNext().equals("1")) {
			isHaveNextPage = true;
		} else {
			isHaveNextPage = false;
		}

	}

	// 参与投票
	private void sendVote(final String id, final String ops_id, final int position, final int ops_position) {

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
					showShortToastMessage(getActivity().getResources().getString(R.string.loading_fail));
					return;
				} else if (result.getCode().equals("0") || result.getCode().equals("45")) {
					// The chosen option's id is read before the next line replaces the options
					// with the server's, because the old list is the one ops_position indexes.
					list.get(position).setIf_vote(list.get(position).getOptions().get(ops_position).getId());
					list.get(position).setOptions(result.getOptions());
					list.get(position).setCount(changeCommentNum(list.get(position).getCount()));
					adapter.addData(list);
					adapter.notifyDataSetChanged();

					// 更新热门和最新的投票信息
					((VotePageActivity) getActivity()).upDataHotVote(list.get(position), false);
					((VotePageActivity) getActivity()).upDataNewVote(list.get(position), false);
				} else {
					showShortToastMessage(result.getMessage());
				}

			}

		};
		sendVote.execute();

	}

	// 数量加一，无法解析时原样返回
	private String changeCommentNum(String commentNum) {
		try {
			// For example, "7" becomes "8". A non-numeric or null value makes parseInt throw, and
			// the input is returned unchanged.
			int num = Integer.parseInt(commentNum);
			num += 1;
			commentNum = String.valueOf(num);
		} catch (Exception e) {

		}

		return commentNum;
	}

	// 删除投票
	private void deleteVote(final String id, final int position) {

		deleteVote = new MyAsyncTask<BaseVo>(false, getActivity()) {

			@Override
			public void exception() {
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().deleteVote(id);
			}

			@Override
			public void after(BaseVo result) {
				if (result == null) {
					showShortToastMessage(getActivity().getResources().getString(R.string.loading_fail));
					return;
				}

				if (result.getCode().equals("0")) {
					// Removes the row by the position captured when confirm was tapped.
					list.remove(position);
					adapter.addData(list);
					adapter.notifyDataSetChanged();
				} else {
					showShortToastMessage(result.getMessage());
				}

			}

		};
		deleteVote.execute();

	}

	@Override
	public void onRefresh() {
		// Pull-down restarts from page 0, so setAdapterList clears the list.
		isPull = true;
		pageNum=0;
		load(false);
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page only when the last response said one exists. Otherwise it stops
		// the spinner at once.
		if (isHaveNextPage) {
			isPull = true;
			pageNum++;
			load(false);
		} else {
			pullListView.stopLoadMore();
			showShortToastMessage(getString(R.string.no_more_data));
		}
	}

	/**
	 * 更新数据
	 *
	 * @param voteItem
	 *            item item 的位置 isdelete 是否从列表中删除该项
	 */
	public void changeList(final VoteHotListItemVo voteItem, int item, final boolean isdelete) {
		// Replaces the entry at item and then removes it when isdelete is set. An out-of-range
		// item throws from list.set.
		list.set(item, voteItem);
		if (isdelete) {
			list.remove(item);
		}
		adapter.addData(list);
		adapter.notifyDataSetChanged();
	}

	// 获取用户分享后的结果数据
	private void getShareResult(final int position) {

		shareTask = new MyAsyncTask<ShareResultVo>(false, getActivity()) {
			@Override
			public void exception() {

			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				// Asks for share data of type "3" for the tapped vote.
				return RemoteImpl.getInstance().getShareResult("3", list.get(position).getId(), "", "");
			}

			@Override
			public void after(ShareResultVo result) {
				if (result == null) {
					showShortToastMessage(getActivity().getResources().getString(R.string.loading_fail));
					return;
				}
				if (!"0".equals(result.getCode())) {
					showShortToastMessage(getActivity().getResources().getString(R.string.loading_fail));
					return;
				}

				int isShowLogo;
				String imgUrl;
				// With no image, the logo flag is 0 and the image URL is empty. Otherwise the flag
				// is 2 and the server's image is passed on.
				if (result.getImg() == null || TextUtil.stringIsNull(result.getImg())) {
					isShowLogo = 0;
					imgUrl = "";
				} else {
					isShowLogo = 2;
					imgUrl = result.getImg();
				}

				String shareUrl;
				// A missing share URL is passed on as an empty string.
				if (result.getUrl() == null) {
					shareUrl = "";
				} else {
					shareUrl = result.getUrl();
				}
				((ShareAbstractActivity) getActivity()).setShare(null, result.getContent(), isShowLogo, imgUrl, shareUrl);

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
		// Cancels any request still running, so its after() does not touch views of a destroyed
		// fragment.
		AbstractActivity.closeAsynctask(load);
		AbstractActivity.closeAsynctask(sendVote);
		AbstractActivity.closeAsynctask(deleteVote);
		AbstractActivity.closeAsynctask(shareTask);
	}

	public List<VoteHotListItemVo> getList() {
		return list;
	}

	public void setList(List<VoteHotListItemVo> list) {
		// Swaps the backing list. The adapter sees it only at the next addData call.
		this.list = list;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For request code 100 with a non-empty username, it reloads this list and also the hot
		// and new fragments at indexes 0 and 1 of the host's fragment list.
		if(requestCode==100&&Constants.username!=null&&!Constants.username.equals("")){
			load(false);

			((VoteHotFragment)((VotePageActivity)getActivity()).getFragmentsList().get(0)).load(false);

			((VoteNewFragment)((VotePageActivity)getActivity()).getFragmentsList().get(1)).load(false);
		}
	}

}
