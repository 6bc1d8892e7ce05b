/*
 * Fills grid cells with each expression's image resource, recycling ImageViews that fill the
 * column width and stand 40dp tall.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridenix.zaizheli.util.ExpressionUtil;
import com.pridenix.zaizheli.util.PxAndDip;

import java.util.List;

/**
 * 表情网格的适配器
 */
public class MyGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<ExpressionUtil.Expression> list;

	public MyGridViewAdapter(Context context, List<ExpressionUtil.Expression> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ExpressionUtil.Expression getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are ImageViews created below, so the cast holds for views that came from
		// this adapter.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// A GridView's children take AbsListView.LayoutParams.
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PxAndDip.dip2px(context, 40)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setBackgroundColor(0xFFFFFFFF);
		}
		// getImage must return a drawable resource id.
		imageView.setImageResource(getItem(position).getImage());
		return imageView;
	}
}
