/*
 * Lays out one calendar cell per SignDay as a square seven-column grid, numbers the cells from 1
 * and marks signed days with an icon. getView reads each day's state string: "1" shows the icon,
 * "2" on today's cell shows it with a shrinking scale animation and a toast when the animation
 * ends, and anything else hides it. todayPosition starts at -1, so no cell counts as today until
 * notifyDataSetChanged has run and refreshed it from TimeUtil.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.SignDay;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.TimeUtil;

import java.util.ArrayList;

public class SignCalendarAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<SignDay> arrayList;
	private AbsListView.LayoutParams params;

	/**
	 * Public so callers can read it, and overwritten on every notifyDataSetChanged.
	 */
	public int todayPosition = -1;

	public SignCalendarAdapter(Context context, ArrayList<SignDay> arrayList) {
		this.context = context;
		// Seven cells per row span the screen width, and integer division drops the remainder: a
		// 1080 px width gives 154 px cells with 2 px left over.
		int cellSize = Constants.WINDOW_WIDTH / 7;
		this.arrayList = arrayList;
		params = new AbsListView.LayoutParams(cellSize, cellSize);

	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public SignDay getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final SignDay signDay = arrayList.get(position);

		// Each call inflates a fresh cell with no parent, and the shared square params then size
		// it.
		View inflate = LayoutInflater.from(context).inflate(
				R.layout.signcalendar_item, null);
		inflate.setLayoutParams(params);

		TextView child_TextView = (TextView) inflate
				.findViewById(R.id.signcalendar_tv);

		ImageView child_ImageView = (ImageView) inflate
				.findViewById(R.id.signcalendar_iv);

		// Today's freshly signed day animates in and confirms with a toast
		if (signDay.getState().equals("2") && position == todayPosition - 1) {
			// Positions are zero-based while labels show position + 1, so todayPosition is
			// compared as a one-based day: with todayPosition 15, only position 14, labelled "15",
			// animates.
			child_ImageView.setVisibility(View.VISIBLE);
			// Scales from 1.8 times down to normal size over 500 ms, pivoting on the view's
			// top-left corner because no pivot is given.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.8f, 1.0f,
					1.8f, 1.0f);
			scaleAnimation.setDuration(500);
			child_ImageView.startAnimation(scaleAnimation);
			scaleAnimation
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							Toast.makeText(context, "\u7b7e\u5230\u6210\u529f", Toast.LENGTH_SHORT)
									.show();
						}
					});

		} else if (signDay.getState().equals("1")) {
			child_ImageView.setVisibility(View.VISIBLE);
		} else {
			child_ImageView.setVisibility(View.INVISIBLE);

		}

		child_TextView.setText((position + 1) + "");

		return inflate;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Refreshed on each data change so that the today check in getView follows the current
		// day.
		todayPosition = TimeUtil.parseTimeStampDay();
	}

}
