package com.pridenix.zaizheli;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.pridenix.zaizheli.permission.JPUSH_MESSAGE";
    }
}
