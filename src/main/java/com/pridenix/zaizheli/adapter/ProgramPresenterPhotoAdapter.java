/*
 * Shows presenter photos as fixed squares of 100dp and marks one of them as selected. Every item
 * except the one at the stored index gets its overlay image made visible. setPosition changes that
 * index and setData replaces the list; both refresh all rows. The position field is distinct from
 * getView's parameter of the same name.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.ProgramPresenterInfoVo;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.PxAndDip;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ProgramPresenterPhotoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Selected index, 0 by default, so the first item shows without the overlay until setPosition
	 * is called.
	 */
	private int position;
	/**
	 * Starts empty so getCount returns 0 before setData.
	 */
	private ArrayList<ProgramPresenterInfoVo> presenterInfos = new ArrayList<ProgramPresenterInfoVo>();
	DisplayMetrics dm;
	private FinalBitmap fb;
	RelativeLayout.LayoutParams params;
	private int width;
	
	public ProgramPresenterPhotoAdapter(Context context, DisplayMetrics dm) {
		this.context = context;
		this.dm = dm;
		fb = FinalBitmap.create(context);
		// The side is computed once from 100.0f dip and used for both width and height.
		width = PxAndDip.dip2px(context,100.0f);
		// One LayoutParams object is shared by the photo and the cover of every row.
		params = new RelativeLayout.LayoutParams(width, width);
	}

	/**
	 * 设置图片数据用于填充
	 */
	public void setData(ArrayList<ProgramPresenterInfoVo> presenterInfos) {
		// Replaces the list reference without copying it, then refreshes.
		this.presenterInfos = presenterInfos;
		notifyDataSetChanged();
	}
	
	public void setPosition(int position){
		this.position = position;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {

		return presenterInfos.size();
	}

	@Override
	public Object getItem(int position) {

		return presenterInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Layout params and scale type are set only when a row is inflated, because recycled rows
		// already carry them.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.program_presenter_photo, null);
			viewHolder.presenterPhoto = (ImageView) convertView.findViewById(R.id.program_presenter_photo);
			viewHolder.presenterPhotoCover = (ImageView) convertView.findViewById(R.id.program_presenter_photo_cover);
			viewHolder.presenterPhotoAlpha = (ImageView) convertView.findViewById(R.id.program_presenter_photo_alpha);
			viewHolder.presenterPhoto.setLayoutParams(params);
			viewHolder.presenterPhotoCover.setLayoutParams(params);
			viewHolder.presenterPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image URL is ConnectionUtil.IMAGE_URL followed by the bean's relative image path.
		fb.display(viewHolder.presenterPhoto, ConnectionUtil.IMAGE_URL+presenterInfos.get(position).getPresenter_img());
		// this.position is the selected index and position is the row being bound. With a
		// selection of 2, rows 0, 1 and 3 show the overlay and row 2 hides it.
		if(this.position == position){
			viewHolder.presenterPhotoAlpha.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.presenterPhotoAlpha.setVisibility(View.VISIBLE);
		}
		LogUtil.e("============adapter position===============" + position);
		return convertView;
	}

	/**
	 * Caches the photo, cover and overlay views of one row.
	 */
	class ViewHolder {
		ImageView presenterPhoto;
		ImageView presenterPhotoCover;
		ImageView presenterPhotoAlpha;
	}

}
