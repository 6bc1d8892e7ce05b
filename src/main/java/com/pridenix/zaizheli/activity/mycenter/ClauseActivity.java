/*
 * Shows the user registration agreement by reading the regist_xy asset as text into a TextView.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 用户注册协议Activity
 * 
 */
public class ClauseActivity extends AbstractActivity {
	private TextView textView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clause);
		templateButtonRight.setVisibility(View.INVISIBLE);
		titleView.setText("用户注册协议");
		textView1 = (TextView) findViewById(R.id.textView1);
		try {
			// The stream is closed in finally even when reading fails; an IOException from open or
			// close is only printed, leaving the text as laid out.
			InputStream is = getAssets().open("regist_xy");
			try {
				textView1.setText(getStreamString(is));
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the stream line by line with the platform default charset and ends every line with
	 * "\n", so "a\r\nb" becomes "a\nb\n". Returns null for a null stream or when reading throws;
	 * closing the stream is left to the caller.
	 */
	public static String getStreamString(InputStream tInputStream) {
		if (tInputStream != null) {
			try {
				BufferedReader tBufferedReader = new BufferedReader(
						new InputStreamReader(tInputStream));
				StringBuffer tStringBuffer = new StringBuffer();
				String sTempOneLine = new String("");
				while ((sTempOneLine = tBufferedReader.readLine()) != null) {
					tStringBuffer.append(sTempOneLine + "\n");
				}
				return tStringBuffer.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

}
