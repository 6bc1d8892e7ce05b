/*
 * Sends the app's HTTP requests and returns each response body as a string. Form and JSON posts to
 * the main API (post, postJSON), the game API (postGame) and the comment list endpoint
 * (postJSONJava) go through execute, which runs them on the shared client from executeLoad and
 * throws NoDataException when the status is not 200 or the body is blank. Comment requests via
 * send instead put the JSON into the URL itself, choose the base address with getCommentUrl, and
 * use HttpURLConnection in httpRequest, which returns an empty string on a non-200 status instead
 * of throwing. Every method that takes a params map clears it after reading, so callers cannot
 * reuse the map.
 */
package com.pridenix.zaizheli.dao.http;

import com.alibaba.fastjson.JSON;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.exception.NoDataException;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.TextUtil;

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
	private static final String CONNECTION_JSON = "json";
	private static final String APP_JSON = "APPLICATION/JSON";
	private static final String ACCEPT = "Accept-Charset";

	private static final String UTF8 = "UTF-8";
	private static final String UTF8_ES = "UTF-8,*";

	private static final String RESPONSE_STATUS = "响应状态码：";
	private static final String RESPONSE_PARAMS = "---返回的参数为--->>：";
	private static final String REQUEST_URL = "请求：URL:-->:";

	public static final String URL = "http://api.example/app/";
	public static final String GAME_URL = "http://play.example/app/";
	/**
	 * Computed once at class load from URL plus a query string, encoded through
	 * TextUtil.base64String; it is not final, so it can be reassigned at runtime.
	 */
	public static String PEIDUI_PRAISE = TextUtil
			.base64String((URL + "?por=416").getBytes());
	public static final String GAME_IMAGE_URL = "http://play.example";
	public static String PARAMETER_GAME = TextUtil
			.base64String((URL + "?por=415").getBytes());
	public static String IMAGE_URL = "http://api.example";
	/**
	 * Concatenated from IMAGE_URL during static initialization, so assigning a new IMAGE_URL later
	 * does not change this value.
	 */
	public static String SHARE_URL = IMAGE_URL
			+ "/index.php/welcome/?yqm=";
	public final static String COMMENT_URL = "http://remarks.example/comment/comment/";
	/**
	 * Same address as COMMENT_NEW_URL1; postJSONJava uses this one, while send with index 0 uses
	 * the other.
	 */
	public final static String COMMENT_NEW_URL = "http://remarks.example/comment/comment/newList/";
	public final static String COMMENT_NEW_URL1 = "http://remarks.example/comment/comment/newList/";
	public final static String COMMENT_HOT_URL = "http://remarks.example/comment/comment/hotList/";
	public final static String COMMENT_PRAISE_URL = "http://remarks.example/comment/comment/praise/";
	public final static String COMMENT_REPLY_URL = "http://remarks.example/comment/comment/reply/";
	public final static String COMMENT_COMMENT_URL = "http://remarks.example/comment/comment/comment/";

	private final static String STORE_URL = "http://shop.example/app_v1.2.0/";

	/**
	 * 登陆注册接口
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String postJSON(Map<String, Object> params) throws Exception {
		LogUtil.d(REQUEST_URL + URL);
		HttpPost httpost = new HttpPost(URL);

		// The map is serialized before clear() runs, because clearing first would send an empty
		// JSON object.
		String json = JSON.toJSONString(params);
		params.clear();
		LogUtil.d("json==>" + json);
		StringEntity se = new StringEntity(json, UTF8);
		httpost.setEntity(se);
		httpost.setHeader(CONNECTION_JSON, APP_JSON);
		httpost.setHeader("Content-Type", APP_JSON);

		LogUtil.e("url==>", URL);
		LogUtil.e("post-->", json);

		return execute(httpost);
	}

	public static String post(Map<String, Object> params) throws Exception {
		LogUtil.d(REQUEST_URL + URL);
		HttpPost httpost = new HttpPost(URL);
		// Because channel is always added, the loop below runs at least once and the log string
		// always ends in "&", so deleteCharAt always finds one to remove.
		params.put("channel", Constants.channelId);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		StringBuffer sb = new StringBuffer();
		sb.append(REQUEST_URL).append(URL).append("?");
		if (params != null) {
			for (String key : params.keySet()) {
				// Null values are sent as empty strings rather than the text "null"; the log line
				// below still prints them as null.
				nvps.add(new BasicNameValuePair(key, params.get(key) == null ? "" : params.get(key).toString()));
				LogUtil.e("key:" + key + ", value:" + params.get(key));
				sb.append(key).append("=").append(params.get(key)).append("&");
			}
			sb.deleteCharAt(sb.lastIndexOf("&"));
			LogUtil.e("请求", sb.toString());
			params.clear();
		}
		httpost.setEntity(new UrlEncodedFormEntity(nvps, UTF8));
		return execute(httpost);
	}

	/**
	 * 发送评论相关请求，参数以JSON拼接在地址后
	 * @param params  请求参数
	 * @param type   请求方式，"get"为GET请求，其他为POST请求
	 * @param whichUrl 0 是新评论，1是热评论 ，2是回复评论，3是发表评论，4是点赞
	 * @return
	 */
	public static  String send(Map<String, Object> params, String type, int whichUrl)  throws Exception{
		String json = JSON.toJSONString(params);
		// Reply (2) and new-comment (3) requests are URL-encoded twice, so a quote becomes %22
		// after the first pass and %2522 after the second; other indexes append the raw JSON to
		// the address.
		if (whichUrl == 2 || whichUrl ==3 ) {
			 json = URLEncoder.encode(URLEncoder.encode(json, UTF8), UTF8);
		}
		params.clear();
		// An index outside 0 to 4 gives an empty prefix, so the string passed on has no protocol
		// and new URL rejects it with MalformedURLException.
		json = getCommentUrl(whichUrl) + json ;
		LogUtil.e(REQUEST_URL+"---"+type+"------" + json);
		return httpRequest(json,type,null);
	} 
	
	/**
	 * httpURLConnection
	 * @param u
	 * @param type  请求方式
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	private static String httpRequest(String u,String type,String fileName) throws Exception {
			URL url = new URL(u);
			HttpURLConnection huc = (HttpURLConnection) url.openConnection();
			huc.setRequestProperty("Content-type", "text/html");
			huc.setRequestProperty(ACCEPT, "utf-8");
			huc.setRequestProperty("contentType", "utf-8");
			// Connecting and reading are each capped at 30 seconds, and a timeout surfaces as an
			// exception to the caller.
			huc.setConnectTimeout(30 * 1000);
			huc.setReadTimeout(30 * 1000);
            huc.setDoInput(true);
			if("get".equalsIgnoreCase(type)){
				huc.setRequestMethod("GET");
			}else{
				huc.setRequestMethod("POST");
			}

			// 请求，返回 结果
            String result = "";
			// Any status other than 200 skips reading and yields "", so callers of send must treat
			// an empty string as failure.
			if (huc.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(huc.getInputStream()));
				try {
					String line ;
					while ((line = in.readLine()) != null) {
						// Lines are joined without separators, so newlines in the body are
						// dropped, and the reader decodes with the platform default charset, not
						// UTF-8.
						result += line;
					}
				} finally {
					in.close();
				}
				LogUtil.e("result-->" + result);
			}
		return result;
	}

	

	/**
	 * 游戏
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String postGame(Map<String, Object> params) throws Exception {
		LogUtil.d(REQUEST_URL + GAME_IMAGE_URL);
		HttpPost httpost = new HttpPost(GAME_URL);
		params.put("channel", Constants.channelId);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		StringBuffer sb = new StringBuffer();
		sb.append(REQUEST_URL).append(GAME_URL).append("?");
		if (params != null) {
			for (String key : params.keySet()) {
				nvps.add(new BasicNameValuePair(key, params.get(key) == null ? ""
						: params.get(key).toString()));
				LogUtil.e("key:" + key + ", value:" + params.get(key));
				sb.append(key).append("=").append(params.get(key)).append("&");
			}
			sb.deleteCharAt(sb.lastIndexOf("&"));
			LogUtil.e("请求", sb.toString());
			params.clear();
		}
		httpost.setEntity(new UrlEncodedFormEntity(nvps, UTF8));
		return execute(httpost);
	}

	private static String execute(HttpUriRequest req) throws Exception {
		long startTime = System.currentTimeMillis();
		String result = null;
		HttpResponse response = executeLoad(req);
		if (response != null) {
			int statusCode = response.getStatusLine().getStatusCode();
			LogUtil.d(RESPONSE_STATUS + statusCode);
			switch (statusCode) {
			case HttpStatus.SC_OK:
				// Only a 200 response has its body read, decoded as UTF-8.
				result = EntityUtils.toString(response.getEntity(), UTF8);
				break;
			default:
				if (response.getEntity() != null) {
					// Consuming the body of a non-200 response releases the connection back to the
					// shared client; result stays null, so the check below throws.
					response.getEntity().consumeContent();
				}
				break;
			}
		}
		long endTime = System.currentTimeMillis();
		long time = endTime - startTime;
		String info = "请求：Time:" + time + "-->:"
				+ String.valueOf(req.getURI());
		LogUtil.d(info);
		// A body of only whitespace counts as no data, the same as a failed status, and the
		// exception message carries the request URI.
		if (result == null || "".equals(result.trim())) {
			throw new NoDataException(
					"request not data :" + String.valueOf(req.getURI()));
		}
		LogUtil.d(RESPONSE_PARAMS + result);
		return result;
	}

	/**
	 * Uses one shared client from CustomerHttpClient and adds an Accept-Charset header asking for
	 * UTF-8 before each request; the response is returned unread, so the caller must consume its
	 * entity.
	 */
	public static HttpResponse executeLoad(HttpUriRequest req) throws Exception {
		HttpClient httpclient = CustomerHttpClient.getInstance();
		req.addHeader(ACCEPT, UTF8_ES);
		HttpResponse response = httpclient.execute(req);
		return response;
	}

	/**
	 * Posts the map as a JSON body to the new-comment list address and returns the body through
	 * execute.
	 */
	public static String postJSONJava(Map<String, Object> params, int whichUrl)
			throws Exception {
		LogUtil.d(REQUEST_URL + COMMENT_NEW_URL);
		HttpPost httpost = new HttpPost(COMMENT_NEW_URL);

		String json = JSON.toJSONString(params);
		params.clear();
		LogUtil.d("json==>" + json);
		StringEntity se = new StringEntity(json, UTF8);
		httpost.setEntity(se);
		httpost.setHeader(CONNECTION_JSON, APP_JSON);
		httpost.setHeader("Content-Type", APP_JSON);

		LogUtil.e("url==>", COMMENT_NEW_URL);
		LogUtil.e("post-->", json);
		return execute(httpost);
	}
	
	/**
	 * Maps the send index to a base address: 0 new list, 1 hot list, 2 reply, 3 comment, 4 praise;
	 * other values give an empty string.
	 */
	private static String getCommentUrl(int whichUrl){
		String s = "";
		switch (whichUrl) {
		case 0:
			s = COMMENT_NEW_URL1;
			break;
		case 1:
			s = COMMENT_HOT_URL;
			break;	
		case 2:
			s = COMMENT_REPLY_URL;
			break;	
		case 3:
			s = COMMENT_COMMENT_URL;
			break;	
		case 4:
			s = COMMENT_PRAISE_URL;
			break;	
		}
		return s;
	}

}
