package com.pridenix.sinologin.api;

import com.pridenix.sinologin.bean.BaseVo;
import com.pridenix.sinologin.bean.LoginVo;
import com.pridenix.sinologin.bean.PassportVo;

/**
 * 通行证接口
 */
public interface IRemote {
	/** 登陆 */
	public BaseVo login(String phone, String password, String proIden) throws Exception;

	/** 获取注册验证码 */
	public BaseVo getIdentifyinCode(String phone) throws Exception;

	/** 完成注册 */
	public BaseVo completeReight(String phone, String password, String proIden, String inviteCode) throws Exception;

	/** 验证注册验证码 */
	public BaseVo verifyIdentifyinCode(String phone, String vcode) throws Exception;

	/** 修改密码 */
	public BaseVo alterPassword(String id, String oldPwd, String newPwd) throws Exception;

	/** 获取免密登录验证码 */
	public BaseVo NoPasswordLoginCode(String username) throws Exception;

	/** 免密登录 */
	public BaseVo NoPasswordLogin(String username, String vcode, String proIden) throws Exception;

	/** 获取忘记密码验证码 */
	public BaseVo sendForgetIdentifyinCode(String phone) throws Exception;

	/** 验证忘记密码验证码 */
	public BaseVo verifyForgetIdentifyinCode(String username, String vcode, String proIden) throws Exception;

	/** 忘记密码---重置密码 */
	public BaseVo alterForgetPasswordCode(String phone, String pwd) throws Exception;

	/** 登录后同步用户数据 */
	public LoginVo phpLoginSubmitData(String phone, String pwd, String invite) throws Exception;

	/** 通行证须知 */
	public PassportVo sinoPassportData(String type) throws Exception;
}
