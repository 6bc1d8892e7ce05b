/*
 * Fetches the game list once, when the fragment is set up, and shows it in a ListView through
 * GameAdapter.
 */
package com.pridenix.zaizheli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.adapter.GameAdapter;
import com.pridenix.zaizheli.beans.GameListVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;

public class IndexGameFragment extends BaseFragment {
	private ListView gameLl;

	@Override
	public void init() {
		gameLl=(ListView) childView.findViewById(R.id.game_lv);
		loadData();
	}

	/**
	 * before fetches a GameListVo from RemoteImpl under the given progress label; after receives
	 * that result and fills the list only when its code is "0", so any other code leaves the list
	 * empty.
	 */
	private void loadData() {
		new MyAsyncTask<GameListVo>(getActivity(),
				"加载游戏列表") {
			@Override
			public GameListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getGameData();
			}

			@Override
			public void after(GameListVo result) {
				if(result.getCode().equals("0")){
					GameAdapter adapter = new GameAdapter(getActivity(), result);
					gameLl.setAdapter(adapter);
				}
			}

			// On failure no message is shown and the list stays empty.
			@Override
			public void exception() {
			}
		}.execute();
	}
	@Override
	public void addListener() {

	}

	@Override
	public View createViewAdded(LayoutInflater inflater,
								Bundle savedInstanceState) {
		childView = inflater.inflate(R.layout.activity_game, null);
		return childView;
	}

}
