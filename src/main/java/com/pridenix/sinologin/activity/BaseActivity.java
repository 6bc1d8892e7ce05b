/*
 * Every login screen gets a shared template with a title bar. onCreate installs the template and
 * looks up its title views. The overridden setContentView then puts a subclass's layout inside the
 * body container rather than replacing the whole window. A subclass must call super.onCreate
 * before setContentView, because mainBody is set only there.
 */
package com.pridenix.sinologin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;

/**
 * 登录模块界面基类：标题栏（返回、标题、右侧文字），子类的布局放在标题栏下面
 */
public abstract class BaseActivity extends Activity {
	protected TextView titleView;
	protected View templateButtonLeft;
	protected TextView titleRightText;
	private ViewGroup mainBody;
	private Toast mToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.login_template);
		mainBody = (ViewGroup) findViewById(R.id.view_mainBody);
		titleView = (TextView) findViewById(R.id.title_text);
		templateButtonLeft = findViewById(R.id.title_but_left);
		titleRightText = (TextView) findViewById(R.id.title_right_text);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The body is cleared first, so calling this twice leaves only the latest layout under the
		// title bar.
		mainBody.removeAllViews();
		getLayoutInflater().inflate(layoutResID, mainBody);
	}

	public void showShortToast(String msg) {
		// One Toast is reused, so a new message replaces the one on screen instead of queuing
		// behind it.
		if (mToast == null) {
			mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}
}
