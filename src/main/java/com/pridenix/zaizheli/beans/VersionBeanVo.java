/*
 * Holds a version string and a url string on top of BaseVo's fields; comparing versions is left to
 * callers.
 */
package com.pridenix.zaizheli.beans;

/**
 * 版本信息
 */
public class VersionBeanVo extends BaseVo {
	private String version;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
