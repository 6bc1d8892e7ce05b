/*
 * Binds BaseVo items into the R.layout.main row and shows each item's message in one TextView.
 * setViewHolder stores the holder as the view's tag and setView casts that tag back, so setView
 * needs a view that has already passed through setViewHolder.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.BaseVo;

import java.util.List;

public class TestAbBaseAdapter extends AbBaseAdapter<BaseVo> {

	public TestAbBaseAdapter(Context context,List<BaseVo> data) {
		super(context, R.layout.main, data);
	}

	class ViewHolder {
		TextView tv;
	}
	
	@Override
	void setViewHolder(View convertView) {
		ViewHolder vh = new ViewHolder();
		vh.tv = (TextView) convertView.findViewById(R.id.tvHelloWorld);
		convertView.setTag(vh);
	}

	@Override
	void setView(int position, View convertView) {
		ViewHolder vh = (ViewHolder) convertView.getTag();
		vh.tv.setText(this.getItem(position).getMessage());
	}
	
}
