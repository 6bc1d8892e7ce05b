/*
 * Shows a full-screen animated image with a close button and an enter button. Enter checks login
 * through IntentUtil and starts the game named by the "gameType" extra only when that check
 * returns false. Both buttons finish this screen.
 */
package com.pridenix.zaizheli.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.util.IntentUtil;

public class GameStartActivity extends Activity {

	private ImageView pic;
	private ImageView deleteImg;
	private String gameType = "";

	private TextView enterEnterText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or the window setting fails.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_game_start);
		init();
		showListener();

	}

	private void init() {
		Intent intent =getIntent();
		 gameType = intent.getStringExtra("gameType");
		pic = (ImageView) findViewById(R.id.image_all);
		deleteImg = (ImageView) findViewById(R.id.img_delete_game);
		enterEnterText = (TextView) findViewById(R.id.enter_game);
		// 显示gif
		AnimationDrawable rocketAnimation = (AnimationDrawable) pic
				.getDrawable();
		rocketAnimation.start();
		
	}

	private void showListener() {
		// 为deleteImg添加侦听器
		deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

		enterEnterText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!IntentUtil.intentLoginActivity(GameStartActivity.this)){
				IntentUtil.intentGame(GameStartActivity.this, gameType);
				}
				// The screen finishes whether the game or the login step was started.
				finish();
			}
		});

	}
}
