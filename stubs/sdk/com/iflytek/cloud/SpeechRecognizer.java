// Stand-in for the iFlytek speech SDK: a recogniser that only takes parameters.
package com.iflytek.cloud;

public class SpeechRecognizer {

	public boolean setParameter(String key, String value) {
		return true;
	}
}
