/*
 * Fills a grid of picture vote options for one VoteHotListItemVo. Each cell shows the option's
 * image and a RoundProgressBar. Before a vote the bar invites one; once the item's if_vote value
 * is not "0", it shows that option's percentage. Taps on the bar are passed to the CallBackBar
 * registered with setProgressBarClick, but only while the item is unvoted. addData must be called
 * before use, because the count and the cells read voteItem's options directly.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.vote.RoundProgressBar;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.PxAndDip;

import net.tsz.afinal.FinalBitmap;

public class VoteGridViewPicAdapter extends BaseAdapter {
	private Context context;
	private VoteHotListItemVo voteItem;

	private RelativeLayout.LayoutParams params;

	public VoteGridViewPicAdapter(Context context) {
		this.context = context;
		// Each image is a square half as wide as the window width left after 81dp. With a 1080px
		// window at density 3, 81dp is 243px, and (1080 - 243) / 2 gives 418px by integer
		// division.
		int width = (Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 81)) / 2;
		this.params = new RelativeLayout.LayoutParams(width, width);
		this.fb = FinalBitmap.create(context);
	}

	public void addData(VoteHotListItemVo item) {
		this.voteItem = item;
	}

	@Override
	public int getCount() {
		return voteItem.getOptions().size();
	}

	@Override
	public Object getItem(int position) {
		return voteItem.getOptions().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vote_gridvew_item_pic, null);
			viewHolder = new ViewHolder();
			viewHolder.bar = (RoundProgressBar) convertView.findViewById(R.id.round_bar);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.vote_gd_pic);

			viewHolder.pic.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A value other than "0" in if_vote holds the id of the chosen option, so the matching
		// cell gets a green ring and the selected background, every other cell a grey ring, and
		// all of them show their percentage.
		if (!voteItem.getIf_vote().equals("0")) {
			if (voteItem.getIf_vote().equals(voteItem.getOptions().get(position).getId())) {
				viewHolder.bar.setTextIsDisplayable(true);
				viewHolder.bar.setRoundProgressColor(Color.GREEN);
				viewHolder.bar.setProgress(getPercent(voteItem.getOptions().get(position).getPercentage()));
				viewHolder.bar.setBackgroundResource(R.drawable.votehome_picturecal_bg_selected);
			} else {
				viewHolder.bar.setTextIsDisplayable(true);
				viewHolder.bar.setProgress(getPercent(voteItem.getOptions().get(position).getPercentage()));
				viewHolder.bar.setBackgroundResource(R.drawable.votehome_picturecal_bg_normal);
				viewHolder.bar.setRoundProgressColor(Color.GRAY);
			}
		} else {
			// Before voting, the percentage text is hidden and the start background is shown.
			viewHolder.bar.setTextIsDisplayable(false);
			viewHolder.bar.setBackgroundResource(R.drawable.plazavotepicture_bg_start);
		}
		viewHolder.bar.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The vote state is read at tap time, so a tap after the item has become voted
				// shows the already-voted toast instead.
				if (voteItem.getIf_vote().equals("0")) {
					// Stores the cell index as text on the option before reporting the index and
					// the option id.
					voteItem.getOptions().get(position).setVotePosition(String.valueOf(position));
					callback.onProgressBarClick(position, voteItem.getOptions().get(position).getId());
				} else
					Toast.makeText(context, "您已投过票", Toast.LENGTH_SHORT).show();
			}
		});
		// The option's img path is appended to the shared image base URL, and FinalBitmap loads
		// the result into the cell.
		fb.display(viewHolder.pic, ConnectionUtil.IMAGE_URL + voteItem.getOptions().get(position).getImg());
		return convertView;
	}

	private class ViewHolder {
		private ImageView pic;
		private RoundProgressBar bar;
		private RelativeLayout layout;
	}

	/**
	 * Turns the percentage text into an int for the progress bar: "45" gives 45, while null, or
	 * text that parseInt rejects such as "45.5", gives 0.
	 */
	private int getPercent(String percent) {
		int	percentInt = 0;
		if(null !=percent){
			try {
				percentInt = Integer.parseInt(percent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			percentInt = 0;
		}
		 
		return percentInt;
	}

	FinalBitmap fb;

	private CallBackBar callback;

	public void setProgressBarClick(CallBackBar callBackItem) {
		this.callback = callBackItem;
	}

	public interface CallBackBar {
		/**
		 * Receives the index of the tapped cell and the id of its option.
		 */
		void onProgressBarClick(int item, String options);
	}
}
