/*
 * Holds five mutable static strings, each starting as "", shared across the process.
 */
package com.pridenix.zaizheli.config;

public class SolveBugBean {

	public static String nickname = "";
	public static String username = "";
	public static String userId = "";
	public static String userIcon = "";
	public static String pSex = "";
}
