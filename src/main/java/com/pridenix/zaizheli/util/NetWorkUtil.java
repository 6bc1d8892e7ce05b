package com.pridenix.zaizheli.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
		
	//判断网络是否可用
	public static boolean isNetAwailable(Context context){
		ConnectivityManager cm=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo=cm.getActiveNetworkInfo();
		// This checks that an active network exists and is connected.
		return netinfo !=null && netinfo.isConnected();
	}
		
}
