/*
 * Fills one page of a grid of module buttons, eight cells per page, from a shared list of
 * LabelVoVo entries. The constructor copies entries from the page's start index onward, and
 * getCount caps the page at eight, so together they select a window. Each cell shows a name and an
 * icon, either a bundled drawable chosen by module id or a remote image. Tapping a cell parses the
 * same id to pick the screen to open. Every getView call inflates a fresh cell and ignores
 * convertView.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinostore.activity.FirstActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.IndexActivityActivity;
import com.pridenix.zaizheli.activity.IndexConsultActivity;
import com.pridenix.zaizheli.activity.IndexGameActivity;
import com.pridenix.zaizheli.activity.apply.ApplyActivity;
import com.pridenix.zaizheli.activity.baoliao.BaoLiaoActivity;
import com.pridenix.zaizheli.activity.program.ProgramActivity;
import com.pridenix.zaizheli.activity.sign.SignActivity;
import com.pridenix.zaizheli.activity.vote.VotePageActivity;
import com.pridenix.zaizheli.beans.LabelVoVo;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.qr.QrUrlResultActivity;
import com.pridenix.zaizheli.util.PxAndDip;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 文件名：MoKuaiAdapter.java
 * 
 * 功能说明：九宫格模块适配器
 * 
 */
public class MoKuaiAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<LabelVoVo> lists = new ArrayList<LabelVoVo>();
	private FinalBitmap fb;
	private Bitmap deBitmap;
	private LinearLayout.LayoutParams params;
	/**
	 * When true, known module ids use bundled drawables; when false, every icon is loaded from the
	 * network.
	 */
	private boolean falg = false;

	public MoKuaiAdapter(Context context, int witchPosition,
			List<LabelVoVo> moKuaiVo,boolean falg) {
		this.falg=falg;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fb = FinalBitmap.create(context);
		lists.clear();
		if (moKuaiVo != null) {
			// Copies from index witchPosition * 8 to the end. For example, with 20 entries page 1
			// copies indices 8 to 19, and getCount then shows only the first eight of them (8 to
			// 15). A start index at or beyond the size copies nothing.
			for (int i = witchPosition * 8; i < moKuaiVo.size(); i++) {
				lists.add(moKuaiVo.get(i));
			}
		}
		deBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image_alt);
		params = new LinearLayout.LayoutParams(PxAndDip.dip2px(context, 50),
				PxAndDip.dip2px(context, 50));

	}

	@Override
	public int getCount() {
		return lists.size() <= 8 ? lists.size() : 8;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.main_gridview_btn_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.btn_img);
		img.setLayoutParams(params);
		if(falg){
			// If the id is not numeric, the exception is swallowed and the icon is left unset.
			try {
				switch (Integer.parseInt(lists.get(position).getId())) {
				case 1:
				img.setImageResource(R.drawable.img_btn_vote);
					break;
				case 2:
					img.setImageResource(R.drawable.img_btn_baoming);
					break;
				case 3:
					img.setImageResource(R.drawable.img_btn_baoliao);
					break;
				case 4:
					img.setImageResource(R.drawable.img_btn_huodong);	
					break;
				case 5:
					img.setImageResource(R.drawable.img_btn_zixun);
					break;
				case 7:
					img.setImageResource(R.drawable.img_btn_jiemu);
					break;
				case 11:
					img.setImageResource(R.drawable.img_btn_shangcheng);
					break;
				case 9:
					img.setImageResource(R.drawable.img_game);
					break;
					default:
							// Ids without a bundled drawable, such as 10 or 12, fall back to the
							// remote image, with image_alt as both the loading and the failure
							// bitmap.
							fb.display(img, ConnectionUtil.IMAGE_URL
									+ lists.get(position).getImg(), deBitmap, deBitmap);
							break;
				}
			} catch (Exception e) {
			}
		}else{
			fb.display(img, ConnectionUtil.IMAGE_URL
					+ lists.get(position).getImg(), deBitmap, deBitmap);
		}
		TextView name = (TextView) view.findViewById(R.id.btn_name);
		name.setText(lists.get(position).getName());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception, including a non-numeric id, is swallowed, so the tap then opens
				// nothing.
				try {
					Intent intent = new Intent();
					switch (Integer.parseInt(lists.get(position).getId())) {
					case 1:
						intent.setClass(context, VotePageActivity.class);
						break;
					case 2:
						intent.setClass(context, ApplyActivity.class);
						break;
					case 3:
						intent.setClass(context, BaoLiaoActivity.class);
						break;
					case 4:
						intent.setClass(context, IndexActivityActivity.class);
						break;
					case 5:
						intent.setClass(context, IndexConsultActivity.class);
						break;
					case 7:
						intent = new Intent(context, ProgramActivity.class);
						break;
					case 9:// 游戏
						intent.setClass(context, IndexGameActivity.class);
						break;
					case 11:
						intent.setClass(context, FirstActivity.class);
						break;
						case 12:// 二维码
							intent.setClass(context, QrUrlResultActivity.class);
							intent.putExtra("captureResult", lists.get(
									position).getUrl());
							break;
						case 10:// 签到
							// Signing in needs a login. Without one, LoginActivity is started for
							// result with request code 100 through the context cast to
							// FragmentActivity, so the hosting activity must be a FragmentActivity
							// to receive the result.
							if(SharedPreferenceUtil.isNoLogin(context)){// 未登录时先跳到登录页面
								Intent intent2 = new Intent(context, LoginActivity.class);
								((FragmentActivity)context).startActivityForResult(intent2, 100);
								return;
							}
							// 已登录可以直接进入签到页面
							intent = new Intent(context, SignActivity.class);
							break;
							// Unknown ids are treated as links and opened in QrUrlResultActivity;
							// an entry without a URL makes the tap do nothing.
							default:
							intent.setClass(context, QrUrlResultActivity.class);
							if(lists.get(position).getUrl()==null){
								return;
							}
							intent.putExtra("captureResult", lists.get(
									position).getUrl());
							break;
					}
					if(intent!=null ){
						context.startActivity(intent);
					}
				} catch (Exception e) {

				}
			}
		});
		return view;
	}

}
