/*
 * Lists vote items, each row showing author, time, title, vote and comment counts, the author
 * image and the item's options. Picture items (type "2") show their options in a grid through a
 * per-row VoteGridViewPicAdapter, and other items show them in a list through a per-row
 * VoteListViewWordAdapter. Both child adapters are made once when a row is inflated and refilled
 * when the row is recycled. Option, share and image-cell taps are forwarded with the row index to
 * the CallBackItem set by setItemClick, while a tap on the row itself opens VoteDetailsActivity.
 * The list starts empty and is replaced wholesale by addData.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.vote.VoteDetailsActivity;
import com.pridenix.zaizheli.activity.vote.VotePageActivity;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.widget.MyGridView;
import com.pridenix.zaizheli.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class VoteHotListAdapter extends BaseAdapter {
	private Context context;
	private List<VoteHotListItemVo> list = null;
	/**
	 * Chooses how the details screen is opened: 0 and 1 start it for a result with that request
	 * code, and any other value starts it plainly.
	 */
	private int type = 0;

	public VoteHotListAdapter(Context context, int item_) {
		this.context = context;
		this.type = item_;
		list = new ArrayList<VoteHotListItemVo>();
		this.fb = FinalBitmap.create(context);
	}

	/**
	 * Swaps in the given list and redraws; the old list is not kept or merged.
	 */
	public void addData(List<VoteHotListItemVo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_vote_hot_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.votePhoto = (ImageView) convertView.findViewById(R.id.vote_photo);
			viewHolder.myGridView = (MyGridView) convertView.findViewById(R.id.vote_pic_gd);
			viewHolder.myListView = (MyListView) convertView.findViewById(R.id.vote_myListView1);
			viewHolder.voteName = (TextView) convertView.findViewById(R.id.vote_name);
			viewHolder.voteTime = (TextView) convertView.findViewById(R.id.vote_time);
			viewHolder.voteContent = (TextView) convertView.findViewById(R.id.vote_content);
			viewHolder.voteMember = (TextView) convertView.findViewById(R.id.member);
			viewHolder.voteComment = (TextView) convertView.findViewById(R.id.comment);
			viewHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.layout_right);
			viewHolder.picAdapter = new VoteGridViewPicAdapter(context);
			viewHolder.listAdapter = new VoteListViewWordAdapter(context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Copies the vote state into each option before the child adapters are filled with the
		// item.
		setIsVote(list, position);
		viewHolder.voteName.setText(list.get(position).getNickName());//投票人的名字
		viewHolder.voteComment.setText(list.get(position).getComments());//评论
		viewHolder.voteContent.setText(list.get(position).getTitle());//标题
		viewHolder.voteMember.setText(list.get(position).getCount());//多少人投票
		viewHolder.voteTime.setText(list.get(position).getTime());//时间
		if (list.get(position).getType().equals("2")) {//图片
			viewHolder.myListView.setVisibility(View.GONE);
			viewHolder.myGridView.setVisibility(View.VISIBLE);
			// Items without options get a null adapter, so a recycled grid or list does not keep
			// showing the previous row's options.
			if (null != list.get(position).getOptions()) {
				viewHolder.picAdapter.addData(list.get(position));
				viewHolder.myGridView.setAdapter(viewHolder.picAdapter);
			} else {
				viewHolder.myGridView.setAdapter(null);
			}
		} else {//文字
			viewHolder.myGridView.setVisibility(View.GONE);
			viewHolder.myListView.setVisibility(View.VISIBLE);
			if (null != list.get(position).getOptions()) {
				viewHolder.listAdapter.addData(list.get(position));
				viewHolder.myListView.setAdapter(viewHolder.listAdapter);
			} else {
				viewHolder.myListView.setAdapter(null);
			}
		}
		viewHolder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int ops_position, long id) {

				// Voting from the word list is only forwarded while if_vote is "0"; otherwise the
				// already-voted toast is shown.
				if(list.get(position).getIf_vote().equals("0")){
					callback.onListViewItemClick(position, ops_position);
				}else
					Toast.makeText(context, "您已投过票", Toast.LENGTH_SHORT).show();
			}
		});
		viewHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int ops_position, long id) {
				// Grid item taps are forwarded without checking the vote state; the check applies
				// only to taps on the image cells' progress bars.
				callback.onGridViewItemClick(position, ops_position);
			}
		});

		// The picture adapter already refuses taps on voted items, and this second check reads the
		// same row's if_vote before passing the row and option index on.
		viewHolder.picAdapter.setProgressBarClick(new VoteGridViewPicAdapter.CallBackBar() {

			@Override
			public void onProgressBarClick(int ops_position, String ops_id) {
				if(list.get(position).getIf_vote().equals("0")){
					callback.onGridViewImgItemClick(position, ops_position);
				}else
					Toast.makeText(context, "您已投过票", Toast.LENGTH_SHORT).show();
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VoteDetailsActivity.class);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("item", position);
				// Request codes 0 and 1 need context to be a VotePageActivity, since the cast
				// fails for any other Context. The type extra carries the same value as the
				// request code.
				if (type == 0) {
					intent.putExtra("type", 0);
					((VotePageActivity) context).startActivityForResult(intent, 0);
				} else if (type == 1) {
					intent.putExtra("type", 1);
					((VotePageActivity) context).startActivityForResult(intent, 1);
				} else {
					context.startActivity(intent);
				}
			}
		});
		viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onShare(position);
			}
		});

		// The author image is loaded from the item's URL as given, while the option images take
		// the shared base URL as a prefix.
		fb.display(viewHolder.votePhoto, list.get(position).getImgUrl());
		return convertView;
	}

	private class ViewHolder {
		private ImageView votePhoto;
		private TextView voteName;
		private TextView voteTime;
		private TextView voteContent;
		private TextView voteMember;
		private TextView voteComment;
		private MyGridView myGridView;
		private MyListView myListView;
		private VoteGridViewPicAdapter picAdapter;
		private VoteListViewWordAdapter listAdapter;
		private LinearLayout shareLayout;
	}

	/**
	 * When the item at position has been voted on (if_vote not "0"), each of its options gets the
	 * if_vote value as its votePosition. Unvoted items and items with null options are left
	 * unchanged. For example, if_vote "17" with three options sets all three to "17".
	 */
	public void setIsVote(List<VoteHotListItemVo> list, int position) {
		if (list.get(position).getOptions() == null) {
			return;
		}
		for (int i = 0; i < list.get(position).getOptions().size(); i++) {
			if (!list.get(position).getIf_vote().equals("0")) {
				list.get(position).getOptions().get(i).setVotePosition(list.get(position).getIf_vote());
			}
		}
	}

	FinalBitmap fb;

	private CallBackItem callback;

	/**
	 * Must be set before any option, share or image tap, since every forwarding listener calls it
	 * directly.
	 */
	public void setItemClick(CallBackItem callBackItem) {
		this.callback = callBackItem;
	}

	public interface CallBackItem {
		void onListViewItemClick(int item, int ops_item);

		void onGridViewItemClick(int item, int ops_item);

		void onGridViewImgItemClick(int item, int ops_item);

		void onShare(int item);
	}

}
