/*
 * Lists the user's footprint entries, each showing a month and time taken from its timestamp,
 * content text, an icon chosen by type and an optional share button. Share taps ask the server for
 * share details in the background and hand them to PersonalFootprintActivity.setShare when the
 * code is "0". The same activity is used as the inflation context and the styling context.
 */
package com.pridenix.zaizheli.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.mycenter.PersonalFootprintActivity;
import com.pridenix.zaizheli.beans.FootmarkVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.TimeUtil;

import java.util.ArrayList;

/*
 * 足迹列表适配器
 */
public class FootprintAdapter extends BaseAdapter implements ListAdapter {

	/**
	 * Starts empty, so getCount works before any data is set.
	 */
	private ArrayList<FootmarkVo> list = new ArrayList<FootmarkVo>();
	private PersonalFootprintActivity personalFootprintActivity;

	public FootprintAdapter(PersonalFootprintActivity footprintActivity) {
		personalFootprintActivity = footprintActivity;
	}


	public ArrayList<FootmarkVo> getList() {
		return list;
	}

	/**
	 * Replaces the backing list. Neither setter calls notifyDataSetChanged, so the view refreshes
	 * only when that is called separately.
	 */
	public void setList(ArrayList<FootmarkVo> list) {
		this.list = list;
	}

	/**
	 * A null page is ignored. Otherwise its items are appended after the current ones.
	 */
	public void setMoreList(ArrayList<FootmarkVo> list) {
		if (list == null) {
			return;
		}
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FootmarkVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FootmarkVo footmarkVo = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(personalFootprintActivity)
					.inflate(R.layout.footprint_item, null);
			viewHolder.footprintIconIv = (ImageView) convertView
					.findViewById(R.id.footprint_icon_iv);
			viewHolder.footprintSmallIconIv = (ImageView) convertView
					.findViewById(R.id.footprint_small_icon_iv);
			viewHolder.footprintShardIv = (ImageView) convertView
					.findViewById(R.id.footprint_shard_iv);
			viewHolder.footprintMonthTv = (TextView) convertView
					.findViewById(R.id.footprint_month_tv);
			viewHolder.footprintMessageTv = (TextView) convertView
					.findViewById(R.id.footprint_message_tv);
			viewHolder.footprintTimeTv = (TextView) convertView
					.findViewById(R.id.footprint_time_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 足迹项图标
		ModifyStyle.modifyFootPrintSmallIcon(personalFootprintActivity,
				viewHolder.footprintSmallIconIv);

		// 根据时间戳改变月份/时间
		String month = TimeUtil.getMonth(footmarkVo.getTime());
		String time = TimeUtil.getTime(footmarkVo.getTime());
		viewHolder.footprintMonthTv.setText(month);
		viewHolder.footprintTimeTv.setText(time);

		// 改变足迹内容
		viewHolder.footprintMessageTv.setText(footmarkVo.getContent());

		// 分享图片的显示与隐藏
		if (footmarkVo.getState() != null && footmarkVo.getState().equals("2")) {
			viewHolder.footprintShardIv.setVisibility(View.GONE);
		} else {
			viewHolder.footprintShardIv.setVisibility(View.VISIBLE);
			viewHolder.footprintShardIv
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new MyAsyncTask<ShareResultVo>(false,
									personalFootprintActivity) {

								@Override
								public ShareResultVo before(Void... params)
										throws Exception {
									// The share request passes "8" and an empty string, along with
									// the footprint's id and content.
									return RemoteImpl.getInstance()
											.getShareResult("8",
													footmarkVo.getId(),
													"",
													footmarkVo
															.getContent());
								}

								@Override
								public void after(ShareResultVo result) {
									// Only code "0" reaches setShare. Other codes end quietly.
									if (result.getCode().equals("0")) {
										personalFootprintActivity.setShare(null,
												result.getContent(), 2,
												result.getImg(),
												result.getUrl());
									}
								}

								@Override
								public void exception() {

								}
							}.execute();
						}
					});
		}
		
		// The type string is parsed as an int, so a non-numeric type throws NumberFormatException.
		// Types 2 and 6 get the same styling. A type with no case leaves whatever image the reused
		// view already had.
		switch (Integer.parseInt(footmarkVo.getType())) {
		case 1:
			ModifyStyle.modifyFootPrint_Tp(personalFootprintActivity,
					viewHolder.footprintIconIv);
			break;
		case 2:
			ModifyStyle.modifyFootPrint_Bm(personalFootprintActivity,
					viewHolder.footprintIconIv);
			break;
		case 3:
			ModifyStyle.modifyFootPrint_Bl(personalFootprintActivity,
					viewHolder.footprintIconIv);
			break;
		case 4:
			ModifyStyle.modifyFootPrint_Hd(personalFootprintActivity,
					viewHolder.footprintIconIv);
			break;
		case 5:
			ModifyStyle.modifyFootPrint_Zx(personalFootprintActivity,
					viewHolder.footprintIconIv);
			break;
		case 10:
			ModifyStyle.modifyFootPrint_Jm(personalFootprintActivity,
					viewHolder.footprintIconIv);
			break;
		case 101:
			ModifyStyle.modifyFootPrint_Grzl(personalFootprintActivity,
					viewHolder.footprintIconIv);
			break;
		case 6:
			ModifyStyle.modifyFootPrint_Bm(personalFootprintActivity,
					viewHolder.footprintIconIv);
			break;
		case 9:
			// For type 9, the tid from 1 to 6 picks one of six game drawables. Any other tid
			// leaves the icon unchanged.
			switch (Integer.parseInt(footmarkVo.getTid())) {
			case 1:
				viewHolder.footprintIconIv.setImageResource(R.drawable.game1_lxy);
				break;
			case 2:
				viewHolder.footprintIconIv.setImageResource(R.drawable.game2_ggl);
				break;
			case 3:
				viewHolder.footprintIconIv.setImageResource(R.drawable.game3_pd);
				break;
			case 4:
				viewHolder.footprintIconIv.setImageResource(R.drawable.game4_xyzp);
				break;
			case 5:
				viewHolder.footprintIconIv.setImageResource(R.drawable.game5_fxdxn);
				break;
			case 6:
				viewHolder.footprintIconIv.setImageResource(R.drawable.game6_jjb);
				break;
			}
			break;
		}

		return convertView;
	}

	class ViewHolder {
		ImageView footprintIconIv;
		ImageView footprintSmallIconIv;
		ImageView footprintShardIv;
		TextView footprintMonthTv;
		TextView footprintMessageTv;
		TextView footprintTimeTv;
	}
}
