/*
 * Lists comments, with the hot ones first and the newest after them, and shows headers at each
 * section boundary. Replies to a comment appear in a nested FloorView. Taps are not handled here;
 * they become Handler messages: what=0 with position and commentId for a like, and what=1 with x,
 * y and the reply for a reply tap. Tapping an avatar goes to the CallBackLook registered through
 * setOnClickLookOtherPeople. setFristData must run before setData, because it creates the backing
 * list.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.CommentFloorVo;
import com.pridenix.zaizheli.beans.CommentItemVo;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.util.ExpressionUtil;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.widget.floorview.FloorView;
import com.pridenix.zaizheli.widget.floorview.SubFloorFactory;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

/**
 * 楼层回复页面适配器
 */
public class FloorCommentAdapter extends BaseAdapter {

	private ArrayList<CommentFloorVo> data;

	private Context context;

	private FinalBitmap fb;

	private Holder holder;

	private Handler handler;

	/**
	 * The emoticon map is loaded once and used by every getView call to turn emoticon codes in the
	 * text into images.
	 */
	private HashMap<String, String> map;

	private CallBackLook callback;

	public FloorCommentAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		fb = FinalBitmap.create(context);
		map = ExpressionUtil.loadMap(context);
	}

	/**
	 * Counts the hot comments at the head of data, which marks where the newest comments begin.
	 */
	private int hotCount;

	/**
	 * Clears the list and reuses it, or creates it on the first call. It then appends hot comments
	 * before new ones. For example, 3 hot and 10 new give 13 rows, with the newest comments
	 * starting at index 3.
	 */
	public void setFristData(ArrayList<CommentFloorVo> hotData,
			ArrayList<CommentFloorVo> newData, int hotCount) {
		if (data != null) {
			data.clear();
		} else {
			data = new ArrayList<CommentFloorVo>();
		}
		if (hotData != null) {
			data.addAll(hotData);
		}
		if (newData != null) {
			data.addAll(newData);
		}
		this.hotCount = hotCount;
		notifyDataSetChanged();
	}

	/**
	 * Appends a further page after the existing rows. hotCount is left as it is, so the headers
	 * stay in place.
	 */
	public void setData(ArrayList<CommentFloorVo> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public ArrayList<CommentFloorVo> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The holder is kept in a field, but it is reassigned for each row before use, so it
		// always belongs to the view being bound.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_floor, null);
			holder.barGround = (LinearLayout) convertView.findViewById(R.id.l1);
			holder.tvBar = (TextView) convertView.findViewById(R.id.title_tag);

			holder.head = (ImageView) convertView
					.findViewById(R.id.img_floor_photo);
			holder.name = (TextView) convertView
					.findViewById(R.id.floor_username);
			holder.address = (TextView) convertView
					.findViewById(R.id.floor_city);
			holder.zanCount = (TextView) convertView
					.findViewById(R.id.floor_zan_count);
			holder.floor = (FloorView) convertView.findViewById(R.id.floorview);
			holder.content = (TextView) convertView
					.findViewById(R.id.floor_content);
			holder.content_up = (TextView) convertView
					.findViewById(R.id.floor_content_up);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		LogUtil.e("listView  position=====" + position);
		final CommentFloorVo comment = data.get(position);
		// 评论内容
		final CommentItemVo commentItem = comment.getComment();
		holder.name.setText(comment.getComment().getUserName());
		SpannableString spannableString = ExpressionUtil.getExpressionString(
				context, commentItem.getContent(), ExpressionUtil.zhengze, map);
		holder.content.setText(spannableString);
		holder.content_up.setText(spannableString);

		// The city is hidden when it is null or empty, so a recycled row does not show an earlier
		// row's city.
		if (commentItem.getUserCity() != null
				&& !"".equals(commentItem.getUserCity())) {
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(commentItem.getUserCity());
		} else {
			holder.address.setVisibility(View.GONE);
		}

		holder.zanCount.setText(commentItem.getLikeCount());
		holder.zanCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Users who are not logged in are sent to the login screen and no like message is
				// sent. Otherwise the handler receives what=0 with the row position and comment
				// id.
				if (SharedPreferenceUtil.isNoLogin(context)) {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					LogUtil.i(position + "点赞了.......点赞了");
					Bundle del = new Bundle();
					Message msg = Message.obtain();
					msg.what = 0;
					del.putInt("position", position);
					del.putString("commentId", data.get(position).getComment()
							.getId());
					msg.setData(del);
					handler.sendMessage(msg);
				}
			}
		});
		holder.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback must already be set through setOnClickLookOtherPeople, because it
				// is called without a null check.
				callback.lookOtherPeople(position, data.get(position).getComment().getUserId());
			}
		});
		fb.display(holder.head, data.get(position).getComment().getUserHeadAttr());
		// Position 0 gets the hot header when there are hot comments. The new header is shown
		// only where the index equals hotCount.
		if (position == 0 && hotCount > 0) {
			holder.barGround.setVisibility(View.VISIBLE);
			holder.tvBar.setText("热门评论");
		} else if (hotCount == position) {
			holder.barGround.setVisibility(View.VISIBLE);
			holder.tvBar.setText("最新评论");
		} else {
			holder.barGround.setVisibility(View.GONE);
		}

		// 楼层回复
		if (comment.getReplys() != null && !comment.getReplys().isEmpty()) {
			// The comment's stored isShow state is passed in, so an expanded or collapsed reply
			// list looks the same after the row is rebound.
			holder.floor.setComments(comment.getReplys(), comment.isShow());
			holder.floor.setFactory(new SubFloorFactory(context));

			holder.floor.setBoundDrawer(context.getResources().getDrawable(
					R.drawable.floor_bg));

			holder.floor.init();
			holder.floor.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.VISIBLE);
			holder.content_up.setVisibility(View.INVISIBLE);
			holder.floor
					.setFloorItemClickListener(new FloorView.FloorItemClickListener() {

						@Override
						public void onItemClick(int x, int y, CommentItemVo info) {
							Bundle del = new Bundle();
							Message msg = Message.obtain();
							msg.what = 1;
							del.putInt("x", x);
							del.putInt("y", y);
							del.putSerializable("info", info);
							msg.setData(del);
							handler.sendMessage(msg);
						}
					});
			holder.floor
					.setShowClickListener(new FloorView.ShowItemClickListener() {

						@Override
						public void onItemClick(boolean isShow) {
							// The toggle is written back into the data, which lets the next
							// getView restore it through setComments.
							comment.setShow(isShow);
							data.set(position, comment);
						}
					});
		} else {
			holder.floor.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);
			holder.content_up.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class Holder {
		private TextView content_up;
		private ImageView head;
		private TextView name;
		private TextView address;

		private TextView content;
		private FloorView floor;
		private TextView zanCount;

		private LinearLayout barGround;
		private TextView tvBar;
	}

	// 查看他人资料的接口
	public interface CallBackLook {
		void lookOtherPeople(int postion, String userID);
	}

	public void setOnClickLookOtherPeople(CallBackLook callback) {
		this.callback = callback;
	}

}
