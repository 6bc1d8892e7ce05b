/*
 * Shows an about screen: the installed version name is set locally, while the description text and
 * picture come from a remote call and are applied only when its code is "0". A share button
 * fetches share content from the server on a background task and hands it to the inherited
 * setShare. onCreate must set the layout before init runs, because init looks up the views and
 * starts the first request.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.beans.AboutVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.VersionUtil;

import net.tsz.afinal.FinalBitmap;

public class AboutActivity extends ShareAbstractActivity implements IBase {

	// 版本号
	private TextView aboutVersionname;
	// 图片
	private ImageView aboutIv;
	// 简介
	private TextView aboutSynopsis;
	// 立即分享
	private Button aboutShardBtn;
	private FinalBitmap finalBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		titleView.setText(R.string.setting_about);
		templateButtonRight.setVisibility(View.INVISIBLE);
		// finalBitmap has to exist before init starts the request, because after uses it to load
		// the picture.
		finalBitmap=FinalBitmap.create(this);
		init();
		addListener();
	}

	@Override
	public void init() {
		aboutVersionname = (TextView) findViewById(R.id.about_versionname);
		aboutSynopsis = (TextView) findViewById(R.id.about_synopsis);
		aboutIv = (ImageView) findViewById(R.id.about_iv);
		aboutShardBtn = (Button) findViewById(R.id.about_shard_btn);
		// The version name comes from the local package, so it shows even when the remote call
		// fails.
		aboutVersionname.setText(VersionUtil.getVersionName(this));
		new MyAsyncTask<AboutVo>(false,this){

			@Override
			public AboutVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAbout();
			}

			@Override
			public void after(AboutVo result) {
				// Any code other than "0" leaves the synopsis and picture as laid out, and
				// exception does nothing either.
				if (result.getCode().equals("0")) {
					aboutSynopsis.setText(result.getExplains());
					// The returned img is a path appended to ConnectionUtil.IMAGE_URL, not a full
					// address.
					finalBitmap.display(aboutIv, ConnectionUtil.IMAGE_URL+result.getImg());
				}				
			}

			@Override
			public void exception() {				
			}
		}.execute();
	}

	@Override
	public void addListener() {
		aboutShardBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new MyAsyncTask<ShareResultVo>(false, AboutActivity.this) {

					@Override
					public ShareResultVo before(Void... params)
							throws Exception {
						// The same fixed arguments go out on every tap; only the server's reply
						// changes what is shared.
						return RemoteImpl.getInstance().getShareResult("14",
								"", "", "");
					}

					@Override
					public void after(ShareResultVo result) {
						// A null result ends with a loading-failure toast instead of sharing.
						if (result == null) {
							showShortToastMessage(getResources().getString(
									R.string.loading_fail));
							return;
						}
						// A non-"0" code shares nothing and shows no message.
						if (result.getCode().equals("0")) {
							setShare(null, result.getContent(), 2,
									result.getImg(), "");
						}
					}

					@Override
					public void exception() {

					}
				}.execute();
			}
		});
	}

}
