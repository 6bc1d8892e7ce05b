/*
 * A ViewPager that catches an IllegalArgumentException from the superclass's touch handling and
 * reports the event as not handled instead of crashing; in every other way it behaves as
 * ViewPager.
 */
package com.pridenix.zaizheli.activity.vote;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图浏览的ViewPager，多指触摸时ViewPager抛出的pointerIndex越界异常在这里吃掉
 */
public class BigPhotoViewPager extends ViewPager {

	public BigPhotoViewPager(Context context) {
		super(context);
	}

	public BigPhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the gesture to the child view.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
