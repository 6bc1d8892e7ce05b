/*
 * Builds a vertical stack of reply rows from a comment list, each row made by the SubFloorFactory,
 * so setComments and setFactory must be called before init. When collapsed and holding more than
 * five replies, init shows the first two, one placeholder row for the hidden middle, and the last
 * two; tapping the placeholder sets isShow and rebuilds every row. init pads each row inward by a
 * step per outer row, and dispatchDraw paints a nested frame behind each row before the rows are
 * drawn.
 */
package com.pridenix.zaizheli.widget.floorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pridenix.zaizheli.beans.CommentItemVo;
import com.pridenix.zaizheli.util.PxAndDip;

import java.util.ArrayList;

/**
 * 盖楼式的楼层回复：一层套一层，层数多时折叠中间的楼层
 */
public class FloorView extends LinearLayout {

	/** 折叠时首尾各显示的层数 */
	private static final int SHOW_COUNT = 2;

	/**
	 * Held by reference and indexed by init and the row click handlers, so it must not shrink
	 * while rows are shown.
	 */
	private ArrayList<CommentItemVo> comments;
	private boolean isShow;
	private SubFloorFactory factory;
	private Drawable boundDrawer;
	private FloorItemClickListener floorItemClickListener;
	private ShowItemClickListener showClickListener;

	public FloorView(Context context) {
		this(context, null);
	}

	public FloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setComments(ArrayList<CommentItemVo> comments, boolean isShow) {
		this.comments = comments;
		this.isShow = isShow;
	}

	public void setFactory(SubFloorFactory factory) {
		this.factory = factory;
	}

	public void setBoundDrawer(Drawable boundDrawer) {
		this.boundDrawer = boundDrawer;
	}

	public void setFloorItemClickListener(FloorItemClickListener floorItemClickListener) {
		this.floorItemClickListener = floorItemClickListener;
	}

	public void setShowClickListener(ShowItemClickListener showClickListener) {
		this.showClickListener = showClickListener;
	}

	/** 按回复重建各层 */
	public void init() {
		removeAllViews();
		int count = comments.size();
		// With 7 replies this adds rows 0 and 1, a placeholder for 3, then rows 5 and 6; with 5 or
		// fewer every row is shown.
		if (!isShow && count > SHOW_COUNT * 2 + 1) {
			for (int i = 0; i < SHOW_COUNT; i++) {
				addFloor(i);
			}
			View hide = factory.buildSubHideFloor(this, count - SHOW_COUNT * 2);
			hide.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// isShow must be set before init so the rebuild takes the show-all branch.
					isShow = true;
					init();
					if (showClickListener != null) {
						showClickListener.onItemClick(true);
					}
				}
			});
			addView(hide);
			for (int i = count - SHOW_COUNT; i < count; i++) {
				addFloor(i);
			}
		} else {
			for (int i = 0; i < count; i++) {
				addFloor(i);
			}
		}
		// 第i层被外面的各层框住，左右留出框的宽度
		int step = PxAndDip.dip2px(getContext(), 3);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// With 3 children the horizontal padding is 3, 2 and 1 steps, and the first child also
			// gains 3 steps on top of its existing top padding.
			int inset = (getChildCount() - i) * step;
			child.setPadding(inset, child.getPaddingTop() + (i == 0 ? getChildCount() * step : 0), inset, child.getPaddingBottom());
		}
	}

	private void addFloor(final int index) {
		View floor = factory.buildSubFloor(comments.get(index), this, index);
		floor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				if (floorItemClickListener != null) {
					floorItemClickListener.onItemClick(location[0], location[1], comments.get(index));
				}
			}
		});
		addView(floor);
	}

	/** 先画一层套一层的框，再画各层 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (boundDrawer != null) {
			int step = PxAndDip.dip2px(getContext(), 3);
			int count = getChildCount();
			// The last child's frame is drawn first with no inset; each earlier frame is inset one
			// more step and ends at its own child's bottom, so it sits nested on top.
			for (int i = count - 1; i >= 0; i--) {
				int inset = (count - 1 - i) * step;
				boundDrawer.setBounds(inset, inset, getWidth() - inset, getChildAt(i).getBottom());
				boundDrawer.draw(canvas);
			}
		}
		// Called after the frames so the rows are drawn over them.
		super.dispatchDraw(canvas);
	}

	public interface FloorItemClickListener {
		void onItemClick(int x, int y, CommentItemVo info);
	}

	public interface ShowItemClickListener {
		void onItemClick(boolean isShow);
	}
}
