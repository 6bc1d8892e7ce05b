/*
 * Plays the video at the URI in the launching Intent's data, full screen and in landscape, with a
 * progress bar until it is ready. The listeners tie playback to the screen: preparation hides the
 * bar and starts playing, and completion or an error closes the activity. Pausing the activity
 * pauses the video, and destroying it stops playback.
 */
package com.pridenix.zaizheli.activity.program;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.pridenix.zaizheli.R;

/**
 * 视频播放：播放Intent的data中的视频地址，播完或出错后关闭
 */
public class VideoViewPlayingActivity extends Activity {
	private VideoView videoView;
	private ProgressBar loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_video_playing);
		videoView = (VideoView) findViewById(R.id.video_view);
		loading = (ProgressBar) findViewById(R.id.video_loading);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				loading.setVisibility(View.GONE);
				videoView.start();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(VideoViewPlayingActivity.this, getString(R.string.video_play_fail),
						Toast.LENGTH_SHORT).show();
				finish();
				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own and does not call the completion listener.
				return true;
			}
		});
		// The URI is set last so that every listener above is in place before preparation starts.
		videoView.setVideoURI(getIntent().getData());
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}
}
