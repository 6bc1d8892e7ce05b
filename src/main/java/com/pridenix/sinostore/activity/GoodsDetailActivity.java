/*
 * Shows one goods item. onCreate sets the title from getTitleId and sends the request built by
 * getRequestParams. When the response code is success, it hands the "result" object to setView as
 * a Goods. The three hooks are protected so SecondKillActivity can change the title, the request
 * and the extra fields while reusing this flow.
 */
package com.pridenix.sinostore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.service.StoreCallBack;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.zaizheli.R;

import net.tsz.afinal.FinalBitmap;

/**
 * 功能描述：商品详情，调用方在Bundle里传goodsId<br>
 */
public class GoodsDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_goods_detail);
		((TextView) findViewById(R.id.store_title_text)).setText(getTitleId());
		findViewById(R.id.store_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new StoreCallBack(this) {
			@Override
			protected void onResult(JSONObject result) {
				setView(result.getObject("result", Goods.class));
			}
		}.send(getRequestParams());
	}

	protected int getTitleId() {
		return R.string.store_goods_detail;
	}

	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "102");
		// Needs extras holding a "goodsId" string; with no extras at all, getExtras returns null
		// and this line throws.
		params.addQueryStringParameter("goods_id", getIntent().getExtras().getString("goodsId"));
		return params;
	}

	protected void setView(Goods goods) {
		FinalBitmap.create(this).display(findViewById(R.id.goods_img), goods.getImg());
		((TextView) findViewById(R.id.goods_name)).setText(goods.getName());
		((TextView) findViewById(R.id.goods_price)).setText(getString(R.string.store_price, goods.getPrice()));
		((TextView) findViewById(R.id.goods_content)).setText(goods.getContent());
		// Same sold-out rule as the list rows: the badge is visible only when status equals
		// Constants.SOLDOUT.
		findViewById(R.id.goods_status).setVisibility(Constants.SOLDOUT.equals(goods.getStatus()) ? View.VISIBLE : View.GONE);
	}
}
