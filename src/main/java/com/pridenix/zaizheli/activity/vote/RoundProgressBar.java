/*
 * Draws a ring with a coloured arc covering progress out of max, starting at twelve o'clock, with
 * the whole-number percentage in the centre. Nothing is drawn until setTextIsDisplayable(true);
 * until then only the view's own background shows. Stroke, radius and text size all scale with the
 * view's width.
 */
package com.pridenix.zaizheli.activity.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环，上面按百分比画进度弧，投票后在中间显示百分比
 */
public class RoundProgressBar extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int roundColor = 0x55FFFFFF;
	private int roundProgressColor = Color.GREEN;
	private int textColor = Color.WHITE;
	private int max = 100;
	private int progress;
	private boolean textIsDisplayable;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 未投票时只显示背景图，作为"投票"按钮
		if (!textIsDisplayable) {
			return;
		}
		// For width 200 the stroke is 20 and the radius is 80, so the stroke, centred on the
		// radius, spans 70 to 90 from the centre and stays inside the view.
		float roundWidth = getWidth() / 10f;
		float centre = getWidth() / 2f;
		float radius = centre - roundWidth;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		// The horizontal centre comes from the width and the vertical centre from the height, so a
		// view that is not square still centres the ring.
		canvas.drawCircle(centre, getHeight() / 2f, radius, paint);
		oval.set(centre - radius, getHeight() / 2f - radius, centre + radius, getHeight() / 2f + radius);
		paint.setColor(roundProgressColor);
		// A start angle of −90 puts the arc's start at the top; progress 25 of max 100 sweeps 90
		// degrees clockwise.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(getWidth() / 4f);
		// Integer arithmetic truncates: progress 33 of max 200 gives 3300 / 200 = 16%.
		String text = progress * 100 / max + "%";
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline down,
		// which centres the text vertically.
		canvas.drawText(text, centre - paint.measureText(text) / 2, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		// Values are clamped to 0..max, so 150 is stored as 100 and −5 as 0; postInvalidate allows
		// calls from a worker thread.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
		// Unlike setProgress, this uses invalidate, so it must be called on the UI thread.
		invalidate();
	}

	public void setTextIsDisplayable(boolean textIsDisplayable) {
		this.textIsDisplayable = textIsDisplayable;
		invalidate();
	}
}
