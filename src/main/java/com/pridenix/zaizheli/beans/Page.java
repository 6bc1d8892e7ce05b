/*
 * Holds one page of results as a generic item list plus a text flag for further pages; it neither
 * extends BaseVo nor implements Serializable.
 */
package com.pridenix.zaizheli.beans;

import java.util.List;

/**
 * 分页数据
 */
public class Page<T> {
	/**
	 * Null until set, and returned without copying.
	 */
	private List<T> result;
	/**
	 * "true" when there is a next page.
	 */
	private String hasNext;

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public String getHasNext() {
		return hasNext;
	}

	public void setHasNext(String hasNext) {
		this.hasNext = hasNext;
	}

}
