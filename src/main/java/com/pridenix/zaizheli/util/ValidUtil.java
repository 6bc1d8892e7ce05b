package com.pridenix.zaizheli.util;

/**
 * 输入校验：通过时返回""，否则返回要提示的信息
 */
public class ValidUtil {

	public static String validPhone(String phone) {
		if (TextUtil.stringIsNull(phone)) {
			return "手机号不能为空";
		}
		if (!phone.matches("1[3-9]\\d{9}")) {
			return "请输入正确的手机号";
		}
		return "";
	}

	public static String validEmail(String email) {
		if (TextUtil.stringIsNull(email)) {
			return "邮箱不能为空";
		}
		if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			return "请输入正确的邮箱";
		}
		return "";
	}

	public static String validPassword(String password) {
		if (TextUtil.stringIsNull(password)) {
			return "密码不能为空";
		}
		if (password.length() < 6 || password.length() > 16) {
			return "密码长度为6-16位";
		}
		return "";
	}

	public static String validIdentifyingCode(String code) {
		if (TextUtil.stringIsNull(code)) {
			return "验证码不能为空";
		}
		if (!code.matches("\\d{4,6}")) {
			return "请输入正确的验证码";
		}
		return "";
	}

	public static String validRealName(String name) {
		if (TextUtil.stringIsNull(name)) {
			return "姓名不能为空";
		}
		if (!name.matches("[\u4e00-\u9fa5a-zA-Z·]{1,6}")) {
			return "请输入正确的姓名";
		}
		return "";
	}

	public static String validCity(String city) {
		if (TextUtil.stringIsNull(city)) {
			return "城市不能为空";
		}
		if (city.length() > 10) {
			return "城市不能超过10个字";
		}
		return "";
	}

	public static String validMySynopsis(String synopsis) {
		if (TextUtil.stringIsNull(synopsis)) {
			return "个人简介不能为空";
		}
		if (synopsis.length() > 30) {
			return "个人简介不能超过30个字";
		}
		return "";
	}
}
