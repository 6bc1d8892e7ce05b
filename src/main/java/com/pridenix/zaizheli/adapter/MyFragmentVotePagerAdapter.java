/*
 * Wires the pager in its constructor: it sets itself as the given ViewPager's adapter and page
 * listener. It forwards only page selections, and only to an OnExtraPageChangeListener if one is
 * set.
 */
package com.pridenix.zaizheli.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pridenix.zaizheli.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 热点、最新、参与投票三个页面。自己挂到ViewPager上并监听翻页，三个页面一直保留
 */
public class MyFragmentVotePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	private ArrayList<BaseFragment> fragmentsList;
	private OnExtraPageChangeListener onExtraPageChangeListener;

	public MyFragmentVotePagerAdapter(FragmentManager fm, ViewPager viewPager, ArrayList<BaseFragment> fragmentsList) {
		super(fm);
		this.fragmentsList = fragmentsList;
		// 其他页面的列表随时会被更新，所以不销毁页面
		viewPager.setOffscreenPageLimit(fragmentsList.size());
		// With three fragments the limit is 3, which keeps every page alive from either end before
		// the adapter attaches.
		viewPager.setAdapter(this);
		// This replaces any page listener set earlier on the pager, so other code should get
		// selections through setOnExtraPageChangeListener.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragmentsList.get(arg0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With no listener set, selections are ignored.
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
		this.onExtraPageChangeListener = onExtraPageChangeListener;
	}

	/**
	 * 选中页面的监听
	 */
	public interface OnExtraPageChangeListener {
		void onExtraPageSelected(int position);
	}
}
