// Stand-in for the Umeng share SDK: the QQ zone share content.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
