/*
 * Offers file helpers used around picked images and web content. They save a bitmap as JPEG under
 * a fixed external-storage folder, delete that folder tree, turn a gallery Uri into a file path
 * and clear WebView storage. Save and cache-clearing errors are caught and printed rather than
 * thrown.
 */
package com.pridenix.zaizheli.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/** 报名图片的保存目录，以"/"结尾 */
	public static String SDPATH = Environment.getExternalStorageDirectory()
			+ "/zaizheli/";

	/**
	 * 保存为 SDPATH + picName + ".JPEG"
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// An existing file with the same name is overwritten.
			FileOutputStream out = new FileOutputStream(new File(dir, picName + ".JPEG"));
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除SDPATH下的文件
	 */
	public static void deleteDir() {
		deleteFile(new File(SDPATH));
	}

	/**
	 * Children are deleted first because File.delete only removes empty directories; the given
	 * file or directory goes last.
	 */
	private static void deleteFile(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteFile(f);
			}
		}
		file.delete();
	}

	/**
	 * 图库返回的Uri转文件路径
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		String data = null;
		// A Uri with no scheme or the file scheme is read as a plain path.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			// Content Uris are resolved through the media DATA column; other schemes, or a query
			// with no row or column, give null.
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * 清空webview缓存
	 */
	public static void clearWebCache(Context context) {
		try {
			// The WebView databases are removed by name, then the cache folder under the app's
			// cache directory.
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
			deleteFile(new File(context.getCacheDir(), "webviewCache"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
