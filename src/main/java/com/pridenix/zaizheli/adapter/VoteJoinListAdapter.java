/*
 * Binds each vote entry of a joined-votes list into a row showing the author, title, counts, a
 * review-status label and the vote's options. Options are drawn by a per-row
 * VoteGridViewPicAdapter when the entry's type is "2", and otherwise by a VoteListViewWordAdapter;
 * both are pointed at the same entry object. Before each bind, setIsVote copies the entry's
 * if_vote value onto its options, and getStatusBg picks the label from the entry's status. Delete,
 * list-option, grid-option and grid progress-bar clicks go with the row position to the
 * CallBackJoinItem given to setItemClick, which must be set before any click arrives. A click on
 * the row itself opens VoteDetailsActivity.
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

/**
 * 加入投票的适配器
 */
public class VoteJoinListAdapter extends BaseAdapter {

	private Context context;
	FinalBitmap fb;

	/**
	 * Receives row-level events: position is the entry's index in this adapter, and ops_position
	 * is the option's index inside that entry's grid or list.
	 */
	public interface CallBackJoinItem {
		public void onGridViewItemClick(int position, int ops_position);

		public void onListViewItemClick(int position, int ops_position);

		public void onGridViewImgItemClick(int position, int ops_position);
		public void onDeleteItem(int position);
	}

	/**
	 * Starts as an empty list, so getCount returns 0 until addData is called.
	 */
	private List<VoteHotListItemVo> list = null;

	private CallBackJoinItem callback;

	public VoteJoinListAdapter(Context context) {
		this.context = context;
		list = new ArrayList<VoteHotListItemVo>();
		fb = FinalBitmap.create(context);

	}

	/**
	 * Keeps the caller's list object rather than copying it, so later changes to that list show on
	 * the next redraw; nothing here calls notifyDataSetChanged, so the caller has to.
	 */
	public void addData(List<VoteHotListItemVo> list) {

		this.list = list;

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
		// The row's views and both option adapters are created once per inflated row and then
		// reused through the tag. Because a recycled row still holds the previous entry's state,
		// every field must be reset during binding below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_vote_hot_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.votePhoto = (ImageView) convertView
					.findViewById(R.id.vote_photo);
			viewHolder.myGridView = (MyGridView) convertView
					.findViewById(R.id.vote_pic_gd);
			viewHolder.myListView = (MyListView) convertView
					.findViewById(R.id.vote_myListView1);
			viewHolder.voteName = (TextView) convertView
					.findViewById(R.id.vote_name);
			viewHolder.voteTime = (TextView) convertView
					.findViewById(R.id.vote_time);
			viewHolder.voteContent = (TextView) convertView
					.findViewById(R.id.vote_content);
			viewHolder.voteMember = (TextView) convertView
					.findViewById(R.id.member);
			viewHolder.voteComment = (TextView) convertView
					.findViewById(R.id.comment);
			viewHolder.voteShare = (TextView) convertView
					.findViewById(R.id.share);
			viewHolder.voteShare_Pic = (TextView) convertView
					.findViewById(R.id.share_pic);
			viewHolder.voteLabel = (TextView) convertView
					.findViewById(R.id.vote_label);
			viewHolder.picAdapter = new VoteGridViewPicAdapter(context);
			viewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.layout_right);
			viewHolder.listAdapter = new VoteListViewWordAdapter(context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs before the option adapters are given the entry, so they already see votePosition
		// set on each option.
		setIsVote(list, position);
		// Hidden first so that a recycled row whose new status is outside 0–2 does not keep the
		// previous entry's label.
		viewHolder.voteLabel.setVisibility(View.INVISIBLE);
		getStatusBg(list, position, viewHolder.voteLabel);// 获取某一条目的状态
		viewHolder.voteName.setText(list.get(position).getNickName());
		viewHolder.voteComment.setText(list.get(position).getComments());
		viewHolder.voteContent.setText(list.get(position).getTitle());
		viewHolder.voteMember.setText(list.get(position).getCount());
		// For entries with is_self "1", the share text and icon are swapped for delete ones; every
		// other entry shows the share versions.
		if(list.get(position).getIs_self().equals("1")){
			viewHolder.voteShare.setText(context.getResources().getString(R.string.vote_delete));
			viewHolder.voteShare_Pic.setBackgroundResource(R.drawable.vote_join_delete_selector);
		}else{
			viewHolder.voteShare_Pic.setBackgroundResource(R.drawable.vote_list_share_selector);
			viewHolder.voteShare.setText(context.getResources().getString(R.string.vote_share));
		}
		viewHolder.voteTime.setText(list.get(position).getTime());
		// 点击获取到点击的条目，进而进行删除
		viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onDeleteItem(position);
			}
		});
		// 图形的为2，其余为列表形式
		if (list.get(position).getType().equals("2")) {
			viewHolder.myListView.setVisibility(View.GONE);
			viewHolder.myGridView.setVisibility(View.VISIBLE);

			if (list.get(position).getOptions() != null) {

				viewHolder.picAdapter.addData(list.get(position));
				viewHolder.myGridView.setAdapter(viewHolder.picAdapter);
			} else {
				viewHolder.myGridView.setAdapter(null);
			}

		} else {

			viewHolder.myGridView.setVisibility(View.GONE);
			viewHolder.myListView.setVisibility(View.VISIBLE);

			if (list.get(position).getOptions() != null) {

				viewHolder.listAdapter.addData(list.get(position));
				viewHolder.myListView.setAdapter(viewHolder.listAdapter);
			} else {
				viewHolder.myListView.setAdapter(null);
			}

		}

		// ListView投票的条目点击事件
		viewHolder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int ops_position, long id) {
				if(list.get(position).getStatus().equals("0")){
					Toast.makeText(context, "该投票未通过~~不能投票", Toast.LENGTH_SHORT).show();
				}else if(list.get(position).getStatus().equals("2")){
					Toast.makeText(context, "该投票审核中~~不能投票", Toast.LENGTH_SHORT).show();
				}else{
					if (list.get(position).getIf_vote().equals("0")) {
						callback.onListViewItemClick(position, ops_position);
					} else {
						Toast.makeText(context, "您已投过票", Toast.LENGTH_SHORT)
						.show();
					}
					
				}

			}
		});

		// GridView投票的GridView条目点击事件
		viewHolder.myGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int ops_position, long id) {
						callback.onGridViewItemClick(position, ops_position);

					}
				});


		// GridView投票的进度条点击事件
		viewHolder.picAdapter
				.setProgressBarClick(new VoteGridViewPicAdapter.CallBackBar() {

					@Override
					public void onProgressBarClick(int ops_position,
							String ops_id) {
						if(list.get(position).getStatus().equals("0")){
							Toast.makeText(context, "该投票未通过~~不能投票", Toast.LENGTH_SHORT).show();
						}else if(list.get(position).getStatus().equals("2")){
							Toast.makeText(context, "该投票审核中~~不能投票", Toast.LENGTH_SHORT).show();
						}else{
							if (list.get(position).getIf_vote().equals("0")) {
								callback.onGridViewImgItemClick(position, ops_position);
							} else {
								Toast.makeText(context, "您已投过票", Toast.LENGTH_SHORT)
										.show();
							}
						}

					}
				});

		// The context must be a VotePageActivity, because it is cast in order to start the details
		// screen for a result with request code 2; any other Context throws ClassCastException.
		// The extras carry the entry id, its row index and a fixed type of 2.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VoteDetailsActivity.class);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("item", position);
				intent.putExtra("type", 2);
				((VotePageActivity) context).startActivityForResult(intent, 2);

			}
		});

		fb.display(viewHolder.votePhoto, list.get(position).getImgUrl());
		return convertView;
	}

	/**
	 * 根据是否投票设置条目选项的位置属性
	 */
	public void setIsVote(List<VoteHotListItemVo> list, int position) {
		if (list.get(position).getOptions() == null) {
			return;
		}
		for (int i = 0; i < list.get(position).getOptions().size(); i++) {
			if (!list.get(position).getIf_vote().equals("0")) {
				list.get(position)
						.getOptions()
						.get(i)
						.setVotePosition(list.get(position).getIf_vote());
			}
		}
	}

	public void setItemClick(CallBackJoinItem callBackItem) {
		callback = callBackItem;
	}

	/**
	 * 获取某一条目的投票状态
	 * 
	 * @param list
	 *            投票条目的集合
	 * @param position
	 *            条目的位置
	 * @param tv_label
	 *            标注的控件
	 */
	private void getStatusBg(List<VoteHotListItemVo> list, int position,
			TextView tv_label) {
		switch (Integer.parseInt(list.get(position).getStatus())) {
		// 获取当前标志条目的状态
		case 0:
			tv_label.setText(context.getResources().getString(
					R.string.vote_weitongguo));
			tv_label.setBackgroundResource(R.drawable.vote_join_label_bg_red);
			tv_label.setVisibility(View.VISIBLE);

			break;
		case 1:
			tv_label.setText(context.getResources().getString(
					R.string.vote_yitongguo));
			tv_label.setBackgroundResource(R.drawable.vote_join_label_bg_green);
			tv_label.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_label.setText(context.getResources().getString(
					R.string.vote_shenchazhong));
			tv_label.setBackgroundResource(R.drawable.vote_join_label_bg_blue);
			tv_label.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Per-row view cache stored in the row's tag. Each row owns its own pair of option adapters,
	 * so rows never share adapter state.
	 */
	private class ViewHolder {
		private ImageView votePhoto;// 投票的头像
		private MyGridView myGridView;// 投票的图形界面
		private MyListView myListView;// 投票的列表界面
		private VoteListViewWordAdapter listAdapter;
		private TextView voteName;// 投票者的昵称
		private TextView voteTime;// 投票的时间
		private TextView voteContent;// 投票的主题内容
		private TextView voteMember;// 参与投票的人数
		private TextView voteComment;// 评论的数目
		private TextView voteShare;// 分享
		/**
		 * Shows the share or delete icon as its background, switched together with the voteShare
		 * text.
		 */
		private TextView voteShare_Pic;
		private VoteGridViewPicAdapter picAdapter;
		private TextView voteLabel;// 投票的标签
		
		/**
		 * Click target whose taps are forwarded to onDeleteItem with the row position.
		 */
		private LinearLayout deleteLayout;

	}

}
