/*
 * Runs a phone-and-password login screen. Two text watchers validate the fields and enable the
 * login button only when both pass; a click on it checks connectivity, then a background task
 * sends the credentials with the channel id. On result code "1" the user fields are saved to
 * preferences and copied into static holders in Constants, SolveBugBean and SinoStore, and a
 * dialog is shown. Both dialog buttons call submitData, whose second request saves a wider profile
 * under the p-prefixed keys on code "0". The phone and password fields are state shared by the
 * watchers and both requests.
 */
package com.pridenix.sinologin.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.sinologin.activity.BaseActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.bean.BaseVo;
import com.pridenix.sinologin.bean.LoginVo;
import com.pridenix.sinologin.bean.UserInfoVo;
import com.pridenix.sinologin.dialog.LoginDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.IntentUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ValidUtil;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.mycenter.FindPasswordActivity;
import com.pridenix.zaizheli.activity.mycenter.ReightFirstActivity;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.config.SolveBugBean;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements IBase,View.OnClickListener {

	// SharedPreferences 键名
	public static String pUsername = "USERNAME";
	/**
	 * submitData writes each of these keys, and it also assigns the same values to the same-named
	 * fields of Constants.
	 */
	public static String pJifen = "JIFEN";
	public static String pId = "ID";
	public static String pSex = "SEX";
	public static String pImg = "IMG";
	public static String pNickname = "NICKNAME";
	public static String pBackground = "BACKGROUND";
	public static String pRemark = "REMARK";
	public static String pTag = "TAG";
	public static String pShengri = "SHENGRI";
	public static String pEmail = "EMAIL";
	public static String pQuyu = "QUYU";
	public static String pUserid = "USERID";
	public static String pChannel = "CHANNEL";
	public static String pCoin = "COIN";

	/**
	 * Starts unclickable in init, and after that only the two text watchers change its
	 * clickability and background.
	 */
	private Button login;

	private EditText loginPhone;

	private EditText loginPassword;

	private TextView loginFontPasswordLl;
	/**
	 * Cached by the watchers on every edit and read later by both background requests, so the
	 * requests send the text as last edited rather than re-reading the views.
	 */
	private String phone;
	private String password;
	private TextView nohave_pwd_login_tv;

	private RelativeLayout knowpassport;


	/**
	 * Each flag is true only after the latest edit of its field produced no validation message,
	 * and the button is enabled only when both are true.
	 */
	private boolean phoneflag = false;
	private boolean passwordflag = false;


	private UserInfoVo userInFv;
	/**
	 * Copied from Constants.proIden in onCreate and sent with every login request.
	 */
	private String proIden;//渠道号


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registering here lets IntentUtil track this screen; the dialog's cancle path calls
		// IntentUtil.finishActivityAll.
		if (IntentUtil.ALL_ACTIVITY != null) {
			IntentUtil.ALL_ACTIVITY.add(this);
		}
		titleView.setText(R.string.login);
		templateButtonLeft.setVisibility(View.VISIBLE);
		titleRightText.setVisibility(View.VISIBLE);
		proIden = Constants.proIden;
		// init must run first, because addListener attaches listeners to the views that init looks
		// up.
		init();
		addListener();
	}

	@Override
	public void init() {
		login = (Button) findViewById(R.id.login);
		login.setClickable(false);
		loginPhone = (EditText) findViewById(R.id.login_phone);
		loginPassword = (EditText) findViewById(R.id.login_password);
		loginFontPasswordLl = (TextView) findViewById(R.id.forget_pwd_tv);
		nohave_pwd_login_tv = (TextView) findViewById(R.id.nohave_pwd_login_tv);
	    knowpassport = (RelativeLayout) findViewById(R.id.know_passport);
	}

	@Override
	public void addListener() {
		titleRightText.setOnClickListener(this);
		templateButtonLeft.setOnClickListener(this);
		login.setOnClickListener(this);
		nohave_pwd_login_tv.setOnClickListener(this);
		knowpassport.setOnClickListener(this);
		loginFontPasswordLl.setOnClickListener(this);

		loginPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				phone = loginPhone.getText().toString();
				String validPhone = ValidUtil.validPhone(phone);
				// A non-empty message from the validator means the phone is invalid, so the button
				// is disabled and greyed. Otherwise the button is enabled only if the password is
				// already valid. For example, typing a valid phone with an empty password leaves
				// the button off, and typing a valid password afterwards turns it on.
				if (TextUtil.stringIsNotNull(validPhone)) {
					phoneflag = false;
					login.setClickable(false);
					login.setBackgroundResource(R.drawable.nottouch_button);
				} else {
					phoneflag = true;
					if (passwordflag) {
						login.setClickable(true);
						login.setBackgroundResource(R.drawable.apply_btn_selector_moring);
					}
				}
			}
		});

		loginPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				password = loginPassword.getText().toString();
				String validPassword = ValidUtil.validPassword(password);
				// Mirrors the phone watcher. A valid password enables the button only when
				// phoneflag is already true, and an invalid one disables it whatever the phone
				// state.
				if (TextUtil.stringIsNotNull(validPassword)) {
					passwordflag = false;
					login.setClickable(false);
					login.setBackgroundResource(R.drawable.nottouch_button);
				} else {
					passwordflag = true;
					if (phoneflag) {
						login.setClickable(true);
						login.setBackgroundResource(R.drawable.apply_btn_selector_moring);
					}
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_right_text:// 注册
			intent = new Intent(LoginActivity.this, ReightFirstActivity.class);
			break;
		case R.id.title_but_left:
			this.finish();
			break;
		case R.id.login:
			if (passwordflag & phoneflag) {
				if (passwordflag & phoneflag) {
					// Connectivity is checked before any request is made.
					ConnectivityManager conn = (ConnectivityManager) this
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = conn.getActiveNetworkInfo();
					// If there is no active network, or it is not connected, the user gets a toast
					// and the method returns without calling login.
					if (info == null || !info.isConnected()) {
						showShortToast("您的手机没有联网，请打开手机网络！");
						return;
					}
					login();
				}
			}
			break;
		case R.id.nohave_pwd_login_tv:
			intent = new Intent(LoginActivity.this, NoPasswordQuicklyLoginActivity.class);
			break;
		case R.id.forget_pwd_tv:
			intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
        	break;
		case R.id.know_passport:
			intent = new Intent(LoginActivity.this, UserAgreeActivity.class);
			break;

		}
		// Only the navigation cases set an intent; the back and login cases leave it null, so
		// nothing is started for them.
		if(intent!=null){
			startActivity(intent);
		}

	}
	/**
	 * MyAsyncTask shows the logining message; before performs the remote call and after handles
	 * its returned BaseVo.
	 */
	private void login() {
		new MyAsyncTask<BaseVo>(LoginActivity.this,
				getString(R.string.logining)) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().login(phone, password, proIden );
			}
			@Override
			public void after(BaseVo result) {
				// Code "1" means success: the dialog is shown first, and then the returned user
				// info is stored in preferences and static fields.
				if (result.getCode().equals("1")) {
					dialog();
					UserInfoVo info = result.getResult();

					SharedPreferenceUtil.saveUserName(LoginActivity.this,
							info.getUserName());
					SharedPreferenceUtil.saveNickName(LoginActivity.this,
							info.getNickname());
					SharedPreferenceUtil.saveUserIcon(LoginActivity.this,
							info.getSrc());

					SharedPreferenceUtil.saveUserId(LoginActivity.this,
							info.getId());
					SharedPreferenceUtil.saveUserSex(LoginActivity.this,
							info.getSex());

					// 赋值给常量
					Constants.nickName = info.getNickname();
					Constants.username = info.getUserName();
					Constants.userId = info.getId();
					Constants.userIcon = info.getSrc();
					Constants.pSex = info.getSex();
					// solveBugBean数据赋值
					SolveBugBean.nickname = info.getNickname();
					SolveBugBean.username = info.getUserName();
					SolveBugBean.userId = info.getId();
					SolveBugBean.pSex = info.getSex();
					SolveBugBean.userIcon =info.getSrc();
					// The same id is passed for both of the first two arguments, with the literal
					// "0" as the last.
					SinoStore.initData(info.getId(),info.getId(),info.getUserName(),info.getNickname(),"0");


				} else if (result.getCode().equals("102")) {
					showShortToast(getString(R.string.password_error));
					loginPassword.setText("");
				} else if (result.getCode().equals("100")) {
					loginPassword.setText("");
					loginPhone.setText("");
					showShortToast(getString(R.string.no_exist_user));
				} else if(result.getCode().equals("103")){
					showShortToast(getString(R.string.no_login_permission));
				}
				else {
					showShortToast(getString(R.string.login_failed));
					loginPassword.setText("");
				}
			}
			// Left empty, so on failure this screen changes neither its fields nor the button.
			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * 登录成功后的弹出框
	 */
	private void dialog() {
		// sure calls submitData and then finishes this screen. cancle calls submitData, then
		// IntentUtil.finishActivityAll, then starts UserAgreeActivity. submitData only starts its
		// task, so those steps run before the second response arrives.
		LoginDialog dialog = new LoginDialog(LoginActivity.this);
		dialog.setCallBack(new LoginDialog.CallBack() {

			@Override
			public void sure() {

				// 继续 认证通行证
				submitData();
				finish();
				showShortToast("登录成功，跳转首页面");
			}

			@Override
			public void cancle() {

				//立即绑定通行证
				submitData();
				IntentUtil.finishActivityAll();
				Intent accountIntent = new Intent(LoginActivity.this, UserAgreeActivity.class);
				startActivity(accountIntent);

			}
		});
		// A touch outside the dialog does not dismiss it, so one of its two callbacks has to be
		// chosen.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * 认证成功
	 */
	private void submitData() {
		new MyAsyncTask<LoginVo>(false, LoginActivity.this) {

			@Override
			public LoginVo before(Void... params) throws Exception {
				// Resends the phone and password cached by the watchers, with an empty string as
				// the third argument.
				return RemoteImpl.getInstance().phpLoginSubmitData(phone, password, "");
			}

			@Override
			public void after(LoginVo result) {
				// Success here is code "0", unlike the "1" that login checks.
				if (result.getCode().equals("0")) {

					SharedPreferenceUtil.saveString(LoginActivity.this,
							pUsername, result.getUser_name());
					SharedPreferenceUtil.saveString(LoginActivity.this,
							pNickname, result.getNick_name());
					SharedPreferenceUtil.saveString(LoginActivity.this,
							pImg, result.getImg());
					SharedPreferenceUtil.saveString(LoginActivity.this, pId,
							result.getId());
					SharedPreferenceUtil.saveString(LoginActivity.this, pSex,
							result.getSex());
					SharedPreferenceUtil.saveString(LoginActivity.this,
							pJifen, result.getJifen());
					SharedPreferenceUtil.saveString(LoginActivity.this,
							pRemark, result.getRemark());
					SharedPreferenceUtil.saveString(LoginActivity.this, pTag,
							result.getTag());
					SharedPreferenceUtil.saveString(LoginActivity.this, pUserid,
							result.getUserid());
					SharedPreferenceUtil.saveString(LoginActivity.this, pEmail,
							result.getEmail());
					SharedPreferenceUtil.saveString(LoginActivity.this, pQuyu,
							result.getQuyu());
					SharedPreferenceUtil.saveString(LoginActivity.this,
							pChannel, result.getChannel());
					SharedPreferenceUtil.saveString(LoginActivity.this, pCoin,
							result.getCoin());
					SharedPreferenceUtil.saveString(LoginActivity.this,
							pShengri, result.getShengri());
					SharedPreferenceUtil.saveString(LoginActivity.this,
							pBackground, result.getBackground());

					// Constants.pSex was already set in login from the first response; here it is
					// overwritten with this response's sex value.
					Constants.pUsername = result.getUser_name();
					Constants.pJifen = result.getJifen();
					Constants.pId = result.getId();
					Constants.pSex = result.getSex();
					Constants.pImg =result.getImg();
					Constants.pNickname = result.getNick_name();
					Constants.pBackground = result.getBackground();
					Constants.pRemark = result.getRemark();
					Constants.pTag = result.getTag();
					Constants.pShengri = result.getShengri();
					Constants.pEmail = result.getEmail();
					Constants.pQuyu = result.getQuyu();
					Constants.pUserid = result.getUserid();
					Constants.pChannel = result.getChannel();
					Constants.pCoin = result.getCoin();

					Log.i("animee", "success9000");
				}else{
					// For any other code, the server's message is shown as a toast and nothing is
					// saved.
					showShortToast(result.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to the base class; no request codes are handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
