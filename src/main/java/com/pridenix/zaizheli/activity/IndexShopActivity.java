/*
 * Shows the shop home page by placing an IndexShopFragment in the base layout's body under the
 * shop title.
 */
package com.pridenix.zaizheli.activity;

import android.os.Bundle;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.fragment.IndexShopFragment;

public class IndexShopActivity extends AbstractActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.homepager_shop);
		// Added only on first creation; a restored instance already contains the fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.view_mainBody, new IndexShopFragment()).commit();
		}
	}
}
