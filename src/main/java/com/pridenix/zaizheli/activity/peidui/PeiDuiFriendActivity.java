/*
 * Lists the user's matched friends in a pull-to-refresh list, loaded page by page from the server,
 * with a search box that filters the loaded entries. getPeiDuiInfoList requests page pageNum with
 * ten entries per page for the round stored under PeiDuiActivity.LUNCI. setAdapterList replaces
 * the list on page 0 and appends on later pages, and records whether a next page exists. onRefresh
 * and onLoadMore set isPull and pageNum before each request. shownList always points at whichever
 * list the adapter currently shows, so a row click opens PeiDuiDetailsActivity for the right
 * entry.
 */
package com.pridenix.zaizheli.activity.peidui;

import andbase.listener.AbOnListViewListener;
import andbase.view.pullview.AbPullListView;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.adapter.PeiDuiFriendAdapter;
import com.pridenix.zaizheli.beans.PeiDuiPeopelInfoContentVo;
import com.pridenix.zaizheli.beans.PeiDuiPeopleInfoListVo;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class PeiDuiFriendActivity extends AbstractActivity implements AbOnListViewListener{
	private PeiDuiFriendAdapter adapter;
	/**
	 * Every entry loaded so far, across all pages.
	 */
	private List<PeiDuiPeopelInfoContentVo> list;
	/**
	 * Entries matching the current search text, rebuilt on each edit.
	 */
	private List<PeiDuiPeopelInfoContentVo> listSelect;
	private List<PeiDuiPeopelInfoContentVo> shownList;
	private LinearLayout backLayout;
	private ImageView noData;
	private EditText edSouSuo;
	
	
	
	private AbPullListView pullListView;
	/**
	 * Zero-based page index sent to the server; 0 means the list is replaced rather than extended.
	 */
	private int pageNum = 0;
	/**
	 * True while a pull-to-refresh or load-more request is running, so after() or exception()
	 * stops both indicators exactly once.
	 */
	private boolean isPull = false;
	/**
	 * Set from the last response's hasnext flag and checked by onLoadMore.
	 */
	private boolean isHaveNextPage = false;
	private MyAsyncTask<PeiDuiPeopleInfoListVo> peiDuiInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//取消头部布局
		isTemplate =false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_peidui_friend);
		initView();
	}
	private void initView() {
		list = new ArrayList<PeiDuiPeopelInfoContentVo>();
		listSelect = new ArrayList<PeiDuiPeopelInfoContentVo>();
		adapter = new PeiDuiFriendAdapter(this);
		pullListView = (AbPullListView) findViewById(R.id.apply_program_pull);
		pullListView.setAbOnListViewListener(this);
		backLayout = (LinearLayout) findViewById(R.id.peidui_title_ll_left);
		noData = (ImageView) findViewById(R.id.disclose_no_data_img);
		edSouSuo = (EditText) findViewById(R.id.peidui_ed_sousuo);
		adapter.addData(list);
		shownList = list;
		pullListView.setAdapter(adapter);	
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PeiDuiFriendActivity.this, PeiDuiDetailsActivity.class);
				// The click position is one ahead of shownList's index, so position 1 opens
				// shownList entry 0.
				intent.putExtra("otherName", shownList.get(position-1).getUserName());
				intent.putExtra("isFriend", "1");
				intent.putExtra("distance", shownList.get(position-1).getDistance());
				startActivity(intent);
			}		
		});
		getPeiDuiInfoList();
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		edSouSuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empties the previous matches before afterTextChanged rebuilds them.
				if (listSelect!=null) {
					listSelect.clear();
				}else {
					listSelect = new ArrayList<PeiDuiPeopelInfoContentVo>();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (list!=null) {
					if (s==null||s.toString().equals("")) {
						listSelect.clear();
						adapter.addData(list);
						shownList = list;
					} else {
						adapter.addData(listSelect);
						shownList = listSelect;
					}
					// An entry matches when its user name or nickname starts with the trimmed
					// search text; typing "li" keeps "lisa" and "lina" but not "ali". Only already
					// loaded pages are searched.
					for (int i = 0; i < list.size(); i++) {
						if ((list.get(i).getUserName()!=null&&list.get(i).getUserName().startsWith(s.toString().trim()))||(list.get(i).getNickname()!=null&&list.get(i).getNickname().startsWith(s.toString().trim()))) {
							listSelect.add(list.get(i));
							adapter.addData(listSelect);
							shownList = listSelect;
						}											
					}					
					adapter.notifyDataSetChanged();
				}else {
					showShortToastMessage("你还没有好友");
				}
				
			}
		});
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
		closeAsynctask(peiDuiInfo);
	}
	private void getPeiDuiInfoList() {
		// Read when each request is built, so a changed round value applies to the next refresh or
		// page.
		final String lunci = SharedPreferenceUtil.getString(this,PeiDuiActivity.LUNCI);
		peiDuiInfo = new MyAsyncTask<PeiDuiPeopleInfoListVo>(true, this) {
			
			@Override
			public void exception() {
				if (isPull) {
					isPull = false;
					pullListView.stopLoadMore();
					pullListView.stopRefresh();
					// Undoes the increment from onLoadMore, so a retry asks for the same page
					// again.
					if (pageNum > 0) {
						pageNum--;
					}
				}
				noData.setVisibility(View.VISIBLE);
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}
			
			@Override
			public PeiDuiPeopleInfoListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPeiDuiInforList(String.valueOf(pageNum), "10", lunci);
			}
			
			@Override
			public void after(PeiDuiPeopleInfoListVo result) {
				if (isPull) {
					isPull = false;
					pullListView.stopLoadMore();
					pullListView.stopRefresh();
				}
				if (result == null) {
					noData.setVisibility(View.VISIBLE);
					showShortToastMessage(getResources().getString(
							R.string.loading_fail));
				} else {
					// Code "0" fills the list. Code "2" only shows the no-data image. Any other
					// code also shows the no-friends toast.
					if (result.getCode().equals("0")) {
						noData.setVisibility(View.INVISIBLE);
						setAdapterList(result);
					} else if (!result.getCode().equals("2")){
						noData.setVisibility(View.VISIBLE);
						showShortToastMessage("您还没有配对好友！！！");
					}else {
						noData.setVisibility(View.VISIBLE);
					}
				}
			}
		};
		peiDuiInfo.execute();
	}
	

	private void setAdapterList(PeiDuiPeopleInfoListVo result) {
		// On page 0 the old entries are dropped, so a refresh shows only fresh data instead of
		// duplicating it.
		if (pageNum==0) {
			list.clear();
		}		
		list.addAll(result.getLists());
		adapter.addData(list);
		shownList = list;
		adapter.notifyDataSetChanged();
		// Only the string "1" counts as having another page; any other value stops further
		// load-more requests.
		if (result.getHasnext().equals("1")) {
			isHaveNextPage = true;
		} else {
			isHaveNextPage = false;
		}
	}
	@Override
	public void onRefresh() {
		isPull = true;
		// Resetting to page 0 makes setAdapterList clear the list before adding the first page.
		pageNum = 0;
		getPeiDuiInfoList();
	}
	@Override
	public void onLoadMore() {
		// Without a next page no request is made; the load-more indicator is stopped here because
		// no after() call will do it.
		if (isHaveNextPage) {
			isPull = true;
			pageNum++;
			getPeiDuiInfoList();
		} else {
			pullListView.stopLoadMore();
			showShortToastMessage(getResources().getString(R.string.no_more_data));
		}
	}
}
