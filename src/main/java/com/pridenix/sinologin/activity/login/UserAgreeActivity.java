/*
 * Shows the agreement screen: onCreate registers the activity in IntentUtil.ALL_ACTIVITY when that
 * list exists and sets up the title bar. init then looks up the title and body views and starts
 * fetching the agreement. addListener lets the left title button close the screen.
 */
package com.pridenix.sinologin.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.sinologin.activity.BaseActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.bean.PassportVo;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.IntentUtil;
import com.pridenix.zaizheli.R;

public class UserAgreeActivity extends BaseActivity implements IBase{
		private TextView title,message;
		/**
		 * Passed unchanged as the "type" of the getAgreement request.
		 */
		private String type = "1";
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_knowpassport);
			if (null != IntentUtil.ALL_ACTIVITY) {
				IntentUtil.ALL_ACTIVITY.add(this);
			}
			titleView.setText(R.string.user_agree);
			templateButtonLeft.setVisibility(View.VISIBLE);
			titleRightText.setVisibility(View.INVISIBLE);
			init();
			addListener();
		}
		@Override
		public void init() {
			title = (TextView) findViewById(R.id.tv_title);
			message = (TextView) findViewById(R.id.tv_message);
			// The views are looked up before the request starts, so after() has both fields to
			// write into.
			getMessageData();
		}
		@Override
		public void addListener() {
			templateButtonLeft.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		/**
		 * 获取护照须知数据
		 */
		private void getMessageData() {
			new MyAsyncTask<PassportVo>(true,UserAgreeActivity.this) {
				@Override
				public PassportVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().sinoPassportData(type);
				}
				@Override
				public void after(PassportVo result) {
					// Only code "0" fills the views; any other code, including RemoteImpl's 120
					// fallback, leaves the layout text in place.
					if(result.getCode().equals("0")){
						title.setText(result.getTitle());
						message.setText(result.getContent());
					}
				}
				@Override
				public void exception() {
				}
			}.execute();
		}
	}
