/*
 * Pages through photos shown full screen, one caller-supplied ImageView per page, with sources
 * taken from a parallel list of strings. The type decides whether those strings are relative paths
 * to prefix with IMAGE_URL or are used unchanged. Tapping any page finishes the hosting activity.
 * Both lists are read at the same index, so the string list needs at least as many entries as the
 * view list.
 */
package com.pridenix.zaizheli.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.baoliao.ReleasePicShowActivity;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ReleaseShowPicPagerAdapter extends PagerAdapter{

	private Activity context;
	private List<View> mViewList;
	private List<String> list;
	private String type;
	FinalBitmap fb;
	
	public ReleaseShowPicPagerAdapter(Activity context, List<View> viewList,ArrayList<String> list,String type) {
		this.context = context;
		this.list = list;
		this.type = type;
		mViewList = viewList;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// The page count comes from the view list alone.
		return mViewList == null ? 0 : mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page is identified by its view itself, because instantiateItem returns that view.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager vp = (ViewPager) container;
		// Removes the same view instance, so a later instantiateItem can add it back; views are
		// reused, not recreated.
		vp.removeView(mViewList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewPager vp = (ViewPager) container;
		((ImageView)mViewList.get(position)).setBackgroundResource(R.drawable.morentu_11);
		vp.addView(mViewList.get(position));
		
		// When type equals ReleasePicShowActivity.PJ_URL the string is a relative path; otherwise
		// it is passed to display unchanged.
		if(type.equals(ReleasePicShowActivity.PJ_URL)){
			fb.display(((ImageView)mViewList.get(position)), ConnectionUtil.IMAGE_URL+list.get(position));
		}else{
			fb.display(((ImageView)mViewList.get(position)), list.get(position));
		}
		mViewList.get(position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the hosting activity on any tap.
				context.finish();
			}
		});
		return mViewList.get(position);
	}

}
