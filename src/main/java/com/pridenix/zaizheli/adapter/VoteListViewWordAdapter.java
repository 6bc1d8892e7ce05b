/*
 * Renders the options of one vote entry as text rows. Whether the entry has been voted (if_vote
 * other than "0") decides how each row looks. Voted rows show a TextProgressBar filled to the
 * option's percentage, with a colour chosen by row index. Unvoted rows show a tinted, padded label
 * with the bar hidden. addData must be called before the adapter is attached, since getCount and
 * getView read voteItem directly.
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

/**
 * 投票的列表界面相关界面（文字）
 */
public class VoteListViewWordAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The single entry whose options become the rows; addData replaces it without copying.
	 */
	private VoteHotListItemVo voteItem;
	private boolean isClick = true;
	private int clickNum = 0;

	public VoteListViewWordAdapter(Context context) {
		this.context = context;
	}

	public void addData(VoteHotListItemVo voteItem) {
		this.voteItem = voteItem;
	}

	@Override
	public int getCount() {
		// One row per option; VoteJoinListAdapter only attaches this adapter when the entry's
		// options list is non-null.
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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder viewHolder;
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

		// Both branches set padding, background and bar visibility, so a recycled row coming from
		// the other state is fully reset.
		if (!voteItem.getIf_vote().equals("0")) {
			viewHolder.tv_change.setPadding(0, 0, 0, 0);
			viewHolder.tv_change.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.bar.setVisibility(View.VISIBLE);
			viewHolder.bar.setProgressDrawable(getDrawableBg(position));
			viewHolder.bar
					.setProgress(getPercent(voteItem.getOptions().get(position)
							.getPercentage()));
		} else {
			viewHolder.tv_change.setBackgroundColor(context.getResources()
					.getColor(R.color.sign_bgcolor));
			viewHolder.tv_change.setPadding(10, 0, 0, 0);
			viewHolder.bar.setVisibility(View.INVISIBLE);

		}

		return convertView;
	}

	/**
	 * Null becomes 0 and "45" becomes 45; text that is not a plain integer, such as "45.5", makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private int getPercent(String percent) {
		int numPercent = 0;
		if (percent != null) {
			numPercent = Integer.parseInt(percent);
		} else {
			numPercent = 0;
		}
		return numPercent;
	}

	/**
	 * Rows 0 through 8 get progress drawables bg1 through bg9 in order; row 9 and beyond get null.
	 */
	private Drawable getDrawableBg(int position) {
		Drawable drawable = null;
		switch (position) {
		case 0:
			drawable = context.getResources().getDrawable(
					R.drawable.vote_list_word_progress_bg1);
			break;
		case 1:
			drawable = context.getResources().getDrawable(
					R.drawable.vote_list_word_progress_bg2);
			break;
		case 2:
			drawable = context.getResources().getDrawable(
					R.drawable.vote_list_word_progress_bg3);
			break;
		case 3:
			drawable = context.getResources().getDrawable(
					R.drawable.vote_list_word_progress_bg4);
			break;
		case 4:
			drawable = context.getResources().getDrawable(
					R.drawable.vote_list_word_progress_bg5);
			break;

		case 5:
			drawable = context.getResources().getDrawable(
					R.drawable.vote_list_word_progress_bg6);
			break;
		case 6:
			drawable = context.getResources().getDrawable(
					R.drawable.vote_list_word_progress_bg7);
			break;
		case 7:
			drawable = context.getResources().getDrawable(
					R.drawable.vote_list_word_progress_bg8);
			break;
		case 8:
			drawable = context.getResources().getDrawable(
					R.drawable.vote_list_word_progress_bg9);
			break;
		}
		return drawable;
	}

	private class ViewHolder {
		private TextView tv_change;
		private TextProgressBar bar;
	}
}
