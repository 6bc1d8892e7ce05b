/*
 * Shows a list of people, one row per entry, with avatar, name, a distance and an exp value.
 * addData stores the list and getCount reads it directly, so addData must run before the adapter
 * is attached to a list view. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.PeiDuiPeopelInfoContentVo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PeiDuiFriendAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Created once per adapter and shared by every row to load avatars from their URLs.
	 */
	FinalBitmap fb;
	
	private List<PeiDuiPeopelInfoContentVo>  list;
	
	public PeiDuiFriendAdapter(Context context) {
		this.context=context;
		fb = FinalBitmap.create(context);
	}
	
	public void addData(List<PeiDuiPeopelInfoContentVo> list){
		// Stores the reference only and does not refresh, so a caller replacing data on an
		// attached adapter must also call notifyDataSetChanged.
		this.list=list;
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
		ViewHolder holder;
		// Child lookups happen only when a row is inflated. Recycled rows get their holder back
		// from the tag, so every view below is reset on each call or another person's values would
		// show.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.game_peidui_friend_item, null);
			
			holder= new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.peidui_friend_name);
			holder.juli = (TextView) convertView.findViewById(R.id.peidui_friend_juli);
			holder.member = (TextView) convertView.findViewById(R.id.peidui_friend_num);
			holder.pic_big = (ImageView)convertView.findViewById(R.id.peidui_friend_photo);
			holder.juli_layout = (LinearLayout) convertView.findViewById(R.id.juli_layout);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty avatar URL sets the default drawable, which also replaces an image left
		// in a recycled row.
		if (list.get(position).getTouxiang()!=null&&!list.get(position).getTouxiang().equals("")){
			
			fb.display(holder.pic_big, list.get(position).getTouxiang());
		}else{
			holder.pic_big.setImageResource(R.drawable.peidui_details_photo_bg_default);
		}
		
		// The distance is shown with "km" appended, so "3.2" becomes "3.2km". INVISIBLE keeps the
		// layout's space where GONE would collapse it.
		if (list.get(position).getDistance()!=null&&!list.get(position).getDistance().equals("")){
			
			holder.juli.setText(list.get(position).getDistance()+"km");
			holder.juli_layout.setVisibility(View.VISIBLE);
		}else{
			holder.juli_layout.setVisibility(View.INVISIBLE);
		}
		
		// A null name or exp is cleared to "" rather than skipped, so a reused row does not keep
		// its earlier text.
		if (list.get(position).getNickname()!=null){
			holder.name.setText(list.get(position).getNickname());
		}else{
			holder.name.setText("");
		}
		if (list.get(position).getExp()!=null){
			holder.member.setText(list.get(position).getExp());
		}else{
			holder.member.setText("");
		}
		return convertView;
	}
	/**
	 * Caches the five child views of one row so findViewById runs only once per inflated row.
	 */
	private class ViewHolder {
		private TextView name, member,juli;
		private LinearLayout juli_layout;
		private ImageView pic_big;
		
	}
}
