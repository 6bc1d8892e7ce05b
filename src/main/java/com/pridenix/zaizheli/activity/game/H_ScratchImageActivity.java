/*
 * Shows one image in a full-screen layout and closes when the layout is tapped or when a broadcast
 * with action "con.pridenix.guaguale.finish" arrives. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it only listens while the activity exists.
 */
package com.pridenix.zaizheli.activity.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridenix.zaizheli.R;

import net.tsz.afinal.FinalBitmap;

public class H_ScratchImageActivity extends Activity {

	private RelativeLayout prize_ad_rel;

	private FinishBroadcastReciver finishBroadcastReciver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_ad);
		prize_ad_rel = (RelativeLayout) findViewById(R.id.prize_ad_rel);
		ImageView img = (ImageView) this.findViewById(R.id.prize_ad_img);
		FinalBitmap fb = FinalBitmap.create(this);
		// The launching intent must carry extras containing "imgurl"; FinalBitmap loads that
		// address into the view.
		fb.display(img, this.getIntent().getExtras().getString("imgurl"));

		// 注册接收刮一刮结束的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("con.pridenix.guaguale.finish");
		finishBroadcastReciver = new FinishBroadcastReciver();
		registerReceiver(finishBroadcastReciver, intentFilter);
		prize_ad_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is assigned in onCreate, so the check only matters if onCreate did not get
		// that far.
		if (finishBroadcastReciver != null) {
			unregisterReceiver(finishBroadcastReciver);
		}
	}

	private class FinishBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only this action, so this check passes for every broadcast the
			// receiver gets.
			if (intent.getAction().equals("con.pridenix.guaguale.finish")) {
				finish();
			}
		}
	}
}
