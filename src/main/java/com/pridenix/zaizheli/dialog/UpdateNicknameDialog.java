/*
 * Shows a bottom-anchored dialog for editing the nickname. init pre-fills the field and show
 * raises the keyboard after a short delay. A TextWatcher limits the length while the user types,
 * and the confirm button rejects an empty trimmed name before handing it to the IOnNickname
 * callback. The callback must be set with setiOnNickname before confirm is tapped.
 */
package com.pridenix.zaizheli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.TextUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改昵称的对话框
 */
public class UpdateNicknameDialog extends Dialog implements IBase, View.OnClickListener {

	private LinearLayout updateDialogNo, updateDialogYes;
	private EditText updateNicknameEt;
	private String nickname;

	private IOnNickname iOnNickname;

	public void setiOnNickname(IOnNickname iOnNickname) {
		this.iOnNickname = iOnNickname;
	}

	/**
	 * nickname must not be null, because init uses its length to place the cursor at the end.
	 */
	public UpdateNicknameDialog(Context context, String nickname) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.update_nickname_dialog);
		setingDialog();
		this.nickname = nickname;

		this.init();
		this.addListener();
	}

	private void setingDialog() {
		LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
		localLayoutParams.x = Constants.WINDOW_WIDTH;
		localLayoutParams.y = LayoutParams.WRAP_CONTENT;
		localLayoutParams.width = Constants.WINDOW_WIDTH;
		localLayoutParams.height = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(localLayoutParams);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		updateDialogNo = (LinearLayout) findViewById(R.id.update_dialog_no);
		updateDialogYes = (LinearLayout) findViewById(R.id.update_dialog_yes);
		updateNicknameEt = (EditText) findViewById(R.id.update_nickname_et);

		updateNicknameEt.setText(nickname);
		updateNicknameEt.setSelection(nickname.length());
	}

	@Override
	public void show() {
		super.show();
		// Delays the keyboard request by 100 ms so the window is showing first. The timer is
		// cancelled at the start of its only run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) updateNicknameEt.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(updateNicknameEt, 0);
			}
		}, 100);
	}

	@Override
	public void addListener() {
		updateDialogNo.setOnClickListener(this);
		updateDialogYes.setOnClickListener(this);
		// Caps the nickname at a weight of 12. Characters from U+4E00 to U+9FA5 count 2 each and
		// all others count their byte length. getBytes uses the platform charset, UTF-8 on
		// Android, where such a character takes 3 bytes, so subtracting one per match leaves 2.
		updateNicknameEt.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;

			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the whole current text for afterTextChanged to measure.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = updateNicknameEt.getSelectionStart();
				selectionEnd = updateNicknameEt.getSelectionEnd();
				String ss;
				int num = 0;// 中文字数
				String ex = "[\u4e00-\u9fa5]+";// 判断是否为汉字的正则表达式
				Pattern p = Pattern.compile(ex);
				Matcher m;
				// Tests one character at a time, so num ends as the count of matching characters.
				for (int i = 0; i < temp.length(); i++) {
					ss = temp.toString().substring(i, i + 1);
					m = p.matcher(ss);
					if (m.matches()) {
						num++;
					}
				}
				// Six Chinese characters give 18 bytes minus 6, which is 12, and are kept. A
				// seventh gives 21 minus 7, which is 14, and is removed. Twelve ASCII letters
				// reach exactly 12, and a thirteenth is removed.
				if (temp.toString().getBytes().length - num > 12) {

					// 超出长度时删除刚输入的字符
					s.delete(selectionStart - 1, selectionEnd);
					// Writing the shortened text back re-enters this watcher, and then the cursor
					// moves to the end of what remains.
					updateNicknameEt.setText(s);
					updateNicknameEt.setSelection(updateNicknameEt.getText().length());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.update_dialog_no:
				this.cancel();
				break;
			case R.id.update_dialog_yes:
				String nickname = updateNicknameEt.getText().toString().trim();

				// Only emptiness is checked here, because the watcher already limits the length
				// during typing.
				if (TextUtil.stringIsNull(nickname)) {
					Toast.makeText(getContext(), "昵称不能为空!", Toast.LENGTH_SHORT).show();
				} else {
					// Dismisses before calling back; iOnNickname must already be set.
					this.cancel();
					iOnNickname.getNickname(nickname);

				}

				break;
			default:

				break;
		}

	}

	/**
	 * 获取昵称
	 */
	public interface IOnNickname {
		public void getNickname(String text);

	}

}
