/*
 * Lists a vote's text options, each row a label laid over a TextProgressBar. Before voting
 * (If_vote "0") the label gets a solid background and left padding, and the bar is hidden. After
 * voting the label turns transparent, and the bar shows, filled to the option's percentage with a
 * progress drawable chosen by row. The vote comes from addData, which must be called before the
 * list asks for its count.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.widget.TextProgressBar;

public class VoteContentListViewAdapter extends BaseAdapter {

	private VoteHotListItemVo voteItem;
	private boolean isClick = true;
	private Context context;
	private int clickNum = 0;

	public VoteContentListViewAdapter(Context context) {
		this.context = context;
	}

	public void addData(VoteHotListItemVo voteItem){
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
					R.layout.vote_listview_item_word, null);
			viewHolder = new ViewHolder();

			viewHolder.tv_change = (TextView) convertView
					.findViewById(R.id.vote_tv_change_text);
			viewHolder.bar = (TextProgressBar) convertView
					.findViewById(R.id.textProgressBar1);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_change.setText(voteItem.getOptions().get(position)
				.getText());

		// Both branches set padding, background and bar visibility, so a recycled row never keeps
		// the look of its previous option.
		if(!voteItem.getIf_vote().equals("0")){
			viewHolder.tv_change.setPadding(0, 0, 0, 0);
			// A transparent background lets the text sit directly over the bar.
			viewHolder.tv_change.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.bar.setVisibility(View.VISIBLE);
			// getDrawableBg covers only positions 0 to 8, so the tenth and later options get a
			// null drawable here.
			viewHolder.bar.setProgressDrawable(getDrawableBg(position));
			viewHolder.bar.setProgress( getPercent(voteItem.getOptions().get(position).getPercentage()));
		}else{
			viewHolder.tv_change.setBackgroundColor( context.getResources().getColor(R.color.sign_bgcolor) );
			viewHolder.tv_change.setPadding(10, 0, 0, 0);
			viewHolder.bar.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Null becomes 0; any other text must parse as a plain integer, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	private int getPercent(String percent){
		int numPercent = 0;
		if(percent != null){
			numPercent = Integer.parseInt(percent);
		}else{
			numPercent = 0;
		}
		return numPercent;
	}
	
	private class ViewHolder {

		private TextView tv_change;

		private TextProgressBar bar;

	}
	
	
	/**
	 * Positions 0 to 8 map in order to bg1 through bg9, and any other position returns null;
	 * position 9, the tenth option, for example.
	 */
	private Drawable getDrawableBg(int position){
		Drawable draw = null;
		switch (position) {
		case 0:
			draw = context.getResources().getDrawable(R.drawable.vote_list_word_progress_bg1);
			break;
		case 1:
			draw = context.getResources().getDrawable(R.drawable.vote_list_word_progress_bg2);
			break;
		case 2:
			draw = context.getResources().getDrawable(R.drawable.vote_list_word_progress_bg3);
			break;
		case 3:
			draw = context.getResources().getDrawable(R.drawable.vote_list_word_progress_bg4);
			break;
		case 4:
			draw = context.getResources().getDrawable(R.drawable.vote_list_word_progress_bg5);
			break;
		case 5:
			draw = context.getResources().getDrawable(R.drawable.vote_list_word_progress_bg6);
			break;
		case 6:
			draw = context.getResources().getDrawable(R.drawable.vote_list_word_progress_bg7);
			break;
		case 7:
			draw = context.getResources().getDrawable(R.drawable.vote_list_word_progress_bg8);
			break;
		case 8:
			draw = context.getResources().getDrawable(R.drawable.vote_list_word_progress_bg9);
			break;
		}
	
		return draw;
	}
}
