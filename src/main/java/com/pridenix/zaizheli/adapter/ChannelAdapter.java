/*
 * Binds each channel entry from a ChannelListVo into a row showing an icon, a name and a change
 * button. Pressing the button records the channel id in the shared Constants.channelId and
 * broadcasts the chosen bean under the ChannelActivity.CHANNEL_CHANGE action.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.mycenter.ChannelActivity;
import com.pridenix.zaizheli.beans.ChannelBean;
import com.pridenix.zaizheli.beans.ChannelListVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.ViewHolderUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ChannelAdapter extends BaseAdapter implements ListAdapter {

	private Context context;
	List<ChannelBean> data;
	String imgHost;
	FinalBitmap fb;
	/**
	 * The list argument must be non-null because it is read at once. Its image host and entries
	 * are kept for every later getView call.
	 */
	public ChannelAdapter(Context mContext,ChannelListVo list) {
		context=mContext;
		imgHost=list.getImgHost();
		data=list.getList();
		fb=new FinalBitmap(context);
	}

	@Override
	public int getCount() {
		// A list VO without entries gives an empty list view rather than a failure.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.frequency_channel_item, null);
		}
		ImageView icon=(ImageView) ViewHolderUtil.getViewHodler(convertView, R.id.channel_icon_iv);
		TextView name=(TextView) ViewHolderUtil.getViewHodler(convertView, R.id.channel_name_tv);
		TextView changeBtn=(TextView) ViewHolderUtil.getViewHodler(convertView,R. id.channel_change_tv);
		final ChannelBean bean=data.get(pos);
		// Recycled rows are wiped here so a null entry does not show the previous row's icon or
		// text, or keep its click handler.
		if(bean==null){
			icon.setImageDrawable(null);
			name.setText("");
			changeBtn.setOnClickListener(null);
		}else{
			changeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The global channel id is set before the broadcast goes out. Receivers read
					// the bean back under the key ChannelBean.class.getName().
					Constants.channelId=bean.getChannel();
					Intent go=new Intent();
					go.setAction(ChannelActivity.CHANNEL_CHANGE);
					go.putExtra(ChannelBean.class.getName(), bean);
					context.sendBroadcast(go);
				}
			});
			fb.display(icon,imgHost+bean.getIcon());
			name.setText(bean.getName());
		}
		
		return convertView;
	}

}
