/*
 * Shows a program's videos in a grid and opens the tapped video's URL in VideoViewPlayingActivity.
 * setData replaces the list, and the inner adapter redraws from it. init reads the "id" argument
 * into a static field, which getIntance later copies into a new instance's arguments.
 */
package com.pridenix.zaizheli.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.program.VideoViewPlayingActivity;
import com.pridenix.zaizheli.beans.ProgramVideoInfoVo;

import java.util.ArrayList;

public class ProgramListFragment extends BaseFragment {
	private GridView view;
	private ArrayList<ProgramVideoInfoVo> list = new ArrayList<ProgramVideoInfoVo>();
	private ListInfoAdapter listAdapter;
	private static String id;
	private static Context context;

	@Override
	public void init() {
		// Overwrites the class-wide id, so the last fragment to init decides what getIntance
		// passes to the next instance.
		id = getArguments().getString("id");
		listAdapter = new ListInfoAdapter();
		listAdapter.setData(list);
		view.setAdapter(listAdapter);
	}

	@Override
	public void addListener() {
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
				ProgramListFragment.this.showShortToastMessage("播放视频");
				// 跳转到视频播放页
				Intent intent = new Intent(ProgramListFragment.this.getActivity(),
						VideoViewPlayingActivity.class);
				// The click reads the fragment's own list, which setData keeps the same as the
				// adapter's.
				Uri uri=Uri.parse(list.get(position).getVideo_url());
				intent.setData(uri);
				startActivity(intent);
			}
		});
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		view = (GridView) inflater.inflate(R.layout.program_list_fragment, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public static ProgramListFragment getIntance(Context context) {
		ProgramListFragment fragment = new ProgramListFragment();
		Bundle bundle = new Bundle();
		// Puts in whatever the static id holds at call time, which may be null if no instance has
		// run init yet.
		bundle.putString("id", id);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * @param list 节目视频列表
	 */
	public void setData(ArrayList<ProgramVideoInfoVo> list) {
		// Before init the adapter does not exist; init later hands this stored list to the new
		// adapter.
		this.list = list;
		if (listAdapter != null) {
			listAdapter.setData(list);
		}
	}

	class ListInfoAdapter extends BaseAdapter {

		private ArrayList<ProgramVideoInfoVo> list = new ArrayList<ProgramVideoInfoVo>();

		/**
		 * 为list列表设置数据并刷新
		 */
		public void setData(ArrayList<ProgramVideoInfoVo> list) {
			// Redraws at once; the list is kept by reference, not copied.
			this.list = list;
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
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ProgramListFragment.this.getActivity()).inflate(
						R.layout.program_list_item, null);
				holder = new ViewHolder();
				holder.listName = (TextView) convertView.findViewById(R.id.program_list_name);
				holder.newIcon = (ImageView) convertView.findViewById(R.id.program_new_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The grid cell's label comes from getIs_drama.
			holder.listName.setText(list.get(position).getIs_drama());
			String newStr=list.get(position).getIs_new();
			// "0" hides the new icon and "1" shows it; any other value leaves the visibility from
			// the recycled cell.
			if("0".equals(newStr)){
				holder.newIcon.setVisibility(View.INVISIBLE);
			}else if("1".equals(newStr)){
				holder.newIcon.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView listName;
			ImageView newIcon;
		}
	}

}
