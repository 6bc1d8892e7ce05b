/*
 * Lets the user set a new password after a verification step. The verification code and phone
 * number arrive as intent extras. The click handler checks the first entry's format and that both
 * entries match, then starts a background request carrying the new password, code and phone. The
 * activity closes when the reply code is "0". Fields carry the intent values and the confirmed
 * password from the handler to the task.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ValidUtil;

public class UpdatePasswordActivity extends AbstractActivity implements IBase {

	private Button complete;
	private EditText passwordOneEt;
	private EditText passwordTwoEt;
	private String passwordTwo;
	private String identifyingCodeStr;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.findpassword_btn));
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.activity_update_pwd);
		// These extras are passed unchanged to the remote request, so a missing extra reaches the
		// server as null.
		identifyingCodeStr = getIntent().getStringExtra(FindPasswordActivity.FINDPASSWORD_CODE);
		phone = getIntent().getStringExtra(FindPasswordActivity.PHONE);
		init();
		addListener();
	}

	@Override
	public void init() {
		passwordOneEt = (EditText) findViewById(R.id.password_one_et);
		passwordTwoEt = (EditText) findViewById(R.id.password_two_et);
		complete = (Button) findViewById(R.id.login);
		ModifyStyle.modifySendButton(UpdatePasswordActivity.this, complete);
	}

	@Override
	public void addListener() {
		complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String passwordOne = passwordOneEt.getText().toString();
				String validPasswordOne = ValidUtil.validPassword(passwordOne);
				// A returned message means the first entry failed validation, and it is shown to
				// the user as is.
				if (TextUtil.stringIsNotNull(validPasswordOne)) {// 如果第一次密码不合法
					showShortToastMessage(validPasswordOne);
				} else {// 校验第二次密码
					// Kept in a field because the background task reads it after this handler
					// returns.
					passwordTwo = passwordTwoEt.getText().toString();
					if (!passwordOne.equals(passwordTwo)) {// 判断两次密码是否一致
						showShortToastMessage(getString(R.string.pwd_diffrent));
					} else {
						updatePassword();
					}
				}
			}
		});
	}

	/**
	 * 修改密码
	 */
	private void updatePassword() {
		new MyAsyncTask<BaseVo>(UpdatePasswordActivity.this, true, "") {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().updatePassword(passwordTwo,
						identifyingCodeStr, phone);
			}

			@Override
			public void after(BaseVo result) {
				showShortToastMessage(result.getMessage());
				// Any other code leaves the screen open with the server message shown, so the user
				// can retry.
				if (result.getCode().equals("0")) {
					finish();
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

}
