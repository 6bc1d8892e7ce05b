/*
 * Lists news categories, each row with a delete or add button, in a mode set by the "editType"
 * extra. In IS_NO (edit) mode the list comes from the ConsultSortVo passed in the intent. In
 * IS_YES (more) mode it is fetched from the server. A row's button calls deleteOrAdd, which sends
 * the category's class id with the mode flag. Edit mode then requests the list again with IS_NO,
 * while more mode swaps the row icon. initView runs on every onResume and rebuilds the adapter,
 * but the sortVo field persists between resumes.
 */
package com.pridenix.zaizheli.activity.consult;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.ConsultSortVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;

/**
 * 编辑分类/更多分类
 */
public class EditSortActivity extends AbstractActivity {
	/**
	 * 列表视图
	 */
	private ListView list;
	/**
	 * 左边列表Adapter
	 */
	private LeftListAdapter adapter;
	/**
	 * 编辑或更多标记
	 */
	private String deleteOrAdd = "";
	/**
	 * 获取分类信息Task
	 */
	private MyAsyncTask<ConsultSortVo> moreTask;
	/**
	 * 资讯分类Vo
	 */
	private ConsultSortVo sortVo;
	/**
	 * Task for the delete or add request; it is replaced on each button click.
	 */
	private MyAsyncTask<BaseVo> editSortTask;
	private ImageView noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_sort);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 初始化视图
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		templateButtonRight.setVisibility(View.INVISIBLE);
		// 编辑或更多标记
		deleteOrAdd = getIntent().getStringExtra("editType");
		list = (ListView) findViewById(R.id.edit_sort_list);
		noData = (ImageView) findViewById(R.id.no_data_img);
		adapter = new LeftListAdapter(this, deleteOrAdd);
		// 若果是编辑传递资讯分类Vo过来，如果是更多请求分类数据
		if (Constants.IS_NO.equals(deleteOrAdd)) {
			titleView.setText(getString(R.string.consult_edit));
			// Once sortVo is set, it is preferred over the intent extra on later resumes,
			// including data stored by a getMoreSort refetch.
			if (null == sortVo) {
				sortVo = (ConsultSortVo) getIntent().getSerializableExtra(
						"ConsultSortVo");
			}
			// This branch only shows the empty image and never hides it.
			if (null == sortVo || null == sortVo.getList()
					|| sortVo.getList().size() <= 0) {
				noData.setVisibility(View.VISIBLE);
			}
			adapter.setData(sortVo);
		} else if (Constants.IS_YES.equals(deleteOrAdd)) {
			titleView.setVisibility(View.INVISIBLE);
			getMoreSort(Constants.IS_YES);
		}
		// 设置按条数据
		list.setAdapter(adapter);
	}

	/**
	 * The operation sent to the server is the screen's mode flag, so edit mode deletes and "more"
	 * mode adds. A failed result shows a toast and redraws the list in "more" mode.
	 */
	public void deleteOrAdd(final String id) {
		editSortTask = new MyAsyncTask<BaseVo>(this) {
			@Override
			public void exception() {
				onEditFailed();
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().delOrAddSort(id, deleteOrAdd);
			}

			@Override
			public void after(BaseVo result) {
				if (null == result || !"0".equals(result.getCode())) {
					onEditFailed();
				}
			}
		};
		editSortTask.execute();
	}

	private void onEditFailed() {
		showShortToastMessage(getString(R.string.loading_fail));
		// Only more mode redraws the rows. getView resets each add icon to btn_1, which undoes the
		// optimistic btn_2 swap after a failure.
		if (Constants.IS_YES.equals(deleteOrAdd)) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取资讯分类数据
	 */
	private void getMoreSort(final String isMore) {
		moreTask = new MyAsyncTask<ConsultSortVo>(this) {
			@Override
			public void exception() {

			}

			@Override
			public ConsultSortVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getSortData(isMore);
			}

			@Override
			public void after(ConsultSortVo result) {
				if (null == result) {
					noData.setVisibility(View.VISIBLE);
				} else {
					if ("0".equals(result.getCode())) {
						if (null == result.getList() || result.getList()
								.size() < 1) {
							noData.setVisibility(View.VISIBLE);
						} else {
							noData.setVisibility(View.GONE);
						}
						// The fetched list is kept in the field so the next resume in edit mode
						// reuses it.
						sortVo = result;
						adapter.setData(result);
						// Setting the adapter again after setData makes the list redraw with the
						// new rows.
						list.setAdapter(adapter);
					} else {
						noData.setVisibility(View.VISIBLE);
					}
				}

			}
		};
		moreTask.execute();
	}

	public class LeftListAdapter extends BaseAdapter {
		private Context context;
		private String deleteOrAdd;
		private ConsultSortVo sortVo;

		public LeftListAdapter(Context context, String deleteOrAdd) {
			this.deleteOrAdd = deleteOrAdd;
			this.context = context;
		}

		/**
		 * 设置数据
		 */
		public void setData(ConsultSortVo sortVo) {
			this.sortVo = sortVo;
		}

		@Override
		public int getCount() {
			if (null != sortVo && null != sortVo.getList()) {
				return sortVo.getList().size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// Unlike getCount, this assumes sortVo and its list are non-null.
			return sortVo.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// 判断convertView的状态来提高ListView的运行效率
			if (convertView == null) {
				// Rows are inflated only when no recycled view is offered; reused rows get their
				// holder back from the tag.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.edit_sort_list_item, null);
				// 绑定ViewHolder对象
				holder = new ViewHolder();
				// 获得各个控件的对象
				holder.sortName = (TextView) convertView
						.findViewById(R.id.sort_name);
				holder.deleteOrAdd = (ImageView) convertView
						.findViewById(R.id.delete_or_add);
				// 绑定ViewHolder标签
				convertView.setTag(holder);
			} else {
				// 取出ViewHolder标签
				holder = (ViewHolder) convertView.getTag();
			}
			if (null != sortVo) {
				// 为各条赋值
				holder.sortName.setText(sortVo.getList().get(position)
						.getInfor_class_name());
				// 若果是编辑状态，删除分类事件
				if (Constants.IS_NO.equals(deleteOrAdd)) {
					holder.deleteOrAdd
							.setImageResource(R.drawable.bao_delete_btn_selector);
					// Listeners are bound again on every getView, so a recycled row always acts on
					// its current position. The refetch starts right after the delete request
					// starts, without waiting for its result.
					holder.deleteOrAdd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteOrAdd(sortVo.getList().get(position)
									.getClass_id());
							getMoreSort(Constants.IS_NO);
						}
					});
				}
				// 添加分类事件
				else if (Constants.IS_YES.equals(deleteOrAdd)) {
					holder.deleteOrAdd.setImageResource(R.drawable.btn_1);
					holder.deleteOrAdd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteOrAdd(sortVo.getList().get(position)
									.getClass_id());
							// The icon switches to btn_2 before the server answers; onEditFailed's
							// redraw switches it back.
							holder.deleteOrAdd.setImageResource(R.drawable.btn_2);
						}
					});
				}

			}
			return convertView;
		}

		/**
		 * List各个列表
		 */
		class ViewHolder {
			public TextView sortName;
			public ImageView deleteOrAdd;// 删除或添加按钮
		}
	}
}
