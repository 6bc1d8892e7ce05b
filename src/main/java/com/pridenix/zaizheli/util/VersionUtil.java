package com.pridenix.zaizheli.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class VersionUtil {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 是否有SD卡
	 */
	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 私有目录里的安装包要让安装程序能读
	 */
	public static void exec(String path) {
		try {
			Runtime.getRuntime().exec("chmod 604 " + path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安装apk（会从Service启动，所以加NEW_TASK）
	 */
	public static Intent installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
