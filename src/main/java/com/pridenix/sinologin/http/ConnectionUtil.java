/*
 * Sends the app's HTTP requests to two fixed base addresses and returns the response body as a
 * string. The POST helpers build an HttpPost with either a JSON body or a form built from a map.
 * All of them go through execute and executeLoad, which run the request on the client from
 * CustomerHttpClient.getInstance() and read the body only on status 200. The send overloads
 * instead put the parameters into the URL itself and open an HttpURLConnection through
 * httpRequest. Every method that takes a parameter map empties it after reading it, so callers
 * must build a fresh map for each request.
 */
package com.pridenix.sinologin.http;

import com.alibaba.fastjson.JSON;
import com.pridenix.zaizheli.dao.http.CustomerHttpClient;
import com.pridenix.zaizheli.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ConnectionUtil {

	/**
	 * Charset used for the JSON entity, the form entities and the decoding of a 200 body in
	 * execute.
	 */
	private final static String UTF8 = "UTF-8";

	/**
	 * Header name and value that executeLoad adds to each request it runs; httpRequest sets the
	 * same header name but with plain utf-8.
	 */
	private final static String ACCEPT = "Accept-Charset";

	private final static String UTF8_ES = "UTF-8,*";

	/**
	 * Used as a header name, not as a content type: postJSON sends a header literally named json
	 * with APP_JSON as its value, besides Content-Type.
	 */
	private final static String CONNECTION_JSON = "json";

	private final static String APP_JSON = "APPLICATION/JSON";

	/**
	 * Ends in '?', so postPhp posts to it as is and send(String, ...) appends its argument
	 * directly as the query string.
	 */
	public  final static String PHP_URL = "http://app.vendor.example/app?";

	/**
	 * Ends in '/': post appends a relative path to it, send(Map, ...) appends the JSON text, and
	 * postJSON posts to it unchanged.
	 */
	public final static String URL = "http://api.vendor.example/";

	/** 请求：URL:--> */
	private final static String REQUEST_URL = "请求：URL:-->:";

	/** 返回的参数为--->> */
	private final static String RESPONSE_PARAMS = "---返回的参数为--->>：";

	/** 响应状态码： */
	private final static String RESPONSE_STATUS = "响应状态码：";

	/**
	 * post请求 JSON方式
	 * 
	 * @throws Exception
	 */
	public static String postJSON(Map<String, Object> map) throws Exception {
		LogUtil.d(REQUEST_URL + URL);
		HttpPost httpost = new HttpPost(URL);

		String json = JSON.toJSONString(map);
		// Runs after serialization, so the request still carries every entry even though the
		// caller's map ends up empty; a null map cannot get past this line.
		map.clear();
		LogUtil.d("json==>" + json);
		StringEntity se = new StringEntity(json, UTF8);
		httpost.setEntity(se);
		httpost.setHeader(CONNECTION_JSON, APP_JSON);
		httpost.setHeader("Content-Type", APP_JSON);
		LogUtil.e("url==>", URL);
		LogUtil.e("post-->", json);
		return execute(httpost);
	}

	/**
	 * post请求
	 * 
	 * @throws Exception
	 */
	public static String post(String url, Map<String, Object> map)
			throws Exception {
		// No separator is added, so a url of user/login gives URL followed directly by user/login.
		String postUrl = URL + url;
		LogUtil.d(REQUEST_URL + postUrl);
		HttpPost httpost = new HttpPost(postUrl);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		StringBuffer sb = new StringBuffer();
		sb.append(REQUEST_URL+postUrl + "?");
		if (null != map) {
			for (String key : map.keySet()) {
				// A null value is sent as an empty form field, while the log string below writes
				// it as the text null.
				nvps.add(new BasicNameValuePair(key, map.get(key) == null ? ""
						: map.get(key).toString()));
				LogUtil.e("key:" + key + ", value:" + map.get(key));
				sb.append(key).append("=").append(map.get(key))
						.append("&");
			}
			// Drops the trailing '&' left by the loop, so {a=1, b=2} gives ...?a=1&b=2& and then
			// ...?a=1&b=2. The guard is needed because an empty map appends no '&', lastIndexOf
			// returns -1 and deleteCharAt(-1) would throw.
			if (!map.isEmpty()) {
				sb.deleteCharAt(sb.lastIndexOf("&"));
			}
			LogUtil.e("请求", sb.toString());
			// Cleared only after the pairs and the log string are built; with a null map an empty
			// form is posted.
			map.clear();
		}

		httpost.setEntity(new UrlEncodedFormEntity(nvps, UTF8));
		return execute(httpost);
	}
	
	
	/**
	 * post请求
	 * 
	 * @throws Exception
	 */
	public static String postPhp(Map<String, Object> map)
			throws Exception {
		// Same steps as post, except the target is always PHP_URL with nothing appended.
		String postUrl = PHP_URL;
		LogUtil.d(REQUEST_URL + postUrl);
		HttpPost httpost = new HttpPost(postUrl);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		StringBuffer sb = new StringBuffer();
		sb.append(REQUEST_URL+postUrl + "?");
		if (null != map) {
			for (String key : map.keySet()) {
				nvps.add(new BasicNameValuePair(key, map.get(key) == null ? ""
						: map.get(key).toString()));
				LogUtil.e("key:" + key + ", value:" + map.get(key));
				sb.append(key).append("=").append(map.get(key))
						.append("&");
			}
			if (!map.isEmpty()) {
				sb.deleteCharAt(sb.lastIndexOf("&"));
			}
			LogUtil.e("请求", sb.toString());
			map.clear();
		}

		httpost.setEntity(new UrlEncodedFormEntity(nvps, UTF8));
		return execute(httpost);
	}

	/**
	 * 参数转为JSON拼接到URL后请求，请求方式由urlVerify决定
	 * 
	 * @throws Exception
	 */
	public static String send(Map<String, Object> map, String urlVerify,
			int whichUrl) throws Exception {
		String fileName = null;
		String purl = JSON.toJSONString(map);
		// For whichUrl 2 or 3 the JSON is URL-encoded twice, so each '%' of the first pass becomes
		// %25: {"a":1} turns into %7B%22a%22%3A1%7D and then %257B%2522a%2522%253A1%257D. Any
		// other value appends the raw JSON.
		if (whichUrl == 2 || whichUrl == 3) {
			purl = URLEncoder.encode(URLEncoder.encode(purl, UTF8),UTF8);
		}

		map.clear();
		// There is no query key: the URL is just URL followed by the JSON text, encoded or not.
		purl = URL + purl;
		LogUtil.e("请求：URL:-->:" + "---" + urlVerify + "------" + purl);
		return httpRequest(purl, urlVerify, fileName);
	}

	/**
	 * 参数拼接到PHP_URL后请求，请求方式由urlVerify决定
	 * 
	 * @throws Exception
	 */
	public static String send(String url, String urlVerify, int whichUrl)
			throws Exception {
		String fileName = null;
		String purl = PHP_URL+ url;
		LogUtil.e("请求：URL:-->:" + "---" + urlVerify + "------" + purl);
		return httpRequest(purl, urlVerify, fileName);
	}

	/**
	 * Uses 30-second connect and read timeouts, GET when urlVerify equals get in any letter case
	 * and POST for anything else, null included. It returns the body only on HTTP 200; any other
	 * status gives an empty string rather than the null that execute returns.
	 */
	private static String httpRequest(String purl, String urlVerify,
			String fileName) throws Exception {
		URL url = new URL(purl);

		HttpURLConnection huc = (HttpURLConnection) url.openConnection();
		huc.setRequestProperty("Content-type", "text/html");
		huc.setRequestProperty(ACCEPT, "utf-8");
		huc.setRequestProperty("contentType", "utf-8");

		huc.setConnectTimeout(30 * 1000);
		huc.setReadTimeout(30 * 1000);
		huc.setDoInput(true);
		if ("get".equalsIgnoreCase(urlVerify)) {
			huc.setRequestMethod("GET");
		} else {
			huc.setRequestMethod("POST");
		}

		String result = "";
		try {
			if (huc.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// No charset is given, so the body is decoded with the platform default charset,
				// not UTF8.
				BufferedReader in = new BufferedReader(new InputStreamReader(
						huc.getInputStream()));
				try {
					// Lines are joined with no separator, so the line breaks of the response are
					// dropped.
					for (String line; (line = in.readLine()) != null;) {
						result += line;
					}
				} finally {
					in.close();
				}

				LogUtil.e("result-->" + result);
			}
		} finally {
			// The finally block also runs when getResponseCode or the read throws, so the
			// connection is disconnected on every path.
			huc.disconnect();
		}
		return result;
	}

	/**
	 * Gives the body decoded as UTF-8 on status 200 and null for a null response or any other
	 * status; exceptions from the client reach the caller.
	 */
	private static String execute(HttpUriRequest req) throws Exception {

		String result = null;
		HttpResponse response = null;

		response = executeLoad(req);
		if (null != response) {
			int statusCode = response.getStatusLine().getStatusCode();
			LogUtil.d(RESPONSE_STATUS + statusCode);
			switch (statusCode) {
			case HttpStatus.SC_OK:
				result = EntityUtils.toString(response.getEntity(), UTF8);
				break;
			default:
				// The unused body of a non-200 reply is consumed so that the entity releases its
				// resources.
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				break;
			}

		}

		return result;
	}

	/**
	 * Public so callers can get the raw HttpResponse; such a caller then has to consume the entity
	 * itself, as execute does for non-200 replies.
	 */
	public static HttpResponse executeLoad(HttpUriRequest req) throws Exception {
		HttpResponse response;
		HttpClient httpclient = CustomerHttpClient.getInstance();
		// addHeader appends rather than replaces, so running the same request object twice sends
		// Accept-Charset twice.
		req.addHeader(ACCEPT, UTF8_ES);
		response = httpclient.execute(req);
		return response;
	}

	private static String getCommentUrl(int whichUrl) {
		String purl = "";

		return purl;
	}

}
