package com.pridenix.zaizheli.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 行里的控件缓存在convertView的tag里，adapter不用自己写ViewHolder
 */
public class ViewHolderUtil {

	@SuppressWarnings("unchecked")
	public static <T extends View> T getViewHodler(View convertView, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
