/*
 * Declares no members, so it behaves exactly like BaseVo under its own type name.
 */
package com.pridenix.zaizheli.beans;

public class AppListVo extends BaseVo{
	
}
