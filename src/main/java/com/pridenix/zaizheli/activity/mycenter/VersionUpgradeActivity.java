/*
 * Shows download progress for an app update run by VersionService. The screen reads the download
 * url from its launching intent, hands it to the service through VersionService.url and starts the
 * service. Progress comes back as LOAD_ACTION broadcasts, which move the bar and the percent text.
 * A broadcast with a non-zero flag closes the screen and stops the service.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.service.VersionService;
import com.pridenix.zaizheli.util.TextUtil;

/**
 * 版本升级
 */
public class VersionUpgradeActivity extends Activity {
	/**
	 * Read by init to switch the heading to the downloading text. Other code sets it before
	 * launch, and onDestroy resets it so a later launch does not inherit it.
	 */
	public static boolean isRecommend;
	private TextView textView2,title;
	private ProgressBar progressBar1;
	public String url = "";
	public static final String DOWNLOAD = "downloadUrl";

	private Intent version_intent;
	private Button button1;
	
	public static final String LOAD_ACTION = "com.version.upgrade";   //下载进度广播
	private LoadBroadCastReceiver loadBroadCastReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.newversion_view);
		init();
		// The receiver is registered before the url check so that onDestroy, which always
		// unregisters it, finds it registered even when onCreate returns early after the failure
		// toast.
		IntentFilter intentFilter = new IntentFilter(LOAD_ACTION);
		loadBroadCastReceiver = new LoadBroadCastReceiver();
		registerReceiver(loadBroadCastReceiver, intentFilter);
		// init has already replaced the empty default with the intent extra, so this checks the
		// extra. On failure the service is never started and version_intent stays null.
		if (TextUtil.stringIsNull(url)) {
			Toast.makeText(getApplicationContext(), getString(R.string.failure), Toast.LENGTH_SHORT).show();
			return;
		}
		VersionService.url = url;
		version_intent = new Intent(VersionUpgradeActivity.this, VersionService.class);
		startService(version_intent);
	}

	private void init() {
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		textView2 = (TextView) findViewById(R.id.textView2);
		title= (TextView) findViewById(R.id.textView1);
		if (isRecommend) {
			title.setText(R.string.downloading);
		}
		button1 = (Button) findViewById(R.id.button1);
		url = getIntent().getStringExtra(DOWNLOAD);
		progressBar1.setMax(100);
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}

	/*
	 * 监听回调
	 */
	public class LoadBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(LOAD_ACTION)){
				// A missing flag reads as 0, so a broadcast without it counts as progress.
				// Progress is a percentage matching the bar maximum of 100 set in init.
				int flag = intent.getIntExtra(VersionService.FLAG, 0);
				if (flag == 0) { // 进度广播
					int progress = intent.getIntExtra(VersionService.INTNEN_NAME, 0);
					progressBar1.setProgress(progress);
					textView2.setText(progress+"%");
				} else {
					finish();
					// version_intent is null when onCreate returned early, so stopService is only
					// called for a service this screen started.
					if (version_intent != null) {
						stopService(version_intent);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loadBroadCastReceiver);
		
		isRecommend = false;
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
