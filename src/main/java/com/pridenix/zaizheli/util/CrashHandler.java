/*
 * Process-wide handler installed by init that logs the device model, the Android release and the
 * stack trace of any uncaught exception, then passes it to the handler in place before. It catches
 * nothing until init has run.
 */
package com.pridenix.zaizheli.util;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

/**
 * 未捕获异常：记下设备信息和堆栈，再交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		// The previous default is captured before being replaced, so crashes still reach it
		// afterwards.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.e("crash", Build.MODEL + " Android " + Build.VERSION.RELEASE
				+ "\n" + Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// With no earlier handler to pass to, the process kills itself.
			Process.killProcess(Process.myPid());
		}
	}
}
