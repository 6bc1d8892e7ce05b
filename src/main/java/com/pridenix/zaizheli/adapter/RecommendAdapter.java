/*
 * Builds a mixed list of recommendations. Entries whose is_app equals "1" show an icon, name,
 * intro and a button that opens the installed app or starts a download. Other entries show a
 * banner half as tall as it is wide that opens its link in a viewer. The screen width is read once
 * in the constructor to size banners. A download sets static fields on VersionService and
 * VersionUpgradeActivity, then starts that activity with the link in the "downloadUrl" extra.
 */
package com.pridenix.zaizheli.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.mycenter.VersionUpgradeActivity;
import com.pridenix.zaizheli.beans.AppBean;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.service.VersionService;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.ViewHolderUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 推荐应用的适配器
 */
public class RecommendAdapter extends BaseAdapter {
	private FinalBitmap fb;
	//存放所有应用信息的集合
	private List<AppBean> data;
	//activity实例
	private Activity context;
	/**
	 * Screen width in pixels from the default display, used only to size banners.
	 */
	private int width;
	//推荐页面的状态标示  是否是应用
	private final String APP="1";
	//toast消息弹出框
    private Toast mToast = null;
    //网络地址前缀
    private String imgHost;
	public RecommendAdapter(Activity context, List<AppBean> list) {
		this.context = context;
		data=list;
		fb = new FinalBitmap(context);
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return data==null? 0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// Only new rows are inflated. Children are fetched through ViewHolderUtil.getViewHodler on
		// every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_list_item, null);
		}
		ImageView adImg = ViewHolderUtil.getViewHodler(convertView, R.id.ad_img);
		ImageView iconImg = ViewHolderUtil.getViewHodler(convertView, R.id.app_icon);
		TextView appName = ViewHolderUtil.getViewHodler(convertView, R.id.app_name);
		TextView appIntro= ViewHolderUtil.getViewHodler(convertView, R.id.app_intro);
		TextView down2install = ViewHolderUtil.getViewHodler(convertView, R.id.app_down2install);
		RelativeLayout rela = ViewHolderUtil.getViewHodler(convertView, R.id.rel_situation);
		
		// Captured as final for the click listeners. Each bind sets new listeners, which replace
		// those from a row's earlier position.
		final AppBean bean = data.get(pos);
		//是否是应用  0不是   1是
		if (bean.getIs_app().equals(APP)) {
			adImg.setVisibility(View.GONE);
			rela.setVisibility(View.VISIBLE);
			fb.display(iconImg, ConnectionUtil.IMAGE_URL+data.get(pos).getApp_logo());
			appName.setText(bean.getApp_name());
			appIntro.setText(bean.getApp_intro());
			// The button label follows the installed flag at bind time, and the click handler
			// reads the flag again when tapped.
			if (bean.isIsistalled()) {
				down2install.setText(context.getResources().getString(R.string.open));
			}else{
				down2install.setText(context.getResources().getString(R.string.download));
			}
			down2install.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//判断是否已安装此应用
					if (bean.isIsistalled()) {
						// Any exception from finding or starting the launch intent is caught and
						// only printed, so the tap then has no visible effect.
						PackageManager packageManager = context.getPackageManager();
						try {
							Intent intent = packageManager.getLaunchIntentForPackage(bean.getPackage_name());
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}else{
						// A link with no ".apk" anywhere in it is rejected with a toast. A link
						// ending in "a.apk" passes and a plain page link does not.
						if(!data.get(pos).getApp_link().contains(".apk")){
							showShortToastMessage("下载地址有误！");
						}else{
							// These static fields are set before the activity starts, so the
							// download screen and service can show this app's name and icon.
							VersionService.isRecommend = true;
							VersionService.appName = data.get(pos).getApp_name();
							VersionService.appIconURl = ConnectionUtil.IMAGE_URL+data.get(pos).getApp_logo();
							VersionUpgradeActivity.isRecommend = true;
							Intent intent = new Intent(context, VersionUpgradeActivity.class);
							intent.putExtra("downloadUrl", data.get(pos).getApp_link());
							context.startActivity(intent);
						}
					}
				}
			});
		} else {
			adImg.setVisibility(View.VISIBLE);
			// Falls back to 1080px when the display metrics gave no width.
			if(width<=0){
				width = 1080;
			}
			// The banner is full width and half as tall, so 1080 wide gives 540 high. The
			// FrameLayout params assume the image's parent is a FrameLayout.
			adImg.setLayoutParams(new FrameLayout.LayoutParams(width,width/2));
			rela.setVisibility(View.GONE);
			fb.display(adImg, ConnectionUtil.IMAGE_URL+data.get(pos).getAdimg());
			adImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String adUrl = data.get(pos).getAdurl();
					// Only a URL that TextUtil.stringIsNull rejects as null is opened with
					// ACTION_VIEW; otherwise the tap does nothing.
					if (!TextUtil.stringIsNull(adUrl)) {
						Uri uri = Uri.parse(adUrl);
						Intent ad = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(ad);
					}
				}
			});
		}
		return convertView;
	}
	/**
	 * 显示短toast样式
	 * */
	public void showShortToastMessage(String message) {
        // One Toast is reused, so a new message replaces the current text instead of queuing
        // another toast.
        if(mToast == null){
            mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }else{
            mToast.setText(message);
        }
        mToast.show();
    }
}
