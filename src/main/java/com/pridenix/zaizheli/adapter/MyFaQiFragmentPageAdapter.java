/*
 * Pages through a fixed list of fragments in list order; getItem hands back the list's own
 * instance for each position.
 */
package com.pridenix.zaizheli.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridenix.zaizheli.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 发起投票的文字、图片两个页面
 */
public class MyFaQiFragmentPageAdapter extends FragmentPagerAdapter {
	private ArrayList<BaseFragment> fragmentsList;

	public MyFaQiFragmentPageAdapter(FragmentManager fm, ArrayList<BaseFragment> fragmentsList) {
		super(fm);
		this.fragmentsList = fragmentsList;
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragmentsList.get(arg0);
	}
}
