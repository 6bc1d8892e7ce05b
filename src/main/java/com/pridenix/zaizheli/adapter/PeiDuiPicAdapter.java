/*
 * Reuses AlbumAdapter in ONLY_VISIBLE mode, starting from an empty list; addData swaps in a new
 * list and refreshes.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;

import com.pridenix.zaizheli.beans.ImageVo;

import java.util.ArrayList;

/**
 * 配对好友的相册图片：相册的图片布局，只显示图片
 */
public class PeiDuiPicAdapter extends AlbumAdapter {

	public PeiDuiPicAdapter(Context context) {
		super(context, ONLY_VISIBLE, new ArrayList<ImageVo>());
	}

	public void addData(ArrayList<ImageVo> lists) {
		setLists(lists);
		notifyDataSetChanged();
	}
}
