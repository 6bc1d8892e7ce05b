// Working replacement for afinal's FinalBitmap: loads an image URL over HTTP in the background, keeps it in a memory cache and shows it in the view.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike afinal, which also keeps a disk cache, this stub holds images only in a memory LruCache
 * of an eighth of the heap, so every image is fetched again after the process restarts.
 */
public class FinalBitmap {

	private static FinalBitmap instance;
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	/** The last uri asked for each view: only that one is shown when it arrives. */
	private static final Map<View, String> pending = new WeakHashMap<View, String>();

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Bitmap loadingBitmap;
	private Bitmap loadFailBitmap;

	public FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
	}

	/** One shared instance, so its loading and fail images are shared too. */
	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap(context);
		}
		return instance;
	}

	public FinalBitmap configLoadingImage(int resId) {
		return configLoadingImage(BitmapFactory.decodeResource(context.getResources(), resId));
	}

	public FinalBitmap configLoadingImage(Bitmap bitmap) {
		loadingBitmap = bitmap;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		return configLoadfailImage(BitmapFactory.decodeResource(context.getResources(), resId));
	}

	public FinalBitmap configLoadfailImage(Bitmap bitmap) {
		loadFailBitmap = bitmap;
		return this;
	}

	public void display(View imageView, String uri) {
		display(imageView, uri, loadingBitmap, loadFailBitmap, false, 0);
	}

	public void display(View imageView, String uri, Bitmap loadingBitmap, Bitmap loadFailBitmap) {
		display(imageView, uri, loadingBitmap, loadFailBitmap, false, 0);
	}

	/** With round, the image is drawn with corners of roundPx pixels (half the side or more gives a circle). */
	public void display(final View imageView, final String uri, Bitmap loadingBitmap, final Bitmap loadFailBitmap,
			final boolean round, final int roundPx) {
		synchronized (pending) {
			pending.put(imageView, uri);
		}
		Bitmap cached = uri == null ? null : cache.get(uri);
		if (cached != null) {
			show(imageView, cached, round, roundPx);
			return;
		}
		show(imageView, uri == null || uri.length() == 0 ? loadFailBitmap : loadingBitmap, round, roundPx);
		if (uri == null || uri.length() == 0) {
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				handler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							if (!uri.equals(pending.get(imageView))) {
								return;
							}
						}
						show(imageView, bitmap != null ? bitmap : loadFailBitmap, round, roundPx);
					}
				});
			}
		});
	}

	public Bitmap getBitmapFromCache(String uri) {
		return cache.get(uri);
	}

	/**
	 * In afinal this also clears the disk cache. Here it evicts only the memory cache, the same as
	 * clearMemoryCache.
	 */
	public void clearCache() {
		cache.evictAll();
	}

	public void clearMemoryCache() {
		cache.evictAll();
	}

	/** Images are kept in memory only. */
	public void clearDiskCache() {
	}

	/** Reads the image (an http address or a local path), scaled down to fit the screen, and caches it. */
	private Bitmap load(String uri) {
		try {
			InputStream in;
			if (uri.startsWith("/")) {
				in = new FileInputStream(uri);
			} else {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				in = conn.getInputStream();
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int max = Math.max(dm.widthPixels, dm.heightPixels);
			int sample = 1;
			while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= max) {
				sample *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			if (bitmap != null) {
				cache.put(uri, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	private static void show(View view, Bitmap bitmap, boolean round, int roundPx) {
		if (bitmap == null) {
			return;
		}
		if (round) {
			Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), roundPx, roundPx, paint);
			bitmap = out;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
