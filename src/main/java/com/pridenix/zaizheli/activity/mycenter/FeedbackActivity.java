/*
 * Collects feedback text and a contact string, checks that both are filled and that the contact
 * passes at least one of the phone or email checks, then submits them with Constants.username in a
 * background task. The right title button is the send control: it is made unclickable while a
 * request runs and clickable again when the task returns or fails. A successful result closes the
 * screen.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ValidUtil;

/**
 * 意见反馈类
 */
public class FeedbackActivity extends AbstractActivity {
	EditText edtContent;//意见反馈内容
	EditText edtContacts;//联系方式内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.feedback);
		setContentView(R.layout.activity_feedback);
		titleTvRight.setBackgroundResource(R.drawable.public_title_btn_send_normal);//发送图标
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content=edtContent.getText().toString();
				String contacts=edtContacts.getText().toString();
				if(TextUtil.stringIsNull(content)){
					showShortToastMessage(getString(R.string.feedback_notnull));
				}else if(TextUtil.stringIsNull(contacts)){
					showShortToastMessage(getString(R.string.connection_notnull));
				}else{
					String phone=ValidUtil.validPhone(contacts);
					String email=ValidUtil.validEmail(contacts);
					// validPhone and validEmail return non-empty text when their check fails, so
					// the contact is rejected only when both fail; for example, an email address
					// fails the phone check but passes the email check and is sent.
					if(TextUtil.stringIsNotNull(phone)&&TextUtil.stringIsNotNull(email)){
						showShortToastMessage(getString(R.string.connection_error));
					}else{
						commitFeedBack(Constants.username,content,contacts);
						// Blocks repeat sends until after() or exception() makes the button
						// clickable again.
						templateButtonRight.setClickable(false);
					}
				}
				
			}
		});
		init();
	}

	private void init() {
		edtContent=(EditText) findViewById(R.id.feedback_contont);//意见反馈内容
		edtContacts=(EditText) findViewById(R.id.feedback_contants);//联系方式内容
		
	}

	/**
	 * 意见反馈提交
	 */
	private void commitFeedBack(final String username,final String content,final String contats){
		MyAsyncTask<BaseVo> load=new MyAsyncTask<BaseVo>(true, this) {
			
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().commitFeedBack(username, content,contats);
			}
			@Override
			public void after(BaseVo result) {
				if(result.getCode().equals("0")){
					showShortToastMessage(getString(R.string.feedback_success));
					// On code "0" the screen closes; for any other code the server's message is
					// shown and the user can send again.
					finish();
				}else{
					showShortToastMessage(result.getMessage());
				}
				templateButtonRight.setClickable(true);
			}

			@Override
			public void exception() {
				templateButtonRight.setClickable(true);
			}
		};
		load.execute();
	}
	
}
