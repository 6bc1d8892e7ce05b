package com.pridenix.zaizheli.activity;

/**
 * activity 基类接口
 * @ClassName: IBase 
 */
public interface IBase {
	/**
	 * 初始化
	 */
	public void init();
	/**
	 * 添加监听器
	 */
	public void addListener();
}
