/*
 * Lists the users the current user has invited. Each row shows an avatar loaded by FinalBitmap
 * from the item's image URL, a nickname and a time string. Data arrives through setList or
 * setMoreList, which both replace the list reference outright. Neither method calls
 * notifyDataSetChanged, so the caller must do so after either.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.InviteUserVo;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 类名：InviteAdapter
 * <p>
 * 功能说明：我的邀请结果类
 * 
 */
public class InviteAdapter extends BaseAdapter {
	private Context context;
	private FinalBitmap finalBitmap;
	/**
	 * Starts empty so getCount returns 0 before any data arrives; getCount also returns 0 if a
	 * null list is set later.
	 */
	private ArrayList<InviteUserVo> list = new ArrayList<InviteUserVo>();

	/**
	 * 集合赋值
	 */
	public void setList(ArrayList<InviteUserVo> list) {
		this.list = list;
	}

	/**
	 * Replaces rather than appends, exactly like setList, so a paging caller must pass the full
	 * accumulated list.
	 */
	public void setMoreList(ArrayList<InviteUserVo> list) {
		this.list = list;
	}

	public InviteAdapter(Context context) {
		this.context = context;
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public InviteUserVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteUserVo inviteUserVo = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.invite_item, null);
			viewHolder = new ViewHolder();
			viewHolder.inviteItemIconIv = (ImageView) convertView
					.findViewById(R.id.invite_item_icon_iv);
			viewHolder.inviteItemNameIv = (TextView) convertView
					.findViewById(R.id.invite_item_name_iv);
			viewHolder.inviteItemTimeIv = (TextView) convertView
					.findViewById(R.id.invite_item_time_iv);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image URL is used exactly as the item gives it, with no host prefix added.
		finalBitmap.display(viewHolder.inviteItemIconIv,
				inviteUserVo.getImgUrl());
		viewHolder.inviteItemNameIv.setText(inviteUserVo.getNickName());
		viewHolder.inviteItemTimeIv.setText(inviteUserVo.getTime());

		return convertView;
	}

	class ViewHolder {
		private ImageView inviteItemIconIv;
		private TextView inviteItemNameIv;
		private TextView inviteItemTimeIv;
	}
}
