// Stand-in for the Umeng share SDK: the share panel settings; no SSO login ever runs.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	private SHARE_MEDIA[] order = {};

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		order = platforms;
	}

	/** The platform the panel offers first, or null. */
	public SHARE_MEDIA getFirstPlatform() {
		return order.length > 0 ? order[0] : null;
	}

	public void closeToast() {
	}

	/** No SSO request is ever started, so no handler waits for a result. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
