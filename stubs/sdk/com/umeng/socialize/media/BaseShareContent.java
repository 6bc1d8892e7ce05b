// Stand-in for the Umeng share SDK: what one platform shares (title, text, image, link).
package com.umeng.socialize.media;

public class BaseShareContent {

	public void setTitle(String title) {
	}

	public void setShareContent(String shareContent) {
	}

	public void setShareImage(UMImage shareImage) {
	}

	public void setTargetUrl(String targetUrl) {
	}
}
