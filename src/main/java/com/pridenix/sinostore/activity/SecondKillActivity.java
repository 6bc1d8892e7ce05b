/*
 * Reuses the goods detail flow with its own title and a request with code 301. The request sends
 * the goods id and activity id from the "id" and "activityId" extras rather than "goodsId". After
 * the normal fields are shown, a line filled from ms_price and end_time is made visible.
 */
package com.pridenix.sinostore.activity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.zaizheli.R;

/**
 * 功能描述：秒杀商品，推送带来商品id和活动activityId<br>
 */
public class SecondKillActivity extends GoodsDetailActivity {

	@Override
	protected int getTitleId() {
		return R.string.store_second_kill;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "301");
		params.addQueryStringParameter("goods_id", getIntent().getStringExtra("id"));
		params.addQueryStringParameter("activity_id", getIntent().getStringExtra("activityId"));
		return params;
	}

	@Override
	protected void setView(Goods goods) {
		super.setView(goods);
		TextView msPrice = (TextView) findViewById(R.id.goods_ms_price);
		msPrice.setText(getString(R.string.store_ms_price, goods.getMs_price(), goods.getEnd_time()));
		msPrice.setVisibility(View.VISIBLE);
	}
}
