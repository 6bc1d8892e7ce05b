/*
 * Lists the current user's orders and runs cancel, confirm receipt and delete on them. loadOrders
 * fetches the list once, and the adapter shows each order with only the buttons its status allows.
 * Every button routes to onClick, which finds the order from the button's tag, builds an
 * OrderManager with a callback and calls the matching operation. On success the order is removed
 * from the list only for delete; the list then redraws and the server message is toasted. Failures
 * toast a fallback or a network error.
 */
package com.pridenix.sinostore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.bean.OrderVo;
import com.pridenix.sinostore.service.OrderManager;
import com.pridenix.sinostore.service.StoreCallBack;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.util.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的商城，我的订单：取消、确认收货、删除<br>
 */
public class MyMallActivity extends Activity implements View.OnClickListener {

	private List<OrderVo> orders = new ArrayList<OrderVo>();
	private OrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_list);
		((TextView) findViewById(R.id.store_title_text)).setText(R.string.store_my_orders);
		findViewById(R.id.store_title_left).setOnClickListener(this);
		adapter = new OrderAdapter();
		((ListView) findViewById(R.id.store_list)).setAdapter(adapter);
		loadOrders();
	}

	/**
	 * 我的订单列表<br>
	 */
	private void loadOrders() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "201");
		// user_id is the userCenterId stored by SinoStore.initData, not Constants.userId.
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		new StoreCallBack(this) {
			@Override
			protected void onResult(JSONObject result) {
				orders.addAll(JSON.parseArray(result.getString("list"), OrderVo.class));
				adapter.notifyDataSetChanged();
			}
		}.send(params);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.store_title_left) {
			finish();
			return;
		}
		final OrderVo order = (OrderVo) v.getTag();
		// Captured before the asynchronous call, because the callback needs to know whether to
		// drop the order once the server answers.
		final boolean delete = v.getId() == R.id.order_delete;
		OrderManager manager = new OrderManager();
		manager.setCallBack(new OrderManager.OrderOperationCallBack() {
			@Override
			public void onRequestStart() {
			}

			@Override
			public void onRequestComplete() {
			}

			@Override
			public void onSuccess(BaseVo bv) {
				if (delete) {
					orders.remove(order);
				}
				adapter.notifyDataSetChanged();
				showToast(bv.getMessage());
			}

			@Override
			public void onFailure(BaseVo bv) {
				// bv may be null here, and then a generic failure string is shown.
				showToast(bv == null ? getString(R.string.store_failed) : bv.getMessage());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast(getString(R.string.store_net_error));
			}
		});
		switch (v.getId()) {
		case R.id.order_cancel:
			manager.cancelOrder(order);
			break;
		case R.id.order_confirm:
			manager.confirmGoodsReceive(order);
			break;
		case R.id.order_delete:
			manager.deleteOrder(order);
			break;
		}
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.store_order_item, parent, false);
			}
			OrderVo order = orders.get(position);
			// status is both an index into the store_order_status names and the value compared
			// with the *_CODE constants below.
			int status = Integer.parseInt(order.getStatus());
			StringBuffer goods = new StringBuffer();
			for (Goods g : order.getGoods()) {
				// Example: goods A with num 2 and B with num 1 give "A ×2\nB ×1\n"; trim below
				// drops the last newline.
				goods.append(g.getName()).append(" ×").append(g.getNum()).append("\n");
			}
			((TextView) ViewHolderUtil.getViewHodler(convertView, R.id.order_num)).setText(order.getOrder_num());
			((TextView) ViewHolderUtil.getViewHodler(convertView, R.id.order_status)).setText(getResources().getStringArray(R.array.store_order_status)[status]);
			((TextView) ViewHolderUtil.getViewHodler(convertView, R.id.order_goods)).setText(goods.toString().trim());
			((TextView) ViewHolderUtil.getViewHodler(convertView, R.id.order_total)).setText(getString(R.string.store_total, order.getTotal()));
			setButton(convertView, R.id.order_cancel, order, status == Constants.UNPAID_CODE);
			setButton(convertView, R.id.order_confirm, order, status == Constants.SHIPPED_CODE);
			// Delete shows for every status from TAKEGOODS_CODE to CLOSE_CODE inclusive; cancel
			// shows only for UNPAID_CODE and confirm only for SHIPPED_CODE.
			setButton(convertView, R.id.order_delete, order, status >= Constants.TAKEGOODS_CODE && status <= Constants.CLOSE_CODE);
			return convertView;
		}

		private void setButton(View convertView, int id, OrderVo order, boolean show) {
			View button = ViewHolderUtil.getViewHodler(convertView, id);
			// The tag is reset on every bind because rows are recycled; without it, a reused row's
			// button would act on the order that row showed before.
			button.setTag(order);
			// All buttons share the activity as their listener, and onClick tells them apart by
			// view id.
			button.setOnClickListener(MyMallActivity.this);
			button.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
