// Stand-in for the Umeng share SDK: the entity a share result carries.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
