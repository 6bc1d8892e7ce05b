/*
 * Lets the user pick a personal background. loadData fetches the wallpaper list and, when the code
 * is "0", fills the grid through a WallpaperAdapter; otherwise it swaps the grid for a no-data
 * view. Tapping a tile sends that wallpaper's id to setBackground. On success the adapter marks
 * the tile as selected and updatePersaonlCenter notifies other screens through their static
 * handlers.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.adapter.WallpaperAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.WallpaperListVo;
import com.pridenix.zaizheli.beans.WallpaperVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.fragment.PersonalCenterFragment;
import com.pridenix.zaizheli.task.MyAsyncTask;

/**
 * 选择背景
 * 
 */
public class SelectBackgroundActivity extends AbstractActivity implements IBase {
	/**
	 * Stays null until the list loads with code "0". Until then the grid has no adapter and no
	 * items to tap, so onItemClick never reads it while null.
	 */
	private WallpaperAdapter wallpaperAdapter;
	/** 背景图片 */
	private GridView selectGv;
	/** 无背景图片提示 */
	private LinearLayout personalNodataLl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.personal_select_bg);
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.activity_select_bg);
		init();
		addListener();
		loadData();
	}

	private void loadData() {
		new MyAsyncTask<WallpaperListVo>(SelectBackgroundActivity.this, getString(R.string.load_bg)) {

			@Override
			public WallpaperListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getWallpaperList();
			}

			@Override
			public void after(WallpaperListVo result) {
				if (result.getCode().equals("0")) {
					wallpaperAdapter = new WallpaperAdapter(SelectBackgroundActivity.this, result.getImg(), result.getId());
					selectGv.setAdapter(wallpaperAdapter);
				} else {
					selectGv.setVisibility(View.GONE);
					personalNodataLl.setVisibility(View.VISIBLE);
				}
			}

			// A failed load leaves the screen as it is, with no message.
			@Override
			public void exception() {

			}

		}.execute();

	}

	@Override
	public void init() {
		selectGv = (GridView) findViewById(R.id.select_gv);
		personalNodataLl = (LinearLayout) findViewById(R.id.personal_nodata_ll);
	}

	@Override
	public void addListener() {
		selectGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Both values are final because the inner task's callbacks use them after this
				// click handler has returned.
				final WallpaperVo item = wallpaperAdapter.getItem(position);
				final String id = item.getId();
				new MyAsyncTask<BaseVo>(false, SelectBackgroundActivity.this) {

					@Override
					public BaseVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().setBackground(id);
					}

					@Override
					public void after(BaseVo result) {
						if (result.getCode().equals("0")) {
							// The grid's selection changes only after the server accepts it: the
							// id is recorded and the grid is redrawn.
							wallpaperAdapter.setSid(id);
							wallpaperAdapter.notifyDataSetChanged();
							updatePersaonlCenter(item);
						}
					}

					@Override
					public void exception() {

					}

				}.execute();

			}
		});
	}

	/**
	 * UpdateUserDataActivity receives the new image URL in message.obj, while
	 * PersonalCenterFragment gets an empty message. Each is sent only if that static handler is
	 * non-null.
	 */
	public void updatePersaonlCenter(WallpaperVo item) {
		if (UpdateUserDataActivity.handler != null) {
			Message message = new Message();
			message.obj = item.getImgurl();
			UpdateUserDataActivity.handler.sendMessage(message);
		}
		if (PersonalCenterFragment.handler != null) {
		    Message msg = new Message();
			PersonalCenterFragment.handler.sendMessage(msg);
        }
	}
}
