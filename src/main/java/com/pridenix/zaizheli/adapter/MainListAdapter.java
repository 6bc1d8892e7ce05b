/*
 * Drives the home page news feed: each row shows a banner image, a title and a coloured label tag.
 * Tapping the image opens a detail screen chosen by the item's numeric type. Items accumulate
 * through setList, which appends and refreshes, so the list only grows. The banner size is
 * computed once in the constructor from Constants.WINDOW_WIDTH, and one shared LayoutParams object
 * is applied to every row's image.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ActivityDetailActivity;
import com.pridenix.zaizheli.activity.apply.ApplyDetailsActivity;
import com.pridenix.zaizheli.activity.consult.ConsultDetailActivity;
import com.pridenix.zaizheli.activity.program.ProgramDetailActivity;
import com.pridenix.zaizheli.activity.vote.VoteDetailsActivity;
import com.pridenix.zaizheli.beans.NewMessageVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.qr.QrUrlResultActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * 文件名：MainListAdapter.java
 * <p>
 * 功能说明：首页资讯ListView适配器
 * 
 */
public class MainListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<NewMessageVo> list = new ArrayList<NewMessageVo>();
	private FinalBitmap fb;
	/**
	 * Decoded once and used as both the loading image and the failure image for every banner.
	 */
	private Bitmap defaultBm;
	private RelativeLayout.LayoutParams params;

	public MainListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fb = FinalBitmap.create(context);
		defaultBm = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.main_listview_default_img);
		int width = Constants.WINDOW_WIDTH;
		// Height is 5/16 of the screen width in integer arithmetic; for example, a width of 1080
		// gives 5400 / 16 = 337 pixels.
		params = new RelativeLayout.LayoutParams(width, width * 5 / 16);
	}

	public List<NewMessageVo> getList() {
		return list;
	}

	/**
	 * 向集合里面添加数据
	 */
	public void setList(List<NewMessageVo> ll) {
		// Appends rather than replaces, so loading the next page keeps earlier items; nothing in
		// this class clears them.
		this.list.addAll(ll);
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
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.main_listview_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.biaoQianName = (TextView) convertView
					.findViewById(R.id.biaoqqian_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		fb.display(viewHolder.img, ConnectionUtil.IMAGE_URL
				+ list.get(position).getImg(), defaultBm, defaultBm);
		viewHolder.name.setText(list.get(position).getTitle());
		// The tag background is chosen from the label text before the same text is shown in the
		// tag.
		changeBackground(viewHolder, list.get(position).getLabel());
		viewHolder.img.setLayoutParams(params);
		viewHolder.biaoQianName.setText(list.get(position).getLabel());

		// A new listener is set on every bind and captures this position, so a recycled row never
		// opens the item it showed before.
		viewHolder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				int type = 0;
				// A missing or non-numeric type leaves type at 0, which matches no case, so the
				// tap does nothing. Any other unlisted number is ignored the same way.
				try {
					type = Integer.parseInt(list.get(position).getType());
				} catch (Exception e) {
				}
				switch (type) {
				case 1:
					intent.setClass(context, VoteDetailsActivity.class);
					// Vote and apply details both get "type" and "item" extras of 0 alongside the
					// id; apply also receives the title.
					intent.putExtra(VoteDetailsActivity.OBJ_ID, list.get(
							position).getId());
					intent.putExtra("type", 0);
					intent.putExtra("item", 0);
					context.startActivity(intent);
					break;
				case 2:
					intent.setClass(context, ApplyDetailsActivity.class);
					intent.putExtra(ApplyDetailsActivity.OBJ_ID, list.get(
							position).getId());
					intent.putExtra(ApplyDetailsActivity.OBJ_TITLE, list.get(
							position).getTitle());
					intent.putExtra("type", 0);
					intent.putExtra("item", 0);
					context.startActivity(intent);
					break;
				case 11:// 商城
					// Type 11 opens the store module's detail screen and passes the id inside a
					// Bundle under "goodsId".
					intent.setClass(context, GoodsDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("goodsId", list.get(position).getId());
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case 5:// 资讯
					intent.setClass(context, ConsultDetailActivity.class);
					intent.putExtra(ConsultDetailActivity.ID, list.get(position)
							.getId());
					context.startActivity(intent);
					break;
				case 12:// 二维码
					// Type 12 passes the item's URL, not its id, as "captureResult".
					intent.setClass(context, QrUrlResultActivity.class);
					intent.putExtra("captureResult", list.get(
							position).getUrl());
					context.startActivity(intent);
					break;
				case 4:// 活动
					intent.setClass(context, ActivityDetailActivity.class);
					intent.putExtra(ActivityDetailActivity.ID, list.get(
							position).getId());
					context.startActivity(intent);
					break;
				case 7:// 节目
					intent.setClass(context, ProgramDetailActivity.class);
					intent.putExtra(ProgramDetailActivity.ID, list.get(position)
							.getId());
					context.startActivity(intent);
					break;
				}
			}
		});
		return convertView;
	}

	// 根据标签改变背景
	private void changeBackground(ViewHolder viewHolder, String label) {
		// A null label and any label outside the seven known ones both fall back to the
		// home_img_tab_zidingyi background.
		if (label == null) {
			viewHolder.biaoQianName
					.setBackgroundResource(R.drawable.home_img_tab_zidingyi);
		} else {
			if (label.equals("最新")) {
				viewHolder.biaoQianName
						.setBackgroundResource(R.drawable.home_img_tab_zuixin);
			} else if (label.equals("推广")) {
				viewHolder.biaoQianName
						.setBackgroundResource(R.drawable.home_img_tab_tuiguang);
			} else if (label.equals("最热")) {
				viewHolder.biaoQianName
						.setBackgroundResource(R.drawable.home_img_tab_hot);
			} else if (label.equals("资讯")) {
				viewHolder.biaoQianName
						.setBackgroundResource(R.drawable.home_img_tab_zixun);
			} else if (label.equals("活动")) {
				viewHolder.biaoQianName
						.setBackgroundResource(R.drawable.home_img_tab_active);
			} else if (label.equals("投票")) {
				viewHolder.biaoQianName
						.setBackgroundResource(R.drawable.home_img_tab_vote);
			} else if (label.equals("报名")) {
				viewHolder.biaoQianName
						.setBackgroundResource(R.drawable.home_img_tab_baoming);
			} else {
				viewHolder.biaoQianName
						.setBackgroundResource(R.drawable.home_img_tab_zidingyi);
			}
		}
	}

	class ViewHolder {
		public ImageView img;
		public TextView name;
		public TextView biaoQianName;
	}

}
