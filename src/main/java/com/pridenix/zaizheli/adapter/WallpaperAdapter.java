/*
 * Shows wallpapers in a three-column grid of square thumbnails, loaded with FinalBitmap from
 * ConnectionUtil.IMAGE_URL followed by each item's relative imgurl. The entry whose id equals sid
 * shows the wallpaper_ll overlay. Changing sid through setSid only takes effect once the host view
 * redraws its rows.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.WallpaperVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.PxAndDip;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 壁纸列表显示界面适配器
 */
public class WallpaperAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<WallpaperVo> list;
	private FinalBitmap finalBitmap;
	/**
	 * Shared by every thumbnail and computed once in the constructor.
	 */
	private RelativeLayout.LayoutParams params;
	public String sid;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public WallpaperAdapter(Context context, ArrayList<WallpaperVo> list,
			String sid) {
		this.context = context;
		this.sid = sid;
		this.list = list;
		finalBitmap = FinalBitmap.create(context);
		// Subtracts 40dp of spacing from the window width and splits the rest in three. For
		// example, a 1080px width with 40dp converting to 120px gives 320px squares.
		int width = (Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 40.0F)) / 3;
		params = new RelativeLayout.LayoutParams(width, width);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public WallpaperVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallpaperVo vo = list.get(position);
		// Inflates a fresh row on every call instead of reusing convertView, so the overlay starts
		// from its layout visibility and only the matching row needs to change it.
		View view = LayoutInflater.from(context).inflate(
				R.layout.wallpaper_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.wallpaper_iv);
		iv.setLayoutParams(params);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.wallpaper_ll);
		// Calls equals on the item's id, so that id must be non-null; a null sid simply never
		// matches.
		if(vo.getId().equals(sid)){
			ll.setVisibility(View.VISIBLE);
		}
		finalBitmap.display(iv, ConnectionUtil.IMAGE_URL + vo.getImgurl());
		return view;
	}
}
