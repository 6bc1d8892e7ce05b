/*
 * Feeds the horizontal game strip inside each GameAdapter row, one cell per GameVo with a name, a
 * remote icon and an optional corner badge. The list comes from setGameVo and must be set before
 * the adapter is attached, since getCount reads it directly. setGameVo does not notify, so
 * GameAdapter reattaches the adapter after each set. Icons load through a FinalBitmap created for
 * each adapter instance.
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
import com.pridenix.zaizheli.beans.GameVo;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class GameItemAdapter extends BaseAdapter {

	public ArrayList<GameVo> getGameVo() {
		return gameVo;
	}

	public void setGameVo(ArrayList<GameVo> gameVo) {
		this.gameVo = gameVo;
	}

	private Context context;
	private FinalBitmap finalBitmap;
	private ArrayList<GameVo> gameVo;

	public GameItemAdapter(Context context) {
		super();
		this.context = context;
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return gameVo.size();
	}

	@Override
	public GameVo getItem(int position) {
		return gameVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameVo gameVo = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.game_item_view, null);
			viewHolder.gameTtemIv = (ImageView) convertView
					.findViewById(R.id.game_img_iv);
			viewHolder.gameNametv = (TextView) convertView
					.findViewById(R.id.game_name_tv);
			viewHolder.gameTypeIv = (ImageView) convertView
					.findViewById(R.id.game_type_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Type "1" shows the tabel_hot badge and type "2" shows the tabel_new badge. Every other
		// value hides the badge, which also clears a badge left on a recycled cell.
		if(gameVo.getType().equals("1")){
			viewHolder.gameTypeIv.setVisibility(View.VISIBLE);
			viewHolder.gameTypeIv.setImageResource(R.drawable.tabel_hot);
		}else if(gameVo.getType().equals("2")){
			viewHolder.gameTypeIv.setVisibility(View.VISIBLE);
			viewHolder.gameTypeIv.setImageResource(R.drawable.tabel_new);
		}else{
			viewHolder.gameTypeIv.setVisibility(View.GONE);
		}
		viewHolder.gameNametv.setText(gameVo.getName());
		// The icon field holds a path that is appended to a fixed host prefix.
		finalBitmap.display(viewHolder.gameTtemIv, "http://game.example" + gameVo.getIcon());
		return convertView;
	}

	class ViewHolder {
		ImageView gameTtemIv;
		TextView gameNametv;
		ImageView gameTypeIv;
	}

}
