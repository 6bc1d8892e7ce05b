/*
 * Lists program videos as a thumbnail with a title below it, sizing each thumbnail from the screen
 * metrics passed in. setData replaces the list and refreshes. getView creates a FinalBitmap on
 * each call, displays the thumbnail with it, then calls clearCache.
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
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.ProgramVideoInfoVo;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ProgramVideoImageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so getCount returns 0 before setData.
	 */
	private ArrayList<ProgramVideoInfoVo> videoInfos = new ArrayList<ProgramVideoInfoVo>();
	DisplayMetrics dm;
	
	public ProgramVideoImageAdapter(Context context, DisplayMetrics dm) {
		this.context = context;
		this.dm = dm;
	}

	/**
	 * 设置图片数据用于填充
	 */
	public void setData(ArrayList<ProgramVideoInfoVo> videoInfos) {
		this.videoInfos = videoInfos;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
	
		return videoInfos.size();
	}

	@Override
	public Object getItem(int position) {

		return videoInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up only for a new row; recycled rows reuse the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.program_video_img, null);
			viewHolder = new ViewHolder();
			viewHolder.videoImg = (ImageView) convertView.findViewById(R.id.program_video_img);
			viewHolder.videoName = (TextView) convertView.findViewById(R.id.program_video_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FinalBitmap fb = FinalBitmap.create(context);
		// The thumbnail is a third of the screen width wide and a quarter of it high. A
		// 1080px-wide screen gives 360 by 270, a 4:3 box, reapplied on every bind.
		viewHolder.videoImg.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels/3, dm.widthPixels/4));
		viewHolder.videoName.setText(videoInfos.get(position).getVideo_name());
		viewHolder.videoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The URL is ConnectionUtil.IMAGE_URL followed by the video's relative image path.
		fb.display(viewHolder.videoImg, ConnectionUtil.IMAGE_URL+videoInfos.get(position).getVideo_img());
		fb.clearCache();
		return convertView;
	}

	/**
	 * Caches a row's thumbnail and title views.
	 */
	class ViewHolder {
		ImageView videoImg;
		//视频标题
		TextView videoName;
	}

}
