package com.pridenix.zaizheli.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，在进度条右端写出百分比
 */
public class TextProgressBar extends ProgressBar {

	private String text = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context) {
		super(context);
		text = getProgress() + "%";
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = getProgress() + "%";
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		text = getProgress() + "%";
	}

	@Override
	public synchronized void setProgress(int progress) {
		text = progress + "%";
		super.setProgress(progress);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.BLACK);
		paint.setTextSize(getHeight() * 0.6f);
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
		canvas.drawText(text, getWidth() - getPaddingRight() - paint.measureText(text) - 4, y, paint);
	}
}
