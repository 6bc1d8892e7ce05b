/*
 * Supplies the count, item, id and view recycling for an adapter backed by a list. Subclasses
 * supply the two hooks, which are package-private and so can only be overridden inside this
 * package.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter base with one row layout: a new row is inflated from layoutId and handed to
 * setViewHolder once, then every bind calls setView.
 */
public abstract class AbBaseAdapter<T> extends BaseAdapter {
	private Context context;
	private int layoutId;
	private List<T> data;

	public AbBaseAdapter(Context context, int layoutId, List<T> data) {
		this.context = context;
		this.layoutId = layoutId;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching keeps the layout's own root LayoutParams.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			setViewHolder(convertView);
		}
		setView(position, convertView);
		return convertView;
	}

	/**
	 * Called once for each newly inflated view, before that view's first setView.
	 */
	abstract void setViewHolder(View convertView);

	/**
	 * Called on every bind, whether the view is fresh or recycled, so it must reset everything it
	 * shows.
	 */
	abstract void setView(int position, View convertView);
}
