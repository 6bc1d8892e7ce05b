/*
 * Binds AppListVo items through AbBaseAdapter with the given layout id; both binding hooks are
 * left empty, so no per-row data is set here.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.View;

import com.pridenix.zaizheli.beans.AppListVo;

import java.util.List;

/**
 * APP应用
 */
public class AppListAdapter extends AbBaseAdapter<AppListVo>{

	public AppListAdapter(Context context, int layoutId, List<AppListVo> data) {
		super(context, layoutId, data);
	}

	@Override
	void setViewHolder(View v) {
	}

	@Override
	void setView(int position, View convertView) {
	}
}
