/*
 * Hosts the personal center screen. It joins IntentUtil.ALL_ACTIVITY when that list exists, sets
 * the title and settings icon, and places a PersonalCenterFragment in view_mainBody. On recreation
 * the fragment manager already holds the fragment, so instead of adding a second one, the restored
 * fragment's context is pointed at this new activity.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.fragment.PersonalCenterFragment;
import com.pridenix.zaizheli.util.IntentUtil;

public class PersonalCenterActivity extends AbstractActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (IntentUtil.ALL_ACTIVITY != null) {
			IntentUtil.ALL_ACTIVITY.add(this);
		}
		titleView.setText(R.string.homepager_personalcenter);
		titleTvRight.setBackgroundResource(R.drawable.public_title_btn_setting_normal);

		// The fresh instance is created every time but is only added on first creation.
		PersonalCenterFragment newInstance = PersonalCenterFragment.newInstance(this);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.view_mainBody, newInstance).commit();
		} else {
			((PersonalCenterFragment) getSupportFragmentManager().findFragmentById(R.id.view_mainBody)).context = this;
		}
		
		// The right title button opens the settings screen.
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PersonalCenterActivity.this, SettingActivity.class);
				PersonalCenterActivity.this.startActivity(intent);
			}
		});
	}
	
}
