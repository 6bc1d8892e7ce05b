/*
 * Shows photos from relative paths in a grid. Each cell is a square ImageView built in code, sized
 * from the screen width with a placeholder background. setPic replaces the list and refreshes.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.PxAndDip;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ReleasePhotoAdapter extends BaseAdapter {
	private Context context;
	private DisplayMetrics dm;
	private ArrayList<String> pic;
	FinalBitmap fb;
	
	public ReleasePhotoAdapter(DisplayMetrics dm, Context context) {
		this.context = context;
		this.dm = dm;
		// pic is always null at this point of construction, so the list starts empty and getCount
		// returns 0 before setPic.
		if(pic == null){
			pic = new ArrayList<String>();
		}
		fb = FinalBitmap.create(context);
	}
	
	public void setPic(ArrayList<String> pic){
		this.pic = pic;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pic.size();
	}

	@Override
	public Object getItem(int position) {
		return pic.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// The side is (screen width − 65dp) × 2 / 7 − 6dp, and height equals width. If 65dp
			// and 6dp convert to 130px and 12px on a 1080px screen, then 950 × 2 / 7 is 271 by
			// integer division, giving 259px.
			imageView.setLayoutParams(new AbsListView.LayoutParams((dm.widthPixels-PxAndDip.dip2px(context,65))*2/7-PxAndDip.dip2px(context,6),(dm.widthPixels-PxAndDip.dip2px(context,65))*2/7-PxAndDip.dip2px(context,6)));
			// A placeholder background stays behind the photo while it loads.
			imageView.setBackgroundResource(R.drawable.morentu_11);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		// The URL is ConnectionUtil.IMAGE_URL followed by the stored relative path.
		fb.display(imageView, ConnectionUtil.IMAGE_URL+pic.get(position));
		return imageView;
	}
}
