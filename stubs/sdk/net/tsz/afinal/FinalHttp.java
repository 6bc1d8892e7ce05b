// Working replacement for afinal's FinalHttp: downloads a URL to a file in the background, with progress and result on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private int retryCount;
	private int timeout = 30000;

	/** A failed download is tried again up to count more times. */
	public void configRequestExecutionRetryCount(int count) {
		retryCount = count;
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * afinal's download returns a handler that can stop the transfer. This stub returns nothing,
	 * so a started download can't be cancelled, and each retry writes the target file again from
	 * its first byte.
	 */
	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		new Thread() {
			@Override
			public void run() {
				for (int tries = 0;; tries++) {
					try {
						final File file = fetch(url, new File(target), callBack);
						handler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(file);
							}
						});
						return;
					} catch (final IOException e) {
						if (tries >= retryCount) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									callBack.onFailure(e, 0, e.toString());
								}
							});
							return;
						}
					}
				}
			}
		}.start();
	}

	/** Progress is told at each whole percent of a known length. */
	private File fetch(String url, File file, final AjaxCallBack<File> callBack) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (conn.getResponseCode() / 100 != 2) {
			throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
		}
		final long count = conn.getContentLengthLong();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			long current = 0;
			long told = -1;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				current += n;
				if (count > 0 && current * 100 / count > told) {
					told = current * 100 / count;
					final long now = current;
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onLoading(count, now);
						}
					});
				}
			}
		} finally {
			in.close();
			out.close();
		}
		return file;
	}
}
