/*
 * Client for the account server. Each call builds a parameter map for a named endpoint on the
 * eager singleton behind getInstance, posts it with ConnectionUtil.post, and parses the JSON reply
 * with fastjson into BaseVo, PassportVo or LoginVo. When parsing throws, the fixed JsonException
 * reply is parsed into the same class, so a garbled reply still yields a vo with code 120.
 * Exceptions from the post itself are not caught and reach the caller. Code requests and code
 * checks share the findCode and validateLoginCode endpoints and are told apart by the "type"
 * value.
 */
package com.pridenix.sinologin.api;

import com.alibaba.fastjson.JSON;
import com.pridenix.sinologin.bean.BaseVo;
import com.pridenix.sinologin.bean.LoginVo;
import com.pridenix.sinologin.bean.PassportVo;
import com.pridenix.sinologin.http.ConnectionUtil;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SolveBugBean;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RemoteImpl implements IRemote {

	/**
	 * Created when the class loads; with the private constructor, this is the only instance
	 * getInstance can return.
	 */
	private static IRemote remote = new RemoteImpl();

	/**
	 * Fallback reply parsed in place of a reply that fastjson rejects; callers can tell it apart
	 * by code 120.
	 */
	private String JsonException = "{code:120,message:'数据异常'}";

	private RemoteImpl() {
	}

	public static IRemote getInstance() {
		return remote;
	}

	/**
	 * Turns any value into text with String.valueOf, so null becomes "null", then URL-encodes it
	 * as UTF-8; for example "a b&c" becomes "a+b%26c".
	 */
	private static String enc(Object value) throws Exception {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * 登陆
	 */
	@Override
	public BaseVo login(String phone, String password, String proIden) throws Exception {
		BaseVo vo = null;
		String index = "login";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", phone);
		params.put("pwd", password);
		params.put("proIden", proIden);
		// Only parsing is guarded; an exception thrown by the post leaves the method through its
		// throws clause.
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * 获取验证码
	 */
	@Override
	public BaseVo getIdentifyinCode(String phone) throws Exception {
		BaseVo vo = null;
		String index = "findCode";
		Map<String, Object> params = new HashMap<String, Object>();
		// The number is sent under both "phone" and "userName"; type "1" here pairs with type "1"
		// in verifyIdentifyinCode.
		params.put("phone", phone);
		params.put("userName", phone);
		params.put("type", "1");
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * 完成注册
	 */
	@Override
	public BaseVo completeReight(String phone, String password, String proIden, String inviteCode)
			throws Exception {
		BaseVo vo = null;
		String index = "registeredUser";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", phone);
		params.put("pwd", password);
		params.put("proIden", proIden);
		params.put("channel", Constants.channelId);
		// Fixed registration values: type 2 and sex 0 are sent as integers, nickname and
		// thridPlatform as empty strings, and the channel comes from Constants.channelId.
		params.put("type", 2);
		params.put("nickname", "");
		params.put("phone", phone);
		params.put("sex", 0);
		params.put("thridPlatform", "");
		params.put("inviteCode", inviteCode);
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * 验证验证码
	 */
	@Override
	public BaseVo verifyIdentifyinCode(String phone, String vcode) throws Exception {
		BaseVo vo = null;
		String index = "validateLoginCode";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", phone);
		params.put("vcode", vcode);
		params.put("type", "1");
		// Unlike the other code checks, proIden comes from Constants rather than from a parameter.
		params.put("proIden", Constants.proIden);
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	@Override
	public BaseVo alterPassword(String id, String oldPwd, String newPwd) throws Exception {
		BaseVo vo = null;
		// updatePwd identifies the user by id and needs the old password, unlike the updateAppPwd
		// reset further down.
		String index = "updatePwd";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("oldPwd", oldPwd);
		params.put("newPwd", newPwd);
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	@Override
	public BaseVo NoPasswordLoginCode(String username) throws Exception {
		BaseVo vo = null;
		String index = "findCode";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", username);
		// Type "3" here pairs with type "3" in NoPasswordLogin; no "phone" key is sent with this
		// request.
		params.put("type", "3");
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	@Override
	public BaseVo NoPasswordLogin(String username, String vcode, String proIden) throws Exception {
		BaseVo vo = null;
		String index = "validateLoginCode";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", username);
		params.put("vcode", vcode);
		params.put("proIden", proIden);
		params.put("type", "3");
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	@Override
	public BaseVo sendForgetIdentifyinCode(String phone) throws Exception {
		BaseVo vo = null;
		String index = "findCode";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", phone);
		params.put("phone", phone);
		// Type "2" here pairs with type "2" in verifyForgetIdentifyinCode.
		params.put("type", "2");
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	@Override
	public BaseVo verifyForgetIdentifyinCode(String username, String vcode, String proIden)
			throws Exception {
		BaseVo vo = null;
		String index = "validateLoginCode";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", username);
		params.put("vcode", vcode);
		params.put("proIden", proIden);
		params.put("type", "2");
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}
	/**
	 * 忘记密码---重置密码
	 */
	@Override
	public BaseVo alterForgetPasswordCode(String phone, String pwd) throws Exception {
		BaseVo vo = null;
		// Sends only the user name and new password to updateAppPwd; no code is part of this
		// request.
		String index = "updateAppPwd";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", phone);
		params.put("pwd", pwd);
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}
	
	@Override
	public LoginVo phpLoginSubmitData(String phone, String pwd,
			String invite) throws Exception {
		LoginVo vo = null;
		// Built by hand as a form string instead of a map. The phone, the SolveBugBean user fields
		// and the icon are URL-encoded through enc, while lat, lng and channel are appended as
		// they are. The string then goes to ConnectionUtil.send with "post" and 2.
		String json = ConnectionUtil.send("por=9000&userName="+enc(phone)+"&userId="+
					enc(SolveBugBean.userId)+"&sex="+enc(SolveBugBean.pSex)+"&nickName="+
					enc(SolveBugBean.nickname)+"&token=YOUR_TOKEN&src="+enc(Constants.userIcon)+
							"&lat="+Constants.latitude+"&lng="+Constants.lontitude+
							"&channel="+Constants.channelId, "post", 2);
		try {
			vo = JSON.parseObject(json, LoginVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, LoginVo.class);
		}
		return vo;
	}
	
	@Override
	public PassportVo sinoPassportData(String type) throws Exception {
		PassportVo vo = null;
		// Used by UserAgreeActivity with type "1"; the reply is read as a PassportVo carrying the
		// title and content.
		String index = "getAgreement";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		String json = ConnectionUtil.post(index, params);
		try {
			vo = JSON.parseObject(json, PassportVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, PassportVo.class);
		}
		return vo;
	}
	
}
