/*
 * Shows the square home page: header data is fetched in the background when the screen is created,
 * then an IndexSquareFragment built from that data is placed in the body. If the request throws,
 * the fragment is added with null instead.
 */
package com.pridenix.zaizheli.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.HeadVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.fragment.IndexSquareFragment;
import com.pridenix.zaizheli.task.MyAsyncTask;

public class IndexSquareActivity extends AbstractActivity {

	private AsyncTask<Void, Void, HeadVo> asyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.homepager_square);
		templateButtonRight.setVisibility(View.INVISIBLE);

		// Runs on every creation, including recreation, so the header data is always fetched
		// again.
		loadData();
	}

	private void loadData() {
		asyncTask = new MyAsyncTask<HeadVo>(this, "初始化") {

			@Override
			public HeadVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getHeadVo(Constants.SQUARE_PAGE);
			}

			@Override
			public void after(HeadVo result) {
				// Only code "0" shows the fragment; any other code leaves the body empty.
				if (result.getCode().equals("0")) {
					// commitAllowingStateLoss lets the commit go through even if the result
					// arrives after the activity's state has been saved.
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.view_mainBody,
									IndexSquareFragment.newInstance(result))
							.commitAllowingStateLoss();
				}
			}

			@Override
			public void exception() {
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.view_mainBody,
								IndexSquareFragment.newInstance(null))
						.commitAllowingStateLoss();
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The header task is passed to closeAsynctask when the screen is destroyed.
		closeAsynctask(asyncTask);
	}

}
