/*
 * Lazily builds one HttpClient on the first call and returns that same instance to every later
 * caller. The client uses a pooling connection manager, so concurrent requests reuse pooled
 * connections instead of opening a new socket each time.
 */
package com.pridenix.zaizheli.dao.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 全局共用的线程安全HttpClient，连接和读取超时30秒。
 * 接口都是http，只注册http：android.jar里残留的旧org.apache.http.conn.ssl类与httpclient的SSL工厂冲突。
 */
public class CustomerHttpClient {

	private static HttpClient customerHttpClient;

	private CustomerHttpClient() {
	}

	/**
	 * Being synchronized makes the null check and the assignment atomic, so two threads arriving
	 * first cannot build two clients; every later call still takes the lock.
	 */
	public static synchronized HttpClient getInstance() {
		if (customerHttpClient == null) {
			// A request with any other scheme has no registered socket factory and fails when it
			// tries to connect.
			Registry<ConnectionSocketFactory> registry = RegistryBuilder
					.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory())
					.build();
			// Both timeouts are in milliseconds; no timeout for borrowing a pooled connection is
			// set here.
			RequestConfig config = RequestConfig.custom()
					.setConnectTimeout(30 * 1000)
					.setSocketTimeout(30 * 1000).build();
			customerHttpClient = HttpClientBuilder.create()
					.setConnectionManager(new PoolingHttpClientConnectionManager(registry))
					.setDefaultRequestConfig(config).build();
		}
		return customerHttpClient;
	}
}
