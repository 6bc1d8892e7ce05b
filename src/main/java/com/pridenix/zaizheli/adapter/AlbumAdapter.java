/*
 * Builds one cell per ImageVo for an album grid. Each cell is a new LinearLayout holding a square
 * ImageView, whose picture FinalBitmap loads from ConnectionUtil.IMAGE_URL plus the item's path,
 * with a decoded placeholder for both loading and failure. When the adapter is built with
 * VISIBLE_ADD, the first entry can show an add button instead. setLists stores the caller's list
 * by reference, so the caller calls notifyDataSetChanged after changing it.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.ImageVo;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.util.TextUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 相册的图片布局
 */
public class AlbumAdapter extends BaseAdapter implements ListAdapter {
	private Context context;
	private ArrayList<ImageVo> lists;
	private int imgWidth,imgStep;
	private FinalBitmap finalBitmap;
	private Bitmap defaultPic;
	private int type;//如果为1，则表示分享列表第一个显示加号

	public static final int ONLY_VISIBLE = 0;
	public static final int VISIBLE_ADD = 1;
	
	/**
	 * @return the lists
	 */
	public ArrayList<ImageVo> getLists() {
		return lists;
	}



	/**
	 * @param lists the lists to set
	 */
	public void setLists(ArrayList<ImageVo> lists) {
		this.lists = lists;
	}



	public AlbumAdapter(Context context,int type,ArrayList<ImageVo> lists){
		this.context = context;
		this.type = type;
		this.lists = lists;
		// Cell side is 80dp and gap 8dp, converted to pixels once; getView pads each side by half
		// the gap, so neighbouring cells sit 4 + 4 = 8dp apart.
		imgWidth = PxAndDip.dip2px(context, 80);
		imgStep = PxAndDip.dip2px(context, 8);
		finalBitmap = FinalBitmap.create(context);
		// Decoded once and shared by every cell as both the loading and the error image.
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.moren_pic1);
	}



	@Override
	public int getCount() {
		return lists.size();
	}



	@Override
	public ImageVo getItem(int position) {
		return lists.get(position);
	}



	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call builds a fresh layout and image view.
		LinearLayout ly = new LinearLayout(context);
		ly.setPadding(imgStep/2, 0, imgStep/2, 0);
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
		// The add button needs all four: type VISIBLE_ADD, position 0, at most 8 entries, and an
		// empty image URL per TextUtil.stringIsNull. With 9 entries, for example, the first entry
		// loads as a normal picture.
		if (type == VISIBLE_ADD && position == 0 && lists.size() <= 8 && TextUtil.stringIsNull(lists.get(position).getImgurl())){
			iv.setImageResource(R.drawable.disclose_btn_img);
		} else {
			finalBitmap.display(iv, ConnectionUtil.IMAGE_URL+lists.get(position).getImgurl(),defaultPic, defaultPic);
		}
		ly.addView(iv);
		return ly;
	}



	
}
