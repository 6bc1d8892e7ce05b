/*
 * Backs a three-page pager of introduction, video list and advice fragments. Each setter caches
 * its data in a field, pushes it into the current fragment and notifies the pager. instantiateItem
 * then swaps in whichever fragment instance the superclass returns and replays any cached data.
 * Data set before a page exists therefore still reaches it.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pridenix.zaizheli.beans.ProgramAdviceInfoVo;
import com.pridenix.zaizheli.beans.ProgramVideoInfoVo;
import com.pridenix.zaizheli.fragment.BaseFragment;
import com.pridenix.zaizheli.fragment.ProgramAdviceFragment;
import com.pridenix.zaizheli.fragment.ProgramIntroduceFragment;
import com.pridenix.zaizheli.fragment.ProgramListFragment;

import java.util.ArrayList;

public class ProgramDetailPagerAdapter extends FragmentPagerAdapter {
	private	ProgramIntroduceFragment programIntroduceFragment;
	private	ProgramListFragment programListFragment;
	private	ProgramAdviceFragment programAdviceFragment;
	/**
	 * The cached data fields stay null until their setter runs, and instantiateItem skips the
	 * replay while they are null.
	 */
	String intro;
	ArrayList<ProgramAdviceInfoVo> adviceList;
	ArrayList<ProgramVideoInfoVo> list;

	/**
	 * Each fragment is created once, here, and replaced in instantiateItem by any instance the
	 * fragment manager restored, so the setters below can push data into it before or after it is attached.
	 */
	public ProgramDetailPagerAdapter(FragmentManager fm,Context context) {
		super(fm);
		programIntroduceFragment = ProgramIntroduceFragment.getIntance(context);
		programListFragment = ProgramListFragment.getIntance(context);
		programAdviceFragment = ProgramAdviceFragment.getIntance(context);
	}
	
	public void setIntroduceData(String string){
		intro = string;
		programIntroduceFragment.setData(intro);
		// With FragmentPagerAdapter's default getItemPosition the pages are not recreated here;
		// the new text reaches the page through setData.
		notifyDataSetChanged();
	}
	
	public void setListData(ArrayList<ProgramVideoInfoVo> videoList){
		list = videoList;
		programListFragment.setData(list);
		notifyDataSetChanged();
	}
	
	public void setAdviceData(ArrayList<ProgramAdviceInfoVo> adviceInfos){
		adviceList = adviceInfos;
		programAdviceFragment.setData(adviceList);
		notifyDataSetChanged();
	}
	
	@Override
	public Fragment getItem(int position) {
		// The superclass calls this only when no fragment for the position is already held by the
		// FragmentManager. Positions outside 0 to 2 give null, which getCount keeps out of range.
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = programIntroduceFragment;
			break;
		case 1:
			fragment = programListFragment;
			break;
		case 2:
			fragment = programAdviceFragment;
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass first looks up an existing fragment by tag and calls getItem only if none
		// is found. Reassigning the field keeps later setter calls aimed at the fragment actually
		// shown.
		Object item = super.instantiateItem(container, position);
		if (position == 0) {
			programIntroduceFragment = (ProgramIntroduceFragment) item;
			if (intro != null) programIntroduceFragment.setData(intro);
		} else if (position == 1) {
			programListFragment = (ProgramListFragment) item;
			if (list != null) programListFragment.setData(list);
		} else if (position == 2) {
			programAdviceFragment = (ProgramAdviceFragment) item;
			if (adviceList != null) programAdviceFragment.setData(adviceList);
		}
		return item;
	}


	@Override
	public int getCount() {
		// Must match the three cases handled in getItem and instantiateItem.
		return 3;
	}

}
