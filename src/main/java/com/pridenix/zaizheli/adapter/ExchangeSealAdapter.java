/*
 * Shows exchangeable seals in rows of a fixed size, each with an image, a price in 印花 and a points
 * or phone-credit label. A row can be tapped only when its state and ready flags match the
 * exchange constants. Tapping opens a confirmation dialog. Confirming submits the exchange in the
 * background, shows the server message and, on code "0", signals SignActivity through its handler,
 * updates the seal's flags and redraws the list.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.sign.SignActivity;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.SealVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.PxAndDip;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 兑换印章适配器
 */
public class ExchangeSealAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views in the view tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		private RelativeLayout linearLayout1;
		private ImageView exchangeSealIv;
		private TextView exchangeSealPriceTv;
		private TextView exchangeSealTypeTv;
		private TextView exchangeSealDhPriseTv;
		private ImageView exchangeSealYin;
	}

	private FinalBitmap fb;
	private Context context;
	private ArrayList<SealVo> list;
	/**
	 * Both LayoutParams objects are built once and shared by every row, so every image and
	 * container has the same size.
	 */
	private RelativeLayout.LayoutParams params;
	private RelativeLayout.LayoutParams linearLayoutparams;

	public ExchangeSealAdapter(Context context, ArrayList<SealVo> list) {
		this.context = context;
		this.list = list;
		// This fits three seals across the screen, less a 12dp margin each. For example, a 1080px
		// window with 12dp at 36px gives width 360-36=324 and height (int)(324*3/4.0)=243. The
		// container is 40dp taller than the image to leave room for the text.
		int width = Constants.WINDOW_WIDTH / 3
				- PxAndDip.dip2px(context, 12);
		int height = (int) (width * 3 / 4.0);
		params = new RelativeLayout.LayoutParams(width,
				height);
		linearLayoutparams = new RelativeLayout.LayoutParams(width,
				height
						+ PxAndDip.dip2px(context, 40));
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public SealVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SealVo sealVo = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_seal_item, null);
			viewHolder = new ViewHolder();
			viewHolder.linearLayout1 = (RelativeLayout) convertView
					.findViewById(R.id.linearLayout1);
			viewHolder.exchangeSealIv = (ImageView) convertView
					.findViewById(R.id.exchange_seal_iv);
			viewHolder.exchangeSealPriceTv = (TextView) convertView
					.findViewById(R.id.exchange_seal_price_tv);
			viewHolder.exchangeSealTypeTv = (TextView) convertView
					.findViewById(R.id.exchange_seal_type_tv);
			viewHolder.exchangeSealDhPriseTv = (TextView) convertView
					.findViewById(R.id.exchange_seal_dh_prise_tv);
			viewHolder.exchangeSealYin = (ImageView) convertView
					.findViewById(R.id.exchange_seal_yin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.linearLayout1.setLayoutParams(linearLayoutparams);
		viewHolder.exchangeSealIv.setLayoutParams(params);
		fb.display(viewHolder.exchangeSealIv, ConnectionUtil.IMAGE_URL
				+ sealVo.getImg());
		viewHolder.exchangeSealPriceTv.setText(sealVo.getNum());
		viewHolder.exchangeSealDhPriseTv.setText(sealVo.getNum() + "印花");
		// A type of "1" means points with a green label. Any other value is shown as phone credit
		// with a blue label. A null type throws here.
		if (sealVo.getType().equals("1")) {
			viewHolder.exchangeSealTypeTv.setText("积分");
			viewHolder.exchangeSealTypeTv
					.setBackgroundResource(R.drawable.plazasignatureexchange_bg_label_green);
		} else {
			viewHolder.exchangeSealTypeTv.setText("话费");
			viewHolder.exchangeSealTypeTv
					.setBackgroundResource(R.drawable.plazasignatureexchange_bg_label_blue);
		}
		// Both flags must match for the row to be exchangeable. Otherwise the overlay image is
		// shown and no dialog opens.
		if (sealVo.getState().equals(Constants.EXCHANGE_LIANG)
				&& sealVo.getReady().equals(Constants.EXCHANGE_READY)) {
			viewHolder.exchangeSealYin.setVisibility(View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(sealVo);
				}
			});

		} else {
			viewHolder.exchangeSealYin.setVisibility(View.VISIBLE);
			// An empty listener replaces the one left by a recycled row, so a tap here cannot open
			// the dialog for a different seal.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}

		return convertView;
	}

	/**
	 * 兑换确认框
	 * 
	 * @param sealVo
	 */
	private void showDialog(final SealVo sealVo) {
		VoteDialog vd = new VoteDialog(context, "确认要进行兑换吗？", "奖励通过历史记录查询", "取消",
				"兑换");
		vd.show();
		vd.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {

			@Override
			public void confirm() {
				// The task runs submitDh in before() off the main thread, then calls after() with
				// its result.
				new MyAsyncTask<BaseVo>(context, "提交兑换") {

					@Override
					public BaseVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().submitDh(sealVo.getId(),
								sealVo.getNum());
					}

					@Override
					public void after(BaseVo result) {
						// The server message is shown whether or not the exchange succeeded.
						Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
						// The flags are changed only on code "0". notifyDataSetChanged then reruns
						// getView, which checks the exchangeable test again with the new values.
						// The handler check prevents a send while SignActivity has no handler.
						if ("0".equals(result.getCode())) {
							// 通知签到改变
							if (SignActivity.handler != null) {
								SignActivity.handler.sendMessage(new Message());
							}
							sealVo.setState(Constants.EXCHANGE_LIANG);
							sealVo.setReady(Constants.EXCHANGE_LIANG);
							notifyDataSetChanged();
						}
					}

					@Override
					public void exception() {

					}
				}.execute();
			}

			@Override
			public void cancle() {

			}

			@Override
			public void back() {

			}
		});

	}
}
