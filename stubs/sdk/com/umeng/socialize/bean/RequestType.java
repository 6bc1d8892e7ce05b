// Stand-in for the Umeng share SDK: the kind of share service asked for.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
