package com.pridenix.zaizheli.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 刮刮卡：文字上盖一层涂层，手指刮过的地方露出下面的文字。
 * 开始刮时向handler发what=0，刮开一半以上时发what=1。
 */
public class Text_Rubbler extends TextView {

	private boolean isDraw = false;
	private int coverColor;
	/** 手指移动超过这个距离才画下一段 */
	private float distance;
	private Handler handler;
	private Bitmap cover;
	private Canvas coverCanvas;
	private Paint paint;
	private Path path;
	private float lastX, lastY;

	public Text_Rubbler(Context context) {
		super(context);
	}

	public Text_Rubbler(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Text_Rubbler(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 开始刮奖
	 * 
	 * @param coverColor
	 *            涂层颜色
	 * @param paintStrokeWidth
	 *            刮痕宽度
	 * @param distance
	 *            手指移动多远画一段
	 * @param handler
	 *            接收刮奖进度
	 */
	public void beginRubbler(int coverColor, int paintStrokeWidth, float distance, Handler handler) {
		this.coverColor = coverColor;
		this.distance = distance;
		this.handler = handler;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.TRANSPARENT);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(paintStrokeWidth);
		path = new Path();
		cover = null;
		isDraw = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isDraw && cover() != null) {
			coverCanvas.drawPath(path, paint);
			canvas.drawBitmap(cover, 0, 0, null);
		}
	}

	/** 涂层：按控件大小生成，尚未测量时为null */
	private Bitmap cover() {
		if (cover == null && getWidth() > 0 && getHeight() > 0) {
			cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			coverCanvas = new Canvas(cover);
			coverCanvas.drawColor(coverColor);
		}
		return cover;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isDraw) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			handler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - lastX) >= distance || Math.abs(y - lastY) >= distance) {
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			if (cover() != null) {
				coverCanvas.drawPath(path, paint);
				if (clearedPercent() >= 50) {
					handler.sendEmptyMessage(1);
				}
			}
			break;
		}
		invalidate();
		return true;
	}

	/** 已刮开的百分比 */
	private int clearedPercent() {
		int w = cover.getWidth();
		int h = cover.getHeight();
		int[] pixels = new int[w * h];
		cover.getPixels(pixels, 0, w, 0, 0, w, h);
		int cleared = 0;
		for (int pixel : pixels) {
			if (Color.alpha(pixel) == 0) {
				cleared++;
			}
		}
		return cleared * 100 / pixels.length;
	}
}
