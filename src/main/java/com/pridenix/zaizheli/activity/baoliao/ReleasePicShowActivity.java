/*
 * Shows a swipeable pager of images whose URLs arrive in the "DETAIL" extra, opening at the
 * "POSITION" index. One ImageView per URL is built up front. The views, the URLs and the TYPE
 * extra are handed to ReleaseShowPicPagerAdapter, and a missing list gives an empty pager.
 */
package com.pridenix.zaizheli.activity.baoliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.adapter.ReleaseShowPicPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReleasePicShowActivity extends Activity {
	/**
	 * Extra key whose value is passed unchanged to the adapter; PJ_URL and NO_PJ_URL are two
	 * string values declared beside it.
	 */
	public static String TYPE="imgType";
	public static String PJ_URL="1";
	public static String NO_PJ_URL="2";
	private ViewPager viewPager;
	private ArrayList<String> imgList;
	private List<View> viewList = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_releasephoto);
		Intent intent = getIntent();
		int positionId=intent.getIntExtra("POSITION", 0);
		imgList=(ArrayList<String>) intent.getSerializableExtra("DETAIL");
		if(imgList==null){
			imgList=new ArrayList<String>();
		}
		initDate();
		ReleaseShowPicPagerAdapter adapter = new ReleaseShowPicPagerAdapter(this, viewList,imgList,intent.getStringExtra(TYPE));
		viewPager = (ViewPager) findViewById(R.id.showpic_viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(positionId,true);
	}

	private void initDate() {
		// Each view is capped at the screen size and keeps its aspect ratio through
		// adjustViewBounds; views are added in the same order as the URLs.
		for (int i = 0; i < imgList.size(); i++) {
			ImageView imageView=new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
			imageView.setAdjustViewBounds(true);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			imageView.setMaxWidth(dm.widthPixels); 
			imageView.setMaxHeight(dm.heightPixels);
			viewList.add(imageView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
