// Stand-in for the Umeng share SDK: no platform is reached; every share reports success (200) to its listeners on the main thread.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike the Umeng SDK, the setShare methods here keep nothing. deleteOauth revokes no
 * authorisation: it calls its listener at once, on the calling thread, with status 200.
 */
public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private final Set<CallbackConfig.ICallbackListener> listeners = new LinkedHashSet<CallbackConfig.ICallbackListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
	}

	public void setShareImage(UMImage image) {
	}

	public void setShareMedia(BaseShareContent media) {
	}

	/** The panel's first platform is taken as chosen; the registered listeners hear the result. */
	public void openShare(Activity activity, boolean forceShowPanel) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (CallbackConfig.ICallbackListener l : new ArrayList<CallbackConfig.ICallbackListener>(listeners)) {
					if (l instanceof SocializeListeners.SnsPostListener) {
						report(config.getFirstPlatform(), (SocializeListeners.SnsPostListener) l);
					}
				}
			}
		});
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				report(platform, listener);
			}
		});
	}

	private void report(SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, 200, new SocializeEntity());
	}

	public void registerListener(CallbackConfig.ICallbackListener listener) {
		listeners.add(listener);
	}

	public void unregisterListener(CallbackConfig.ICallbackListener listener) {
		listeners.remove(listener);
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, new SocializeEntity());
	}
}
