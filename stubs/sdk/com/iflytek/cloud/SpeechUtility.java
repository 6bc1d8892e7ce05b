// Stand-in for the iFlytek speech SDK: no speech service is registered (widget.Voice uses Android's recogniser).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
