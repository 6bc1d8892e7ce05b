/*
 * First registration step: it prefills a random six-digit nickname and a random eight-digit
 * password, both editable. A TextWatcher trims the nickname as the user types once its weighted
 * length passes 12. On Next it validates both values and passes them as Intent extras to
 * ReightActivity. The other button opens LoginActivity instead.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.util.IntentUtil;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ValidUtil;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Class: ReightFirstActivity.java 注册1界面
 * 
 */
public class ReightFirstActivity extends AbstractActivity implements IBase, View.OnClickListener {
	/** 注册：昵称 */
	private EditText reightNickname;
	/** 注册：密码 */
	private EditText reightPasswrod;
	/** 注册:去登陆 */
	private Button login;
	/** 注册：下一步 */
	private Button reightFirstNext;
	/** 注册：昵称值 */
	private String nickname;
	/** 注册：密码值 */
	private String password;
	/** 注册：昵称Key */
	public static final String NICKNAME = "nickname";
	/** 注册：密码Key */
	public static final String PASSWROD = "password";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_reight);
		
		// Adds this screen to the shared IntentUtil.ALL_ACTIVITY list, which SettingActivity also
		// joins. The null check skips this when the list is absent.
		if (IntentUtil.ALL_ACTIVITY != null) {
			IntentUtil.ALL_ACTIVITY.add(this);
		}
		titleView.setText(R.string.reight);
		templateButtonRight.setVisibility(View.INVISIBLE);
		init();
		addListener();
		// 8-digit default password
		reightPasswrod.setText(String.valueOf(new SecureRandom().nextInt(90000000) + 10000000));
		// Math.random() lies in [0,1), so random*9+1 lies in [1,10), and multiplying by 100000 and
		// truncating gives 100000..999999. For example, 0.5 gives (4.5+1)*100000 = 550000.
		reightNickname.setText(String.valueOf((int)((Math.random() * 9+1) * 100000)));
		// Puts both cursors after the prefilled text, so typing appends to it.
		reightPasswrod.setSelection(reightPasswrod.getText().length());
		reightNickname.setSelection(reightNickname.getText().length());
	}

	@Override
	public void init() {
		login = (Button) findViewById(R.id.login);
		reightFirstNext = (Button) findViewById(R.id.reight_first_next);
		reightNickname = (EditText) findViewById(R.id.reight_nickname);
		reightPasswrod = (EditText) findViewById(R.id.reight_passwrod);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ModifyStyle.modifySendButton(this, reightFirstNext);
	}

	@Override
	public void addListener() {
		login.setOnClickListener(this);
		reightFirstNext.setOnClickListener(this);
		reightNickname.addTextChangedListener(new TextWatcher() {
			// Keeps the whole text from the latest onTextChanged call, because afterTextChanged
			// measures that rather than its own argument.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = reightNickname.getSelectionStart();
				selectionEnd = reightNickname.getSelectionEnd();
				 Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
				 int count = 0;
			        for(int i=0;i<temp.length();i++){
			            String ss = temp.toString().substring(i, i+1);
			            Matcher matcher = p.matcher(ss);
			            if(matcher.matches()){
			                count++;
			            }
			        }
				// getBytes() uses the default charset, UTF-8 on Android, where each such character
				// takes 3 bytes. Subtracting count weighs it as 2 and an ASCII character as 1,
				// against a limit of 12. For example, 6 Chinese characters give 18-6 = 12 and
				// stay, while 7 give 21-7 = 14 and are trimmed.
				if (temp.toString().getBytes().length - count > 12) {
					// Removes the character just before the cursor, the one just typed. The
					// setText call re-runs this watcher, which changes nothing once the weighted
					// length is within 12.
					s.delete(selectionStart - 1, selectionEnd);
					reightNickname.setText(s);
					reightNickname.setSelection(reightNickname.getText().length());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.reight_first_next:
			nickname = reightNickname.getText().toString();
			password = reightPasswrod.getText().toString();
			// A non-empty result from validPassword is an error message and stops the step.
			// Because the password is checked first, only its message appears when both values are
			// bad.
			String validPassword = ValidUtil.validPassword(password);
			if (TextUtil.stringIsNotNull(validPassword)) {
				showShortToastMessage(validPassword);
			} else if (TextUtil.stringIsNull(nickname)) {
				showShortToastMessage(getString(R.string.reight_null_nickname));
			} else {
				// Only this branch sets intent, so a failed check leaves it null and no screen
				// starts.
				intent = new Intent(this, ReightActivity.class);
				intent.putExtra(NICKNAME, nickname);
				intent.putExtra(PASSWROD, password);
			}
			break;
		case R.id.login:
			intent = new Intent(this, LoginActivity.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

}
