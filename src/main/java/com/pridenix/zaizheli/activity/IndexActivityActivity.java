/*
 * Hosts IndexActivityFragment under the shared title bar, with the right title button hidden.
 */
package com.pridenix.zaizheli.activity;

import android.os.Bundle;
import android.view.View;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.fragment.IndexActivityFragment;

/**
 * 首页活动入口
 */
public class IndexActivityActivity extends AbstractActivity {
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		titleView.setText(R.string.homepager_activity);
		templateButtonRight.setVisibility(View.INVISIBLE);

		// The fragment is added only on first creation, because after recreation the fragment
		// manager restores it and a second add would duplicate it.
		if (savedInstanceState == null)
		getSupportFragmentManager().beginTransaction().
			add(R.id.view_mainBody, new IndexActivityFragment()).commit();
	}
}
