// Working replacement for afinal's AjaxCallBack: what FinalHttp tells on the main thread while and after it downloads.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** count is the whole size in bytes, current the bytes read so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
