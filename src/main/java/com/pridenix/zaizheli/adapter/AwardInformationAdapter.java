/*
 * Lists AwardInfoVo prize records in one of two modes fixed at construction. Type 0 shows a list
 * of past periods with a date range and a status badge; any other type shows redeemed prizes with
 * an exchange date and no badge. Rows are inflated once and their views cached in a ViewHolder
 * kept as the tag. The list starts empty; setList swaps in the caller's list by reference and
 * setMoreList appends a page to it. Neither refreshes the view, so the caller calls
 * notifyDataSetChanged.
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
import com.pridenix.zaizheli.beans.AwardInfoVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.TimeUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 往期正彻底关闭列表的适配器 含通用 我的页面奖品展示adapter
 */
public class AwardInformationAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list so getCount returns 0 before any data arrives.
	 */
	private ArrayList<AwardInfoVo> list = new ArrayList<AwardInfoVo>();
	private Context context;
	private FinalBitmap finalBitmap;
	private int intentType;
	public AwardInformationAdapter(Context context,int type) {
		this.context = context;
		intentType=type;
		finalBitmap = FinalBitmap.create(context);
	}
	
	
	
	public ArrayList<AwardInfoVo> getList() {
		return list;
	}



	/**
	 * Replaces the reference, so later setMoreList calls append into this caller-owned list.
	 */
	public void setList(ArrayList<AwardInfoVo> list) {
		this.list = list;
	}
	
	/**
	 * A null page is ignored; otherwise items are appended in order after the current ones.
	 */
	public void setMoreList(ArrayList<AwardInfoVo> list) {
		if(list!=null){
			this.list.addAll(list);
		}
	}



	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AwardInfoVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AwardInfoVo item = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.award_information_item, null);
			viewHolder = new ViewHolder();
			viewHolder.awardInformationIv = (ImageView) convertView
					.findViewById(R.id.award_information_iv);
			viewHolder.awardInformationNameTv = (TextView) convertView
					.findViewById(R.id.award_information_name_tv);
			viewHolder.awardInformationTypeTv = (TextView) convertView
					.findViewById(R.id.award_information_type_tv);
			viewHolder.awardInformationDateTv = (TextView) convertView
					.findViewById(R.id.award_information_date_tv);
			viewHolder.awardInformationDhTv = (TextView) convertView
			.findViewById(R.id.award_information_dh_tv);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Nonzero mode prefixes the image path with ConnectionUtil.IMAGE_URL, formats the date
		// from a timestamp, and removes the status view with GONE.
		if(intentType!=0){
			//奖品展示
			
			viewHolder.awardInformationDhTv.setText("兑换日期:");
			
			finalBitmap.display(viewHolder.awardInformationIv,ConnectionUtil.IMAGE_URL+item.getImg());	

			viewHolder.awardInformationNameTv.setText(item.getName());
			viewHolder.awardInformationDateTv.setText(TimeUtil.parseTimestampToString(item.getTime()));
			viewHolder.awardInformationTypeTv.setVisibility(View.GONE);
			
		}else{
			//往期详情列表
			finalBitmap.display(viewHolder.awardInformationIv,"http://images.example"+item.getImg());		
			viewHolder.awardInformationNameTv.setText(item.getName());
			// The date range is the create time and the end time, each reformatted by TimeUtil and
			// joined with 至.
			viewHolder.awardInformationDateTv.setText(TimeUtil.praseStringtoString(item.getCreate_time())+"至"+TimeUtil.praseStringtoString(item.getEnd_time()));
			
			// Four independent checks each set text, color and background; a status matching none
			// of the four constants leaves the badge's text and style untouched.
			String type = item.getStatus();
			if (type.equals(Constants.PRIZE_UNCOLLECTED)) {
				viewHolder.awardInformationTypeTv.setText("未领取");
				viewHolder.awardInformationTypeTv.setTextColor(context
						.getResources().getColor(R.color.login_font_password));
				viewHolder.awardInformationTypeTv
						.setBackgroundResource(R.drawable.beprize_label_noget);
	
			}
			if (type.equals(Constants.PRIZE_HASRECEIVED)) {
				viewHolder.awardInformationTypeTv.setText("已领取");
				viewHolder.awardInformationTypeTv.setTextColor(context
						.getResources().getColor(R.color.whole_text_hui));
				viewHolder.awardInformationTypeTv
						.setBackgroundResource(R.drawable.beprize_label_readyget);
	
			}
			if (type.equals(Constants.PRIZE_RECEIVEDIN)) {
				viewHolder.awardInformationTypeTv.setText("已发送");
				viewHolder.awardInformationTypeTv.setTextColor(context
						.getResources().getColor(R.color.whole_morning));
				viewHolder.awardInformationTypeTv
						.setBackgroundResource(R.drawable.beprize_label_readysend);
	
			}
			// The expired state reuses the sent badge's background, with grey text.
			if (type.equals(Constants.PRIZE_EXPIRED)) {
				viewHolder.awardInformationTypeTv.setText("已过期");
				viewHolder.awardInformationTypeTv.setTextColor(context
						.getResources().getColor(R.color.whole_text_hui));
				viewHolder.awardInformationTypeTv
						.setBackgroundResource(R.drawable.beprize_label_readysend);
			}
		}

		return convertView;
	}

	/**
	 * View cache for one row, stored as its tag.
	 */
	class ViewHolder {
		private ImageView awardInformationIv;
		private TextView awardInformationNameTv, awardInformationTypeTv,awardInformationDateTv,awardInformationDhTv;
	}

}
