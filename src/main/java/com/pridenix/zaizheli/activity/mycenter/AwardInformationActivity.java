/*
 * Lists prize records in a pull-to-refresh list. The personal view pages through the server, while
 * the SIGN_INTENT view loads the getSignMessage list once with pull gestures switched off. The
 * intent type read in onCreate decides which remote call before makes, how the adapter renders
 * rows, and whether tapping a row opens AwardInformationDetailsActivity. onRefresh and onLoadMore
 * adjust pageNum and call loadData. Its callback either replaces or appends the adapter's rows and
 * re-arms the busy flags, and failures go through resetLoadState, which also rolls back a failed
 * page.
 */
package com.pridenix.zaizheli.activity.mycenter;

import andbase.listener.AbOnListViewListener;
import andbase.view.pullview.AbPullListView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.adapter.AwardInformationAdapter;
import com.pridenix.zaizheli.beans.AwardInfoListVo;
import com.pridenix.zaizheli.beans.AwardInfoVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;

import java.util.ArrayList;

/**
 * 个人中心中奖Activity
 * 
 */
public class AwardInformationActivity extends AbstractActivity implements
		IBase, AbOnListViewListener {
	private AbPullListView awardInformationLv;
	private AwardInformationAdapter aiAdapter;
	private LinearLayout personalNodataLl;
	/**
	 * Page size sent with each prize request. pageNum counts pages from 0, so the first load asks
	 * for step 10 at page 0 and the next load-more asks for page 1.
	 */
	private int pageStep = 10;
	private int pageNum =0;
	/**
	 * refreshFlag and loadFlag block a second refresh or load-more while one is pending; both are
	 * set back to true when the pending request finishes.
	 */
	private boolean refreshFlag = true;
	private boolean loadFlag = true;
	/**
	 * Chosen once in onCreate from the INTENT_TYPE extra, defaulting to PERSION_INTENT when the
	 * extra is absent.
	 */
	private int intentType;
	public static final String INTENT_TYPE="intentType";
	public static final int PERSION_INTENT = 0;
	public static final int SIGN_INTENT = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		templateButtonRight.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.psersonal_prize);
		setContentView(R.layout.activity_award_information);
		intentType = getIntent().getIntExtra(INTENT_TYPE, PERSION_INTENT);
		init();
		addListener();
		// The initial load replaces the list and passes flag true, whereas the pull actions pass
		// false to MyAsyncTask.
		loadData(0, true);
	}

	/**
	 * 加载网络数据，loadType为0时重新加载，否则追加
	 */
	private void loadData(final int loadType, boolean flag) {
		new MyAsyncTask<AwardInfoListVo>(this,
				getString(R.string.pull_to_loading), flag) {

			@Override
			public AwardInfoListVo before(Void... params) throws Exception {
				// The SIGN_INTENT branch ignores pageStep and pageNum.
				return intentType == SIGN_INTENT ? RemoteImpl.getInstance().getSignMessage() :RemoteImpl.getInstance()
						.getPrizeMessage(pageStep, pageNum);
			}

			@Override
			public void after(AwardInfoListVo result) {
				if (result.getCode().equals("0")) {
					ArrayList<AwardInfoVo> list = result.getList();
					// Indicators and flags are reset before the list is examined, so an empty page
					// also lets another pull start.
					awardInformationLv.stopRefresh();
					awardInformationLv.stopLoadMore();
					loadFlag = true;
					refreshFlag = true;
					if (null != list) {
						if (list.size() != 0) {// 网络请求list不为空
							// loadType 0 replaces the rows and re-attaches the adapter; otherwise
							// setMoreList appends and notifyDataSetChanged redraws.
							if (loadType == 0) {
								aiAdapter.setList(result.getList());
								awardInformationLv.setAdapter(aiAdapter);
							} else {
								aiAdapter.setMoreList(result.getList());
								aiAdapter.notifyDataSetChanged();
							}
						} else {
							// An empty result swaps in the no-data view only on page 0; an empty
							// later page keeps the rows already shown.
							if (pageNum ==  0){
								awardInformationLv.setVisibility(View.GONE);
								personalNodataLl.setVisibility(View.VISIBLE);
							}
						}
					}

				} else {
					// A non-"0" code on page 0 shows the no-data view, and resetLoadState then
					// undoes a load-more's page step.
					if (pageNum ==  0){
						awardInformationLv.setVisibility(View.GONE);
						personalNodataLl.setVisibility(View.VISIBLE);
					}
					resetLoadState(loadType);
				}

			}

			@Override
			public void exception() {
				resetLoadState(loadType);
			}
		}.execute();
	}

	/**
	 * Shared failure cleanup: it stops both pull indicators, re-arms both flags and, for a
	 * load-more (loadType not 0), steps pageNum back. For example, a failed load of page 2 returns
	 * pageNum to 1, so the next load-more asks for page 2 again. The pageNum > 0 check keeps it
	 * from going negative.
	 */
	private void resetLoadState(int loadType) {
		awardInformationLv.stopRefresh();
		awardInformationLv.stopLoadMore();
		loadFlag = true;
		refreshFlag = true;
		if (loadType != 0 && pageNum > 0) {
			pageNum--;
		}
	}

	@Override
	public void init() {
		awardInformationLv = (AbPullListView) findViewById(R.id.award_information_lv);
		personalNodataLl = (LinearLayout) findViewById(R.id.personal_nodata_ll);
		aiAdapter = new AwardInformationAdapter(this, intentType);
		awardInformationLv.setAdapter(aiAdapter);
		// The SIGN_INTENT view gets its own title, and both pull-to-load and pull-to-refresh are
		// disabled on the list.
		if (intentType == SIGN_INTENT){
			titleView.setText(getString(R.string.exchange_info));
			awardInformationLv.setPullLoadEnable(false);
			awardInformationLv.setPullRefreshEnable(false);
		}
	}

	@Override
	public void addListener() {
		awardInformationLv.setAbOnListViewListener(this);
		awardInformationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is shifted down by one before indexing the adapter, and a
				// null item ends the click.
				AwardInfoVo item = aiAdapter.getItem(position - 1);
				if (null == item)
					return;
				// Only PERSION_INTENT rows open a detail screen, passing the prize id under
				// Constants.PRIZE_ID.
				if (intentType == PERSION_INTENT){
					Intent intent = new Intent(AwardInformationActivity.this,
							AwardInformationDetailsActivity.class);
					intent.putExtra(Constants.PRIZE_ID, item.getId());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (refreshFlag) {
			refreshFlag = false;
			// A refresh always restarts from page 0 and replaces the list.
			pageNum = 0;
			loadData(0, false);
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		if (loadFlag) {
			// pageNum advances before the request so that before reads the new page, and loadFlag
			// is cleared right after the request starts.
			pageNum++;
			loadData(1, false);
			loadFlag = false;
		}
	}
}
