/*
 * Shows the list of seals available for exchange in a grid. onCreate sets the layout and title and
 * hides the right title button, then init binds the grid before loadSeal runs. That order is
 * needed because the task's after step writes into sealList. loadSeal fetches a SealListVo through
 * RemoteImpl inside MyAsyncTask, with a loading dialog, and builds the adapter from that result.
 */
package com.pridenix.zaizheli.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.adapter.ExchangeSealAdapter;
import com.pridenix.zaizheli.beans.SealListVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;

/**
 * 兑换印章列表
 */
public class ExchangeSealActivity extends AbstractActivity implements IBase {

	private ExchangeSealAdapter exchangeSealAdapter;
	private GridView sealList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_seal);
		titleView.setText(R.string.sign_exchangeseal);
		templateButtonRight.setVisibility(View.INVISIBLE);
		
		init();
		addListener();
		
		//加载印章
		loadSeal();
	}

	private void loadSeal() {
		new MyAsyncTask<SealListVo>(this, true, "加载印章...") {

			public SealListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getSealList();
			}

			public void after(SealListVo result) {
				// Only code "0" fills the grid. Any other code leaves it empty, and exception() is
				// empty too, so a failed load shows no message.
				if (result.getCode().equals("0")) {
					exchangeSealAdapter = new ExchangeSealAdapter(ExchangeSealActivity.this, result.getList());
					sealList.setAdapter(exchangeSealAdapter);
				}
			}

			public void exception() {
			}
		}.execute();
	}

	@Override
	public void init() {
		sealList = (GridView) findViewById(R.id.seal_list);
	}

	@Override
	public void addListener() {
		
	}

}
