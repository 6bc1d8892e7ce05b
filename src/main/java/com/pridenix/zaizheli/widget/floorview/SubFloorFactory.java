/*
 * Builds the views for a nested reply list. Each reply becomes a vertical block with its floor
 * number, author name and optional city above the content, where the content has emoticon text
 * replaced through the loaded expression map. A separate centred label shows how many replies are
 * folded away. The constructor loads the map once, and each later build call reuses it.
 */
package com.pridenix.zaizheli.widget.floorview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.beans.CommentItemVo;
import com.pridenix.zaizheli.util.ExpressionUtil;
import com.pridenix.zaizheli.util.PxAndDip;

import java.util.HashMap;

/**
 * 生成楼层回复里的每一层
 */
public class SubFloorFactory {

	private Context context;
	/**
	 * Loaded once in the constructor and passed to every content conversion in buildSubFloor.
	 */
	private HashMap<String, String> map;

	public SubFloorFactory(Context context) {
		this.context = context;
		map = ExpressionUtil.loadMap(context);
	}

	/** 一层：楼层号、昵称、城市和内容 */
	public View buildSubFloor(CommentItemVo comment, ViewGroup parent, int index) {
		// Six dp in pixels for this device, the same padding the folded-floor label uses.
		int padding = PxAndDip.dip2px(context, 6);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		TextView name = new TextView(context);
		name.setTextColor(0xFF1565C0);
		name.setTextSize(13);
		// A null city becomes an empty string, so the word null never appears; otherwise two
		// spaces separate the city from the name.
		String city = comment.getUserCity() == null ? "" : "  " + comment.getUserCity();
		// The index is zero-based, so index 2 for user A in city B reads "3楼  A  B".
		name.setText((index + 1) + "楼  " + comment.getUserName() + city);
		layout.addView(name);
		TextView content = new TextView(context);
		content.setTextColor(0xFF333333);
		// The raw content is matched against ExpressionUtil.zhengze, and the map supplies what
		// replaces each match.
		content.setText(ExpressionUtil.getExpressionString(context, comment.getContent(), ExpressionUtil.zhengze, map));
		layout.addView(content);
		return layout;
	}

	/** 折叠的中间楼层 */
	public View buildSubHideFloor(ViewGroup parent, int hideCount) {
		TextView text = new TextView(context);
		int padding = PxAndDip.dip2px(context, 6);
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(0xFF1565C0);
		// A hideCount of 4 reads "显示隐藏楼层(4)".
		text.setText("显示隐藏楼层(" + hideCount + ")");
		return text;
	}
}
