/*
 * Binds prize rows whose layout root is itself a TextView, and type chooses the text. Type 0 gives
 * "prize × count", and any other value gives "nickname 摇中了 prize". setList swaps the backing list,
 * and callers must refresh afterwards.
 */
package com.pridenix.zaizheli.activity.lexiaoyao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.beans.LeXiaoYaoJiangPinVo;
import com.pridenix.zaizheli.util.TextUtil;

import java.util.ArrayList;

/**
 * 乐逍遥奖品列表：type=0 本期奖品（奖品和数量），type=1 所有人的中奖名单（昵称和奖品）
 */
public class LeXiaoYaoPrizeListAdapter extends BaseAdapter {

	private Context context;
	private int type;
	private ArrayList<LeXiaoYaoJiangPinVo> list = new ArrayList<LeXiaoYaoJiangPinVo>();

	public LeXiaoYaoPrizeListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public ArrayList<LeXiaoYaoJiangPinVo> getList() {
		return list;
	}

	/**
	 * The list is replaced by reference and no refresh is triggered here.
	 */
	public void setList(ArrayList<LeXiaoYaoJiangPinVo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LeXiaoYaoJiangPinVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast below requires the layout's root view to be a TextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.lexiaoyao_prize_item, null);
		}
		LeXiaoYaoJiangPinVo vo = getItem(position);
		// 积分奖品显示money，实物奖品显示prize_name
		String prize = TextUtil.stringIsNotNull(vo.getMoney()) ? vo.getMoney() : vo.getPrize_name();
		((TextView) convertView).setText(type == 0 ? prize + " × " + vo.getNum() : vo.getNickname() + " 摇中了 " + prize);
		return convertView;
	}
}
