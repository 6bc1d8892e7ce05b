/*
 * Wraps AsyncTask so subclasses give the background work in before() and the main-thread handling
 * in after() or exception(). An exception thrown by before() is stored and the result becomes
 * null, and onPostExecute picks the callback from that stored exception.
 */
package com.pridenix.zaizheli.task;

import android.content.Context;
import android.os.AsyncTask;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.dialog.LoadingDialog;

/**
 * before()在后台执行；成功时after()、出错时exception()在主线程执行；取消后两者都不执行。
 * isShowDialog为true时执行期间显示加载框。
 */
public abstract class MyAsyncTask<Result> extends AsyncTask<Void, Void, Result> {

	private Context context;
	private String msg;
	private boolean isShowDialog;
	private LoadingDialog dialog;
	private Exception exception;

	public MyAsyncTask(Context context) {
		// All constructors end in the last one; among those without an explicit flag, only
		// (context, msg) turns the dialog on.
		this(context, null, false);
	}

	public MyAsyncTask(boolean isShowDialog, Context context) {
		this(context, null, isShowDialog);
	}

	public MyAsyncTask(Context context, String msg) {
		this(context, msg, true);
	}

	public MyAsyncTask(Context context, boolean isShowDialog, String msg) {
		this(context, msg, isShowDialog);
	}

	public MyAsyncTask(Context context, String msg, boolean isShowDialog) {
		this.context = context;
		this.msg = msg;
		this.isShowDialog = isShowDialog;
	}

	public abstract Result before(Void... params) throws Exception;

	public abstract void after(Result result);

	public abstract void exception();

	@Override
	protected void onPreExecute() {
		if (isShowDialog) {
			try {
				// If creating or showing the dialog throws, dialog stays null and the task runs
				// without one.
				dialog = new LoadingDialog(context, msg != null ? msg
						: context.getString(R.string.loading));
				dialog.show();
			} catch (Exception e) {
				dialog = null;
			}
		}
	}

	@Override
	protected Result doInBackground(Void... params) {
		try {
			return before(params);
		} catch (Exception e) {
			e.printStackTrace();
			// Kept for onPostExecute, which runs on the main thread and chooses exception() from
			// it.
			exception = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		// The dialog is closed before either callback runs.
		closeDialog();
		if (exception != null) {
			exception();
		} else {
			after(result);
		}
	}

	@Override
	protected void onCancelled() {
		closeDialog();
	}

	private void closeDialog() {
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
}
