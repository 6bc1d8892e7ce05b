/*
 * Shows each option of one vote as a square picture cell with a round progress bar, sized so that
 * two cells fit across the screen after 81 dip of margins. If_vote decides the look: "0" shows a
 * start background and no percentage; otherwise every cell shows its percentage, in green with a
 * selected background for the chosen option and in gray for the rest. Tapping the bar before
 * voting records the option's position on it and reports that position to the CallBackBar given to
 * setProgressBarClick. Tapping the picture opens PhotoBigActivity through the hosting
 * VoteDetailsActivity. addData must supply the vote before the grid asks for its count.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.vote.PhotoBigActivity;
import com.pridenix.zaizheli.activity.vote.RoundProgressBar;
import com.pridenix.zaizheli.activity.vote.VoteDetailsActivity;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.PxAndDip;

import net.tsz.afinal.FinalBitmap;

public class VoteContentGridViewAdapter extends BaseAdapter {

	private VoteHotListItemVo voteItem;
	private Context context;
	private CallBackBar callback;
	private RelativeLayout.LayoutParams params;
	

	FinalBitmap fb;

	public VoteContentGridViewAdapter(Context context) {
		this.context = context;
		// If the screen is 1080 px and dip2px returns 243 for 81 dip, each cell is (1080 - 243) /
		// 2 = 418 px, with the half pixel dropped.
		int cellSize = (Constants.WINDOW_WIDTH - PxAndDip.dip2px(context, 81))/2;
		params =new RelativeLayout.LayoutParams(cellSize, cellSize);
		fb = FinalBitmap.create(context);
	}

	public void addData(VoteHotListItemVo voteItem) {
		this.voteItem = voteItem;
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
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.vote_gridvew_item_pic, null);
			viewHolder = new ViewHolder();

			viewHolder.bar = (RoundProgressBar) convertView
					.findViewById(R.id.round_bar);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.vote_gd_pic);
			// Params are applied only when a cell is first inflated, and every cell shares the
			// same params object.
			viewHolder.pic.setLayoutParams(params);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// "0" means the user has not voted yet; otherwise it holds the chosen option id
		if(!voteItem.getIf_vote().equals("0")){
			// The chosen option is matched by comparing its id string with If_vote.
			if( voteItem.getIf_vote().equals( voteItem.getOptions().get( position).getId())){
				viewHolder.bar.setTextIsDisplayable(true);
				viewHolder.bar.setRoundProgressColor(Color.GREEN);
				viewHolder.bar.setProgress( getPercent(voteItem.getOptions().get(position).getPercentage()));
				viewHolder.bar.setBackgroundResource(R.drawable.votehome_picturecal_bg_selected);
			}else{
				viewHolder.bar.setTextIsDisplayable(true);
				viewHolder.bar.setProgress( getPercent(voteItem.getOptions().get(position).getPercentage()));
				viewHolder.bar.setBackgroundResource(R.drawable.votehome_picturecal_bg_normal);
				viewHolder.bar.setRoundProgressColor(Color.GRAY);
			}
		}else{
			viewHolder.bar.setTextIsDisplayable(false);
			viewHolder.bar.setBackgroundResource(R.drawable.plazavotepicture_bg_start);
		}

		// Listeners are set again on every bind so that a recycled cell acts for its new position.
		viewHolder.bar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Reads the adapter's current vote at click time, not the one present when the
				// cell was drawn. The callback must already be set, or this throws
				// NullPointerException.
				if (voteItem.getIf_vote().equals("0")) {
					voteItem.getOptions().get(position).setVotePosition(String.valueOf(position));
					callback.onProgressBarClick(position);
				} else {
					Toast.makeText(context, "您已投过票", Toast.LENGTH_SHORT).show();
				}
			}
		});

		viewHolder.pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, PhotoBigActivity.class);
				intent.putExtra("voteItem", voteItem);
				intent.putExtra("position", position);
								
				// The context is cast to VoteDetailsActivity, so the adapter must be built with
				// that activity. Its item and voteType fields travel in the intent, and type also
				// serves as the request code.
				int item = ((VoteDetailsActivity)context).item;
				intent.putExtra("item", item);
				int type = ((VoteDetailsActivity)context).voteType;
				intent.putExtra("type", type);
				((VoteDetailsActivity) context).startActivityForResult(intent, type);
			}
		});
		
		// The option's image path is appended to ConnectionUtil.IMAGE_URL to form the address that
		// is loaded.
		fb.display(viewHolder.pic, ConnectionUtil.IMAGE_URL
				+ voteItem.getOptions().get(position).getImg());
		
			
	
		return convertView;
	}

	/**
	 * Null becomes 0. Any other text must be a plain integer such as "42", because
	 * Integer.parseInt throws NumberFormatException on "42%" or "".
	 */
	private int getPercent(String percent) {
		int numPercent = 0;
		if (percent != null) {
			numPercent = Integer.parseInt(percent);
		}else{
			numPercent = 0;
		}
		return numPercent;
	}
	
	private class ViewHolder {

		private RoundProgressBar bar;
		private ImageView pic;

	}

	public void setProgressBarClick(CallBackBar callBackItem) {
		this.callback = callBackItem;
	}

	public interface CallBackBar {
		public void onProgressBarClick(int position);
	}
}
