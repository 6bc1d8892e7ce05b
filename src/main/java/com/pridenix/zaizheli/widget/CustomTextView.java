package com.pridenix.zaizheli.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 公告：文字从右向左循环滚动
 */
public class CustomTextView extends TextView {

	/** 文字长度 */
	private float textLength = 0f;
	/** 滚动区域宽度 */
	private float viewWidth = 0f;
	/** 文字左端距滚动区域右端的距离 */
	private float step = 0f;
	/** 文字基线 */
	private float y = 0f;
	private boolean isStarting = false;
	private String text = "";
	private Paint paint;

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 量出当前文字和屏幕宽度，每次换了文字后调用
	 */
	public void init(WindowManager windowManager) {
		paint = getPaint();
		paint.setColor(getCurrentTextColor());
		text = getText().toString();
		textLength = paint.measureText(text);
		viewWidth = getWidth();
		if (viewWidth == 0 && windowManager != null) {
			viewWidth = windowManager.getDefaultDisplay().getWidth();
		}
		// 先从左端显示全文，再向左移出
		step = viewWidth;
		y = getPaddingTop() - paint.ascent();
	}

	public void startScroll() {
		isStarting = true;
		invalidate();
	}

	public void stopScroll() {
		isStarting = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (paint == null) {
			super.onDraw(canvas);
			return;
		}
		canvas.drawText(text, viewWidth - step, y, paint);
		if (!isStarting) {
			return;
		}
		step += 2;
		if (step > viewWidth + textLength) {
			step = 0f;
		}
		invalidate();
	}
}
