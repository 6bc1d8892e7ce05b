/*
 * Shows a grid of recommended programs, each cell with an image loaded from the server image URL
 * and a name; tapping a cell opens the detail screen with that program's id. The adapter and the
 * click handler both read the fragment's list field on every call. Replacing that field and
 * notifying the adapter is therefore enough to refresh the grid, whether the data arrives before
 * or after the view exists.
 */
package com.pridenix.zaizheli.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.pridenix.zaizheli.activity.program.ProgramDetailActivity;
import com.pridenix.zaizheli.beans.ProgramAdviceInfoVo;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 节目详情的推荐节目页，点开进入该节目的详情
 */
public class ProgramAdviceFragment extends BaseFragment {
	private GridView gridView;
	private ArrayList<ProgramAdviceInfoVo> list = new ArrayList<ProgramAdviceInfoVo>();
	private AdviceAdapter adapter;

	public static ProgramAdviceFragment getIntance(Context context) {
		return new ProgramAdviceFragment();
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		// The layout's root is cast straight to GridView, so it must be one.
		gridView = (GridView) inflater.inflate(R.layout.program_advice_fragment, null);
		return gridView;
	}

	@Override
	public void init() {
		adapter = new AdviceAdapter();
		gridView.setAdapter(adapter);
	}

	@Override
	public void addListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
				Intent intent = new Intent(getActivity(), ProgramDetailActivity.class);
				// position indexes the same list field the adapter drew from, so the tapped cell
				// and the id sent always match.
				intent.putExtra(ProgramDetailActivity.ID, list.get(position).getT_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * 页面还没创建时先存下，创建后由init显示
	 */
	public void setData(ArrayList<ProgramAdviceInfoVo> list) {
		// The passed list is kept as is, so later changes to it appear after the next notify.
		this.list = list;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	class AdviceAdapter extends BaseAdapter {
		/**
		 * Created with the host activity when the adapter is built in init, so the fragment must
		 * be attached by then.
		 */
		private FinalBitmap fb = FinalBitmap.create(getActivity());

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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused; image and name are set on every call, so a recycled cell never
			// keeps the previous program's content.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.program_advice_item, null);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.program_advice_img);
			TextView name = (TextView) convertView.findViewById(R.id.program_advice_name);
			// The item's image path is appended to the shared image base URL.
			fb.display(img, ConnectionUtil.IMAGE_URL + list.get(position).getT_pro_img());
			name.setText(list.get(position).getT_pro_name());
			return convertView;
		}
	}
}
