/*
 * Changes the logged-in user's password. The submit listener checks three fields locally, then
 * changePwd sends the old and new values to the server on a MyAsyncTask. On success it clears the
 * stored user name and Constants.username and replaces this screen with LoginActivity; otherwise
 * it shows the server message. The commit button is disabled while a request runs and is
 * re-enabled by both the result and failure callbacks.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ValidUtil;

/**
 * Class: ResettingPasswordActivity.java 重置密码
 * 
 */
public class ResettingPasswordActivity extends AbstractActivity {

	/** 原密码 */
	EditText pwdOld;
	/** 新密码 */
	EditText pwdNew;
	/** 确认密码 */
	EditText pwdConfirm;
	/** 提交 */
	Button commit;
	/** 原密码 */
	String strOld;
	/** 新密码 */
	String strNew;
	/** 确认密码 */
	String strConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restting_pwd);
		titleView.setText(R.string.restting_pwd);
		templateButtonRight.setVisibility(View.INVISIBLE);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		pwdOld = (EditText) findViewById(R.id.password_old);
		pwdNew = (EditText) findViewById(R.id.password_new);
		pwdConfirm = (EditText) findViewById(R.id.password_confirm);
		commit = (Button) findViewById(R.id.commit);
		ModifyStyle.modifySendButton(this, commit);
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fields are read on each click and checked in order: each one's format via
				// validPassword, then old differing from new, then new matching confirm. The first
				// failure shows its message and returns, so identical old and new values are
				// reported before confirm is ever compared.
				strOld = pwdOld.getText().toString();
				strNew = pwdNew.getText().toString();
				strConfirm = pwdConfirm.getText().toString();
				String old = ValidUtil.validPassword(strOld);
				if (TextUtil.stringIsNotNull(old)) {
					showShortToastMessage(old);
					return;
				}
				String news = ValidUtil.validPassword(strNew);
				if (TextUtil.stringIsNotNull(news)) {
					showShortToastMessage(news);
					return;
				}
				String confirm = ValidUtil.validPassword(strConfirm);
				if (TextUtil.stringIsNotNull(confirm)) {
					showShortToastMessage(confirm);
					return;
				}
				if (strOld.equals(strNew)) {
					showShortToastMessage(getString(R.string.old_isame_new));
					return;
				}
				if (!strNew.equals(strConfirm)) {
					showShortToastMessage(getString(R.string.new_isnot_confim));
					return;
				}
				// Blocks repeat submits until after() or exception() makes the button clickable
				// again.
				commit.setClickable(false);
				Log.i("dd", String.valueOf(Constants.username));
				changePwd(strOld, strNew);
			}
		});

	}

	/**
	 * 重置密码
	 * 
	 * @param old
	 * @param news
	 */
	private void changePwd(final String old, final String news) {

		new MyAsyncTask<BaseVo>(true, this) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().changePwd(old, news);
			}

			@Override
			public void after(BaseVo result) {
				// Server code "0" means success. Any other code shows the server's message and
				// keeps the user on this screen with the fields unchanged.
				if (result.getCode().equals("0")) {
					// 重置密码成功 提醒用户
					showShortToastMessage(getString(R.string.feedback_success));
					// 删除用户数据
					SharedPreferenceUtil.saveUserName(ResettingPasswordActivity.this, null);
					// Clearing both the saved name and the in-memory Constants.username logs the
					// user out, which is why login comes next.
					Constants.username = null;
					// 跳转到登录页面
					Intent intent = new Intent(ResettingPasswordActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					showShortToastMessage(result.getMessage());
				}
				// Reached on both branches; after success the activity has already called
				// finish().
				commit.setClickable(true);
			}

			@Override
			public void exception() {
				commit.setClickable(true);

			}

		}.execute();
	}
}
