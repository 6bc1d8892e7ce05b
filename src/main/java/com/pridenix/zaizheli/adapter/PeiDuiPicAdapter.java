package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.ImageVo;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.PxAndDip;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 配对好友的相册图片
 */
public class PeiDuiPicAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ImageVo> lists = new ArrayList<ImageVo>();
	private int imgWidth,imgStep;
	private FinalBitmap finalBitmap;
	private Bitmap decodeResource;

	public PeiDuiPicAdapter(Context context) {
		this.context = context;
		imgWidth = PxAndDip.dip2px(context, 80);
		imgStep = PxAndDip.dip2px(context, 8);
		finalBitmap = FinalBitmap.create(context);
		decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.moren_pic1);
	}

	public void addData(ArrayList<ImageVo> lists) {
		this.lists = lists;
		notifyDataSetChanged();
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
		LinearLayout ly = new LinearLayout(context);
		ly.setPadding(imgStep/2, 0, imgStep/2, 0);
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
		finalBitmap.display(iv, ConnectionUtil.IMAGE_URL+lists.get(position).getImgurl(),decodeResource, decodeResource);
		ly.addView(iv);
		return ly;
	}
}
