/*
 * Settings screen. Its rows open other screens, and five SlipButton switches mirror flags kept
 * through SharedPreferenceUtil. The switches are read in init and saved by listeners that
 * addListener attaches afterwards. checkVersion asks the server for the current version, stores a
 * differing one in Constants.NEW_VERSION and offers a download through VersionService. Logout
 * resets SinoStore, removes saved user data, finishes this screen and calls
 * IntentUtil.finishActivityAll.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.sinostore.SinoStore;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.beans.VersionBeanVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.qr.CaptureActivity;
import com.pridenix.zaizheli.service.VersionService;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.IntentUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.VersionUtil;
import com.pridenix.zaizheli.widget.SlipButton;

/**
 * 设置界面
 */
public class SettingActivity extends AbstractActivity implements IBase, View.OnClickListener {

	/** 修改密码栏 */
	private LinearLayout updatePasswordLl;
	/** 版本更新栏 */
	private LinearLayout settingVersionLl;
	/** 版本号 */
	private TextView settingVersionNameTv;
	/** 意见反馈栏 */
	private LinearLayout settingFeedbackLl;
	/** 关于我们栏 */
	private LinearLayout settingAboutmeLl;
	/** 领取台币规则 */
	private LinearLayout guizeLl;
	/** 更换频道栏 */
	private LinearLayout channelChangeLl;
	/** 扫一扫 */
	private LinearLayout settingQrLl;
	/** 音乐设置 */
	private LinearLayout settingMusicLl;
	/** 音效提示 */
	private LinearLayout settingSoundLl;
	/** 注销按钮 */
	private Button updateCancelBtn;
	/** 背景音设置按钮 */
	private SlipButton settingMusicSb;
	/** 音效提示按钮 */
	private SlipButton settingSoundSb;
	/** 震动提示 */
	private SlipButton settingVibrateSb;
	/** 节目栏提示 */
	private SlipButton settingProgramPromptSb;
	/** 押注信息提示 */
	private SlipButton settingInformationSb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// Joins IntentUtil.ALL_ACTIVITY, the same shared list the registration screen joins;
		// logout below ends with IntentUtil.finishActivityAll.
		if (IntentUtil.ALL_ACTIVITY != null) {
			IntentUtil.ALL_ACTIVITY.add(this);
		}
		titleView.setText(R.string.setting);
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.activity_setting);
		init();
		addListener();
		// checkVersion sets Constants.NEW_VERSION when the server reports a different version.
		// After such a check the label shows the server version; otherwise it shows the installed
		// version name.
		if (TextUtil.stringIsNull(Constants.NEW_VERSION)) {
			settingVersionNameTv.setText(VersionUtil.getVersionName(this));
		} else {
			settingVersionNameTv.setText(Constants.NEW_VERSION);
			System.out.println("++++++" + Constants.NEW_VERSION);
		}
	}

	@Override
	public void init() {
		updatePasswordLl = (LinearLayout) findViewById(R.id.update_password_ll);
		settingVersionLl = (LinearLayout) findViewById(R.id.setting_version_ll);
		settingVersionNameTv = (TextView) findViewById(R.id.setting_version_name_tv);
		settingFeedbackLl = (LinearLayout) findViewById(R.id.setting_feedback_ll);
		settingAboutmeLl = (LinearLayout) findViewById(R.id.setting_aboutme_ll);
		guizeLl = (LinearLayout) findViewById(R.id.setting_guize_ll);
		channelChangeLl = (LinearLayout) findViewById(R.id.channel_change_ll);
		settingQrLl = (LinearLayout) findViewById(R.id.setting_qr_ll);
		settingMusicLl = (LinearLayout) findViewById(R.id.setting_music_ll);
		settingSoundLl = (LinearLayout) findViewById(R.id.setting_sound_ll);
		updateCancelBtn = (Button) findViewById(R.id.update_cancel_btn);
		settingMusicSb = (SlipButton) findViewById(R.id.setting_music_sb);
		settingSoundSb = (SlipButton) findViewById(R.id.setting_sound_sb);
		settingVibrateSb = (SlipButton) findViewById(R.id.setting_vibrate_sb);
		settingProgramPromptSb = (SlipButton) findViewById(R.id.setting_program_prompt_sb);
		settingInformationSb = (SlipButton) findViewById(R.id.setting_information_sb);
		// Switches start from the saved values. Because this runs before addListener attaches the
		// change listeners, loading them cannot save back through those listeners.
		settingMusicSb.setCheck(SharedPreferenceUtil.getMusic(this));
		settingSoundSb.setCheck(SharedPreferenceUtil.getSound(this));
		settingVibrateSb.setCheck(SharedPreferenceUtil.getVibrate(this));
		settingProgramPromptSb.setCheck(SharedPreferenceUtil.getProgramPrompt(this));
		settingInformationSb.setCheck(SharedPreferenceUtil.getInformation(this));
	}

	@Override
	public void addListener() {
		updatePasswordLl.setOnClickListener(this);
		settingVersionLl.setOnClickListener(this);
		settingFeedbackLl.setOnClickListener(this);
		settingAboutmeLl.setOnClickListener(this);
		guizeLl.setOnClickListener(this);
		channelChangeLl.setOnClickListener(this);
		updateCancelBtn.setOnClickListener(this);
		settingQrLl.setOnClickListener(this);
		settingMusicLl.setOnClickListener(this);
		settingSoundLl.setOnClickListener(this);
		// Each switch saves its new state the moment it changes; there is no separate save step.
		settingMusicSb.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				SharedPreferenceUtil.saveMusic(SettingActivity.this, CheckState);
			}

		});
		settingSoundSb.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				SharedPreferenceUtil.saveSound(SettingActivity.this, CheckState);
			}
		});
		settingVibrateSb.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				SharedPreferenceUtil.saveVibrate(SettingActivity.this, CheckState);
			}
		});
		settingProgramPromptSb.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				SharedPreferenceUtil.saveProgramPrompt(SettingActivity.this, CheckState);
			}
		});
		settingInformationSb.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				SharedPreferenceUtil.saveInformation(SettingActivity.this, CheckState);
			}
		});
	}

	/**
	 * 版本更新请求
	 */
	private void checkVersion() {
		// Disabling the row stops another tap from starting a second request while one runs. Both
		// after() and exception() make the row clickable again.
		settingVersionLl.setClickable(false);
		new MyAsyncTask<VersionBeanVo>(true, this) {

			@Override
			public VersionBeanVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().checkVersion();
			}

			@Override
			public void after(final VersionBeanVo result) {
				settingVersionLl.setClickable(true);
				if (result.getCode().equals("0")) {
					String version;
					// If the installed version name cannot be read, the user is told they already
					// have the newest version instead of being offered an update.
					try {
						version = VersionUtil.getVersionName(SettingActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
						showShortToastMessage(getString(R.string.newest_version));
						return;
					}
					// This is plain string equality, so any difference from the installed name
					// counts as an update, not only a higher number. For example, installed "1.2"
					// with server "1.3" opens the dialog, while server "1.2" shows the
					// newest-version toast.
					if (result.getVersion().equals(version)) {
						showShortToastMessage(getString(R.string.newest_version));
						return;
					} else {
						// Stored in a shared static so the version label shows it the next time
						// this screen is created.
						Constants.NEW_VERSION = result.getVersion();
						VoteDialog voteDialog = new VoteDialog(SettingActivity.this, getString(R.string.new_version), "", getString(R.string.cancel),
								getString(R.string.update));
						voteDialog.getMessage().setVisibility(View.GONE);
						voteDialog.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {

							private Intent version_intent;

							@Override
							public void confirm() {
								// The download address is handed over through the static
								// VersionService.url, set before startService is called.
								VersionService.url = result.getUrl();

								version_intent = new Intent(SettingActivity.this, VersionService.class);
								startService(version_intent);

							}

							@Override
							public void cancle() {

							}

							@Override
							public void back() {

							}
						});
						voteDialog.show();
					}
				} else {
					// A non-"0" code shows the server's message and offers no dialog.
					showShortToastMessage(result.getMessage());
				}
				settingVersionLl.setClickable(true);
			}

			@Override
			public void exception() {
				settingVersionLl.setClickable(true);
			}

		}.execute();
	}

	@Override
	public void onClick(View v) {

		// Only the rows that open a screen set intent. The version and logout cases handle
		// themselves and leave it null, as does any view id without a case.
		Intent intent = null;
		switch (v.getId()) {
		// 修改密码
		case R.id.update_password_ll:
			intent = new Intent(this, ResettingPasswordActivity.class);
			break;
		// 更换频道
		case R.id.channel_change_ll:
			intent = new Intent(this, ChannelActivity.class);
			break;
		// 版本更新
		case R.id.setting_version_ll:
			checkVersion();
			break;
		// 意见反馈
		case R.id.setting_feedback_ll:
			intent = new Intent(this, FeedbackActivity.class);
			break;
		// 扫一扫
		case R.id.setting_qr_ll:
			intent = new Intent(this, CaptureActivity.class);
			break;
		// 关于我们
		case R.id.setting_aboutme_ll:
			intent = new Intent(this, AboutActivity.class);
			break;
		// 获取台币规则
		case R.id.setting_guize_ll:
			intent = new Intent(this, CoinGuiZeActivity.class);
			break;
		// 退出当前账号
		case R.id.update_cancel_btn:
			// Logout needs confirmation: only the dialog's confirm callback clears the session,
			// while cancel and back do nothing.
			VoteDialog voteDialog = new VoteDialog(this, getString(R.string.exit_login), "", getString(R.string.cancel), getString(R.string.ensure));
			voteDialog.getMessage().setVisibility(View.GONE);
			voteDialog.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {

				@Override
				public void confirm() {
					// SinoStore is reset with empty strings and "0", and the saved user data is
					// removed before any screen closes.
					SinoStore.initData("", "", "", "", "0");
					SharedPreferenceUtil.removeUserData(SettingActivity.this);
					Toast.makeText(SettingActivity.this, getString(R.string.exit_login_success), Toast.LENGTH_SHORT).show();
					finish();
					// Runs after finish(); this screen joined IntentUtil.ALL_ACTIVITY in onCreate
					// if that list existed.
					IntentUtil.finishActivityAll();
				}

				@Override
				public void cancle() {

				}

				@Override
				public void back() {

				}
			});
			voteDialog.show();
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

}
