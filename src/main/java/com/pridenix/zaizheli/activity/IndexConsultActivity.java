/*
 * Shows the news home screen: a fragment in the main content area, plus a right-side drawer
 * listing categories that are fetched from the server each time the screen resumes. Tapping a
 * drawer row closes the drawer and tells the fragment to load that category. The list's first row
 * is an extra "all" entry, so list positions are one higher than indexes into the fetched data.
 * Title and drawer buttons toggle or close the drawer, leave the screen, or open EditSortActivity,
 * which receives the last fetched category object.
 */
package com.pridenix.zaizheli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.consult.EditSortActivity;
import com.pridenix.zaizheli.beans.ConsultSortListVo;
import com.pridenix.zaizheli.beans.ConsultSortVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.fragment.IndexConsultFragment;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.ModifyStyle;

import java.util.ArrayList;

/**
 * 父类:AbstractActivity 功能:资讯首页
 */
public class IndexConsultActivity extends AbstractActivity implements View.OnClickListener {

	private LinearLayout consultBack;  // 资讯热点页面的返回按钮
	private LinearLayout consultTitle;  // 资讯热点页面的TitleBar我
	private LinearLayout pullDrawer;// 下拉隐藏布局开关
	private LinearLayout rightView;// 下拉隐藏布局
	private ListView items;// 侧滑栏
	private DrawerLayout drawerLayout;// 侧滑嵌套收缩布局
	private ImageView editSort;// 栏目编辑
	private ImageView drawerBack;// 侧滑栏关闭
	private TextView moreSort;// 更多分类

	/**
	 * Passed unchanged as the request flag in getSortData; nothing shown here changes it from "0".
	 */
	private String isMore = "0"; // 是否显示更多栏目（0：否，1是）
	private SortListAdapter adapter;// 适配左侧列表
	/**
	 * Replaced only by a successful fetch; list clicks index into its list, and the edit entry
	 * passes it to EditSortActivity.
	 */
	private ConsultSortVo sortVo;// 分类数据
	private MyAsyncTask<ConsultSortVo> sortTask;// 请求分类数据
	private Intent intent;// 页面跳转intent
	/**
	 * An empty string selects all categories; set from the launching intent and then by drawer
	 * clicks.
	 */
	private String cat = "";// 第一进入分类id
	IndexConsultFragment indexFragment; // 资讯首页fragment
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult);

		// A missing extra becomes "", so the fragment starts on all categories.
		cat =getIntent().getStringExtra("cat");
		if(cat==null){
			cat="";
		}
		// After recreation the FragmentManager has already restored the fragment, so it is reused
		// rather than adding a second one to main_content.
		indexFragment = (IndexConsultFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);
		if (indexFragment == null) {
			indexFragment = new IndexConsultFragment(cat);
			getSupportFragmentManager().beginTransaction().add(R.id.main_content, indexFragment).commit();
		}
		initView();
		setListener();
		

	}

	@Override
	protected void onResume() {
		super.onResume();
			// Refetching on every resume means category changes made in EditSortActivity appear
			// when the user returns.
			getSortData();
	}
	
	/**
	 * 控件初始化
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		consultTitle=(LinearLayout) findViewById(R.id.consult_titleBar);
		consultBack=(LinearLayout)findViewById(R.id.consult_title_ll_left);
		pullDrawer=(LinearLayout) findViewById(R.id.consult_title_ll_right);
		adapter = new SortListAdapter(this);
		sortVo = new ConsultSortVo();

		drawerLayout = (DrawerLayout) findViewById(R.id.consult_right_drawer);
		if (drawerLayout == null) {
			LogUtil.e("drawerLayout==null");
			return;
		}
		
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int arg0) {

			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
				
			}

			// 打开
			@Override
			public void onDrawerOpened(View arg0) {
				// The opened drawer takes focus so that it, rather than the content behind it,
				// receives input.
				arg0.setFocusable(true);
				arg0.requestFocus();
			}

			// 关闭
			@Override
			public void onDrawerClosed(View arg0) {
				Log.i("dd", "onDrawerStateChanged");
			}
		});
		rightView = (LinearLayout) findViewById(R.id.consult_right_view);
		rightView.requestFocus();
		items = (ListView) rightView.findViewById(R.id.right_item_list);
		editSort = (ImageView) rightView.findViewById(R.id.right_write);
		moreSort = (TextView) rightView.findViewById(R.id.more_sort);
		drawerBack = (ImageView) rightView.findViewById(R.id.right_back);
	
		// 改变背景颜色，添加皮肤
		ModifyStyle.modifyConsultRightBg(IndexConsultActivity.this,rightView);
		ModifyStyle.modifyTemplate(IndexConsultActivity.this, consultTitle);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		consultBack.setOnClickListener(this);
		pullDrawer.setOnClickListener(this);
		editSort.setOnClickListener(this);
		drawerBack.setOnClickListener(this);
		moreSort.setOnClickListener(this);

		items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is the adapter's extra "all" row, so real rows are offset by one: position
				// 3 reads sortVo.getList().get(2).
				if (position == 0) {// 点击的是全部频道
					cat = "";
					LogUtil.i("===========cat==============" + cat);
				} else {
					// 取得cat值
					cat = sortVo.getList().get(position - 1).getClass_id();
					
				}
				//关闭侧滑栏
				if (drawerLayout.isDrawerOpen(rightView)) {
					drawerLayout.closeDrawer(rightView);
					Log.i("dd", "----" + cat);
					if (indexFragment != null) {
						indexFragment.fragmentLoadUrl(cat, false);
					}
				}
			}

			
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consult_title_ll_left: // 返回
			finish();
			break;
		case R.id.consult_title_ll_right: // 侧滑栏
			//打开侧滑栏或关闭
			drawerLayout.setFocusable(true);
			// The same title button both opens and closes the drawer.
			if (drawerLayout.isDrawerOpen(rightView)) {
				drawerLayout.closeDrawer(rightView);
			} else {
				drawerLayout.openDrawer(rightView);
			}
			break;
		case R.id.right_back:// 隐藏侧滑栏
			if (drawerLayout.isDrawerOpen(rightView)) {
				drawerLayout.closeDrawer(rightView);
			}
			break;
		case R.id.right_write:// 栏目编辑入口
			// The editor opens only when intentLoginActivity() returns false.
			if(!intentLoginActivity()){
				intent = new Intent(IndexConsultActivity.this,
					EditSortActivity.class);
				// editType "0" edits the current categories and carries the fetched list; "1"
				// (below) adds categories and sends no list.
				intent.putExtra("editType", "0");
				intent.putExtra("ConsultSortVo", sortVo);
				startActivity(intent);
			}
			break;
		case R.id.more_sort:// 添加更多栏目入口
			if(!intentLoginActivity()){
				intent = new Intent(IndexConsultActivity.this,
					EditSortActivity.class);
				intent.putExtra("editType", "1");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取分类数据
	 */
	private void getSortData() {
		// A new task is built on each call; its result is applied only in after().
		sortTask = new MyAsyncTask<ConsultSortVo>(false, this) {

			@Override
			public void exception() {
			}

			// 主要任务在此执行
			@Override
			public ConsultSortVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getSortData(isMore);
			}

			// 给UI赋值操作，耗时尽量少
			@Override
			public void after(ConsultSortVo result) {
				// A null result or a code other than "0" leaves the previous list and sortVo in
				// place.
				if (result == null) {
					return;
				}
				String code = result.getCode();
				if ("0".equals(code)) {
					sortVo = result;
					adapter.setData(result.getList());
					items.setAdapter(adapter);
					// isAll "0" shows the more-categories entry and "1" hides it; any other value
					// keeps its current visibility.
					if ("0".equals(result.getIsAll())) {
						moreSort.setVisibility(View.VISIBLE);
					}else if("1".equals(result.getIsAll())){
						moreSort.setVisibility(View.GONE);
					}
				}
			}
		};
		sortTask.execute();
	}

	/**
	 * Feeds the drawer list: a fixed "all" row at position 0, followed by one row per fetched
	 * category.
	 */
	public class SortListAdapter extends BaseAdapter {

		private ArrayList<ConsultSortListVo> sortNames;
		private Context context;
		

		public SortListAdapter(Context context) {
			this.context = context;
		}

		public void setData(ArrayList<ConsultSortListVo> sortNames) {
			this.sortNames = sortNames;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// One extra row for "all": 4 categories give 5 rows; before any data arrives the list
			// is empty.
			return sortNames != null ? sortNames.size() + 1 : 0;
		}

		@Override
		public Object getItem(int position) {
			// The "all" row has no backing item and returns null.
			return position > 0 ? sortNames.get(position - 1) : null;
		}

		@Override
		public long getItemId(int position) {
			// Positions 0 and 1 both map to id 0, because the offset is removed only for positions
			// above 0.
			return position > 0 ? position - 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Both branches inflate the same layout with the same holder, so a recycled view fits
			// either kind of row.
			if (position == 0) {
				SortViewHolder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.left_list_item, null);
					holder = new SortViewHolder();
					holder.sortName = (TextView) convertView
							.findViewById(R.id.item_name);
					convertView.setTag(holder);
				} else {
					holder = (SortViewHolder) convertView.getTag();
				}
				// The text comes from the enclosing activity's resources, not from the stored
				// context.
				holder.sortName.setText(getResources().getString(R.string.all_sorts));
				
			} else if (position > 0) {
				SortViewHolder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.left_list_item, null);
					holder = new SortViewHolder();
					holder.sortName = (TextView) convertView
							.findViewById(R.id.item_name);
					convertView.setTag(holder);
				} else {
					holder = (SortViewHolder) convertView.getTag();
				}
				if (sortNames == null) {
					return convertView;
				}
				holder.sortName.setText(sortNames.get(position - 1).getInfor_class_name());
			}
			return convertView;
		}

		class SortViewHolder {
			TextView sortName;
		}

	}

	/**
	 * 监听返回，是否退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open drawer first; with the drawer closed, it finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (drawerLayout.isDrawerOpen(rightView)) {
				drawerLayout.closeDrawer(rightView);
			} else {
				finish();
			}

		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The last category task is passed to closeAsynctask when the screen is destroyed.
		closeAsynctask(sortTask);
	}

}
