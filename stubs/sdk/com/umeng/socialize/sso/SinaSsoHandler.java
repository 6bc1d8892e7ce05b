// Stand-in for the Umeng share SDK: the Sina Weibo login handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
