/*
 * Shows the coin rules screen: onCreate sets the layout and title and hides the right title
 * button, then init() finds the text view and starts one background load whose explanation text
 * fills that view when the server code is "0".
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.beans.CoinGuiZeVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;

/**
 * 金币规则界面
 */
public class CoinGuiZeActivity extends ShareAbstractActivity implements IBase{
	/**
	 * Filled only by the load task's after() callback; it keeps its layout text if the request
	 * fails or returns a non-zero code.
	 */
	private TextView guizeText; //金币规则content
	private MyAsyncTask<CoinGuiZeVo> load;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guize);
		titleView.setText(R.string.setting_guize);
		templateButtonRight.setVisibility(View.INVISIBLE);
		init();
	}
	@Override
	public void init() {
		guizeText=(TextView) findViewById(R.id.text_guize);
		
		//加载金币规则的数据
		load=new MyAsyncTask<CoinGuiZeVo>(false, this) {
			@Override
			public CoinGuiZeVo before(Void... p) throws Exception {
				
				return RemoteImpl.getInstance().getCoinGuiZe();
			}

			@Override
			public void after(CoinGuiZeVo result) {
				// Any code other than "0" leaves the text unchanged and shows no message.
				if(result.getCode().equals("0")) {
					
					guizeText.setText(result.getExplaination());
				}
				
			}

			@Override
			public void exception() {
				
				
			}
		};
		load.execute();
	}

	@Override
	public void addListener() {
		
		
	}

	
}
