/*
 * Shows the bitmaps in Bimp.bmp as full pages you can swipe, opening at the index passed in the
 * "ID" extra, and lets the title bar's right button delete the page on screen. A delete removes
 * the entry from Bimp.bmp and Bimp.drr and lowers Bimp.max, all at once, because
 * StartBaoLiaoActivity reads these shared fields when it comes back. The adapter then rebuilds
 * every page from the shorter list.
 */
package com.pridenix.zaizheli.activity.baoliao;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.util.Bimp;

/**
 * 已选图片的预览，从"ID"指定的那张开始，可删除
 */
public class PhotoActivity extends AbstractActivity {
	private ViewPager pager;
	private PhotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.photo_preview));
		titleTvRight.setText(getString(R.string.vote_delete));
		setContentView(R.layout.activity_photo);
		pager = (ViewPager) findViewById(R.id.photo_viewpager);
		adapter = new PhotoAdapter();
		pager.setAdapter(adapter);
		// ViewPager clamps an index past the end, such as 5 with three pictures, to the last page;
		// with no extra the pager opens on page 0.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current item is read when the button is clicked, so after a swipe the page
				// removed is the one being viewed.
				delete(pager.getCurrentItem());
			}
		});
	}

	/**
	 * Bimp.bmp和Bimp.drr按下标一一对应，两边同时删除，已解码个数max减一
	 */
	private void delete(int position) {
		Bimp.bmp.remove(position);
		Bimp.drr.remove(position);
		Bimp.max--;
		// Deleting the last picture closes the preview instead of leaving an empty pager.
		if (Bimp.bmp.size() == 0) {
			finish();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private class PhotoAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Bimp.bmp.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// 删除后所有页重建
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(PhotoActivity.this);
			// Page i shows Bimp.bmp entry i, and no decoding happens here.
			imageView.setImageBitmap(Bimp.bmp.get(position));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
