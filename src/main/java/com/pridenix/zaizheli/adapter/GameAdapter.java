/*
 * Renders a vertical list of game categories, one row per GameTypeVo from the GameListVo given at
 * construction, each row holding the category title and a HorizontalListView of its games. Every
 * row owns one GameItemAdapter, which is kept in the row's ViewHolder and reused when the row view
 * is recycled. On each bind, getView points that adapter at the current category's games and
 * reattaches it. Taps on a game go through setItemClick, which either shows a toast or hands the
 * game id to IntentUtil.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.GameListVo;
import com.pridenix.zaizheli.beans.GameTypeVo;
import com.pridenix.zaizheli.beans.GameVo;
import com.pridenix.zaizheli.util.IntentUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.widget.HorizontalListView;

/**
 * 娱乐游戏adapter
 */
public class GameAdapter extends BaseAdapter {

	private Context context;
	private GameListVo gameListVo;

	public GameAdapter(Context context, GameListVo result) {
		super();
		this.context = context;
		this.gameListVo = result;
	}

	@Override
	public int getCount() {
		return gameListVo.getList().size();
	}

	@Override
	public GameTypeVo getItem(int position) {
		return gameListVo.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameTypeVo gameTypeVo = getItem(position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.game_item, null);
			viewHolder.gameItemNameTv = (TextView) convertView
					.findViewById(R.id.game_item_name_tv);
			viewHolder.gameItemValueHlv = (HorizontalListView) convertView
					.findViewById(R.id.game_item_value_hlv);
			// Created once per inflated row; a recycled row keeps this adapter and only swaps its
			// data below.
			viewHolder.gameItemAdapter = new GameItemAdapter(
					context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (gameTypeVo.getList().size() > 0) {
			viewHolder.gameItemAdapter.setGameVo(gameTypeVo.getList());
		} else {
			// The placeholder is added to the category's own list, so it persists: the next bind
			// sees size 1, takes the first branch, and no second placeholder is added.
			gameTypeVo.getList().add(new GameVo("敬请期待","0"));
			viewHolder.gameItemAdapter.setGameVo(gameTypeVo.getList());
		}
		// Reattached on every bind so the horizontal list rebuilds from the newly set data,
		// because setGameVo does not notify by itself.
		viewHolder.gameItemValueHlv.setAdapter(viewHolder.gameItemAdapter);
		viewHolder.gameItemNameTv.setText(gameTypeVo.getType());
		// The listener is replaced on every bind and reads from the holder's adapter at tap time,
		// so it follows whichever list was set last.
		setItemClick(viewHolder);
		return convertView;
	}

	class ViewHolder {
		TextView gameItemNameTv;
		HorizontalListView gameItemValueHlv;
		GameItemAdapter gameItemAdapter;
	}

	private void setItemClick(final ViewHolder viewHolder) {
		viewHolder.gameItemValueHlv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						GameVo gameVo = viewHolder.gameItemAdapter
								.getItem(position);
						// A game whose id TextUtil.stringIsNull accepts only shows the toast; any
						// other game opens only when IntentUtil.intentLoginActivity returns false.
						if (gameVo != null && TextUtil.stringIsNull(gameVo.getId())) {
							Toast.makeText(context, "敬请期待",
									Toast.LENGTH_SHORT).show();
						} else if (!IntentUtil.intentLoginActivity(context)) {
							IntentUtil.intentGame(context,
									gameVo.getId());
						}
					}
				});
	}

}
