package com.pridenix.sinostore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.SignUtil;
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
		RequestParams params = getRequestParams();
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("sign", SignUtil.generateSign(params));
		new HttpUtils_2().send(HttpRequest.HttpMethod.POST, Constants.STORE_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject result = JSON.parseObject(responseInfo.result);
				if (Constants.STORE_SUCCESS_CODE.equals(result.getString("code"))) {
					setView(result.getObject("result", Goods.class));
				} else {
					Toast.makeText(GoodsDetailActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(GoodsDetailActivity.this, R.string.store_net_error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected int getTitleId() {
		return R.string.store_goods_detail;
	}

	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "102");
		params.addQueryStringParameter("goods_id", getIntent().getExtras().getString("goodsId"));
		return params;
	}

	protected void setView(Goods goods) {
		FinalBitmap.create(this).display(findViewById(R.id.goods_img), goods.getImg());
		((TextView) findViewById(R.id.goods_name)).setText(goods.getName());
		((TextView) findViewById(R.id.goods_price)).setText(getString(R.string.store_price, goods.getPrice()));
		((TextView) findViewById(R.id.goods_content)).setText(goods.getContent());
		findViewById(R.id.goods_status).setVisibility(Constants.SOLDOUT.equals(goods.getStatus()) ? View.VISIBLE : View.GONE);
	}
}
