// Server replacement: the account operations of the main API (500-506) and of the passport service.
package stubserver;

import static stubserver.StubServer.reply;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

public class Accounts implements StubServer.Module {

	private StubServer s;
	private JSONObject seed;

	@Override
	public void register(StubServer server) {
		s = server;
		seed = s.seed.getJSONObject("accounts");
		for (Object o : seed.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			addUser(u.getString("userName"), u.getString("pwd"), u.getString("nickname"), u.getString("sex"));
		}

		// main API: register, find password, change password
		s.api("502", r -> s.user(r.p("phone")) != null ? reply("3", "该手机号已注册") : sendCode(r.p("phone"), "0"));
		s.api("505", r -> s.user(r.p("phone")) == null ? reply("3", "该手机号未注册") : sendCode(r.p("phone"), "0"));
		s.api("501", r -> {
			String phone = r.p("userName");
			if (s.user(phone) != null) {
				return reply("3", "该手机号已注册");
			}
			if (!codeOk(phone, r.p("code"))) {
				return codeError(phone);
			}
			s.smsCodes.remove(phone);
			User u = addUser(phone, r.p("passWord"), r.p("nickName"), "0");
			s.sessions.add(phone);
			return userReply(reply("0", "注册成功"), u);
		});
		s.api("500", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "该用户不存在");
			}
			if (!u.pwd.equals(r.p("pwd"))) {
				return reply("1", "密码错误");
			}
			s.sessions.add(u.userName);
			return userReply(reply("0", "登录成功"), u);
		});
		s.api("503", r -> codeOk(r.p("phone"), r.p("code")) ? reply("0", "验证成功") : codeError(r.p("phone")));
		s.api("504", r -> {
			User u = s.user(r.p("number"));
			if (u == null) {
				return reply("3", "该手机号未注册");
			}
			if (!codeOk(u.userName, r.p("code"))) {
				return codeError(u.userName);
			}
			s.smsCodes.remove(u.userName);
			u.pwd = r.p("newPass");
			return reply("0", "密码修改成功");
		});
		s.api("506", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("3", "该用户不存在");
			}
			if (!u.pwd.equals(r.p("oldPass"))) {
				return reply("1", "原密码错误");
			}
			u.pwd = r.p("newPass");
			s.sessions.remove(u.userName);
			return reply("0", "密码修改成功，请重新登录");
		});

		// passport service
		s.vendor("findCode", r -> {
			boolean known = s.user(r.p("userName")) != null;
			if (r.p("type").equals("1") && known) {
				return reply("101", "该手机号已存在");
			}
			if (!r.p("type").equals("1") && !known) {
				return reply("100", "该手机号不存在");
			}
			return sendCode(r.p("userName"), "1");
		});
		s.vendor("validateLoginCode", r -> {
			String phone = r.p("userName");
			if (!r.p("type").equals("3")) {
				return codeOk(phone, r.p("vcode")) ? reply("1", "验证成功") : codeError(phone);
			}
			if (!seed.getJSONArray("products").contains(r.p("proIden"))) {
				return reply("103", "无此登录接口权限");
			}
			if (s.user(phone) == null) {
				return reply("100", "该手机号不存在");
			}
			if (!codeOk(phone, r.p("vcode"))) {
				return codeError(phone);
			}
			s.smsCodes.remove(phone);
			s.sessions.add(phone);
			return result(reply("1", "登录成功"), s.user(phone));
		});
		s.vendor("login", r -> {
			User u = s.user(r.p("userName"));
			if (!seed.getJSONArray("products").contains(r.p("proIden"))) {
				return reply("103", "无此登录接口权限");
			}
			if (u == null) {
				return reply("100", "该手机号不存在");
			}
			if (!u.pwd.equals(r.p("pwd"))) {
				return reply("102", "密码错误");
			}
			s.sessions.add(u.userName);
			return result(reply("1", "登录成功"), u);
		});
		s.vendor("registeredUser", r -> {
			if (s.user(r.p("userName")) != null) {
				return reply("101", "该手机号已存在");
			}
			User u = addUser(r.p("userName"), r.p("pwd"), r.p("nickname"), r.p("sex"));
			u.channel = r.p("channel");
			return result(reply("1", "注册成功"), u);
		});
		s.vendor("getAgreement", r -> {
			JSONObject agreement = seed.getJSONObject("agreements").getJSONObject(r.p("type"));
			if (agreement == null) {
				return reply("1", "没有该须知");
			}
			JSONObject o = reply("0", "");
			o.put("title", agreement.getString("title"));
			o.put("content", agreement.getString("content"));
			return o;
		});
		// login sync after every passport login (parameters in the query string, unencoded)
		s.vendorApp("9000", r -> {
			User u = s.user(r.p("userName"));
			if (u == null) {
				return reply("1", "该用户不存在");
			}
			if (!r.p("channel").isEmpty()) {
				u.channel = r.p("channel");
			}
			JSONObject o = reply("0", "同步成功");
			o.put("user_name", u.userName);
			o.put("nick_name", u.nickname);
			o.put("img", u.src);
			o.put("id", u.id);
			o.put("userid", u.id);
			o.put("sex", u.sex);
			o.put("jifen", String.valueOf(u.coins));
			o.put("coin", String.valueOf(u.coins));
			o.put("remark", u.resume);
			o.put("tag", "");
			o.put("email", "");
			o.put("quyu", u.city);
			o.put("channel", u.channel);
			o.put("shengri", u.birthday);
			o.put("background", u.background);
			return o;
		});
	}

	public User addUser(String phone, String pwd, String nickname, String sex) {
		User u = new User();
		u.id = s.newId();
		u.userName = phone;
		u.pwd = pwd;
		u.nickname = nickname == null || nickname.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickname;
		u.sex = sex == null || sex.isEmpty() ? "0" : sex;
		u.src = seed.getString("avatar");
		u.inviteCode = "ZZL" + u.id;
		s.users.put(phone, u);
		return u;
	}

	private JSONObject sendCode(String phone, String okCode) {
		s.smsCodes.put(phone, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
		return reply(okCode, "验证码已发送");
	}

	private boolean codeOk(String phone, String code) {
		return !code.isEmpty() && code.equals(s.smsCodes.get(phone));
	}

	private JSONObject codeError(String phone) {
		return reply("2", s.smsCodes.containsKey(phone) ? "验证码错误" : "请先获取验证码");
	}

	private static JSONObject userReply(JSONObject o, User u) {
		o.put("userName", u.userName);
		o.put("userId", u.id);
		o.put("imgUrl", u.src);
		o.put("invite_code", u.inviteCode);
		o.put("nickName", u.nickname);
		return o;
	}

	private static JSONObject result(JSONObject o, User u) {
		JSONObject user = new JSONObject(true);
		user.put("userName", u.userName);
		user.put("nickname", u.nickname);
		user.put("src", u.src);
		user.put("id", u.id);
		user.put("sex", u.sex);
		o.put("result", user);
		return o;
	}
}
