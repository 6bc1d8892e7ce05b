// Stand-in for the Umeng share SDK: holder of the listener marker type.
package com.umeng.socialize.bean;

public class CallbackConfig {

	public interface ICallbackListener {
	}
}
