/*
 * Shows a program's introduction in one TextView. setData stores the text and applies it only once
 * the view exists, and onResume applies the stored text again, so text set before inflation still
 * appears.
 */
package com.pridenix.zaizheli.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridenix.zaizheli.R;

public class ProgramIntroduceFragment extends BaseFragment {
	private View view;
	private TextView programIntro;
	private String intro;

	public static ProgramIntroduceFragment getIntance(Context context) {
		return new ProgramIntroduceFragment();
	}

	@Override
	public void init() {
		programIntro = (TextView) view.findViewById(R.id.program_introduce_content);
	}

	@Override
	public void addListener() {
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.program_introduce_fragment, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
        setData(intro);
	}

	/**
	 * @param intro 节目简介
	 */
	public void setData(String intro) {
		this.intro = intro;
		// Before init, programIntro is null and the text is only stored.
		if (programIntro != null) {
			programIntro.setText(intro);
		}
	}
}
