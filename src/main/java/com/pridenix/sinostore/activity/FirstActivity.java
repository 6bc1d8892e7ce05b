/*
 * Shows the store's goods list. onCreate wires the title bar, where back finishes and the right
 * text opens the order list, attaches an adapter over goodsList and starts one request. The
 * response fills goodsList and the adapter redraws. A tapped row opens the detail screen with that
 * row's goods id under the key "goodsId", which is the key GoodsDetailActivity reads.
 */
package com.pridenix.sinostore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.service.StoreCallBack;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.util.ViewHolderUtil;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：商城首页，商品列表<br>
 */
public class FirstActivity extends Activity {

	/**
	 * Shared by the request callback, which appends to it, and the adapter, which reads it by
	 * position; rows and list indexes line up because both use this one list.
	 */
	private List<Goods> goodsList = new ArrayList<Goods>();
	private GoodsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_list);
		((TextView) findViewById(R.id.store_title_text)).setText(R.string.store_title);
		TextView right = (TextView) findViewById(R.id.store_title_right);
		right.setText(R.string.store_my_orders);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FirstActivity.this, MyMallActivity.class));
			}
		});
		findViewById(R.id.store_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.store_list);
		adapter = new GoodsAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FirstActivity.this, GoodsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("goodsId", goodsList.get(position).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		loadGoods();
	}

	/**
	 * 商品列表<br>
	 */
	private void loadGoods() {
		RequestParams params = new RequestParams();
		// Request code 101 selects the goods list. StoreCallBack.send then adds proIden and the
		// signature, so nothing may be added to params after send.
		params.addQueryStringParameter("por", "101");
		new StoreCallBack(this) {
			@Override
			protected void onResult(JSONObject result) {
				// Appends the response's "list" array, so a second call without clearing would
				// show every item twice; onCreate calls it once.
				goodsList.addAll(JSON.parseArray(result.getString("list"), Goods.class));
				adapter.notifyDataSetChanged();
			}
		}.send(params);
	}

	class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled and a reused view keeps old values, so every field below is set
			// again, including the sold-out badge visibility.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.store_goods_item, parent, false);
			}
			Goods goods = goodsList.get(position);
			FinalBitmap.create(FirstActivity.this).display((ImageView) ViewHolderUtil.getViewHodler(convertView, R.id.goods_img), goods.getImg());
			((TextView) ViewHolderUtil.getViewHodler(convertView, R.id.goods_name)).setText(goods.getName());
			((TextView) ViewHolderUtil.getViewHodler(convertView, R.id.goods_price)).setText(getString(R.string.store_price, goods.getPrice()));
			// The constant is the receiver, so goods with a null status simply hide the badge
			// instead of throwing.
			ViewHolderUtil.getViewHodler(convertView, R.id.goods_status).setVisibility(Constants.SOLDOUT.equals(goods.getStatus()) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
