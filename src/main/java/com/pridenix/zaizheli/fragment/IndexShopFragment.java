/*
 * Home tab fragment whose init and addListener do nothing and whose createViewAdded returns no
 * view.
 */
package com.pridenix.zaizheli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class IndexShopFragment extends BaseFragment {

	@Override
	public void init() {
		
	}

	@Override
	public void addListener() {
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		return null;
	}

}
