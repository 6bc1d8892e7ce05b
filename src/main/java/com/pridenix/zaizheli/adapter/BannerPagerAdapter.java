/*
 * Drives a banner carousel. setBannerVos builds one clickable ImageView per BannerVo up front,
 * loads each picture from ConnectionUtil.IMAGE_URL plus the banner path, and keeps the views in a
 * list parallel to the banner data. With more than three banners the pager gets Integer.MAX_VALUE
 * pages, and each page index maps to a view by modulo for an endless loop; with three or fewer it
 * pages normally. A tap parses the banner's type and opens the matching detail screen with its id,
 * title or url.
 */
package com.pridenix.zaizheli.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ActivityDetailActivity;
import com.pridenix.zaizheli.activity.apply.ApplyDetailsActivity;
import com.pridenix.zaizheli.activity.consult.ConsultDetailActivity;
import com.pridenix.zaizheli.activity.program.ProgramDetailActivity;
import com.pridenix.zaizheli.activity.vote.VoteDetailsActivity;
import com.pridenix.zaizheli.beans.BannerVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.qr.QrUrlResultActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * banner 适配器
 */
public class BannerPagerAdapter extends PagerAdapter {
	/**
	 * Cached page views; index i here matches index i in bannerVos and the view's tag.
	 */
	private List<ImageView> list = new ArrayList<ImageView>();
	private List<BannerVo> bannerVos = new ArrayList<BannerVo>();
	private Context context;
	private FinalBitmap fb;
	private Bitmap deBitmap;
	private int position;

	public BannerPagerAdapter(Context context) {
		this.context = context;
		fb = FinalBitmap.create(context);
		// Shared placeholder for loading and failure on every banner.
		deBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_listview_default_img);
	}

	/**
	 * @return the bannerVos
	 */
	public List<BannerVo> getBannerVos() {
		return bannerVos;
	}

	/**
	 * @param bannerVos
	 *            the bannerVos to set
	 */
	public void setBannerVos(List<BannerVo> bannerVos) {
		// Both lists are cleared before rebuilding so no stale views remain; addAll copies the
		// elements into the adapter's own list.
		this.bannerVos.clear();
		list.clear();
		this.bannerVos.addAll(bannerVos);
		for (int i = 0; i < this.bannerVos.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setClickable(true);
			// Height is 5/16 of the window width; for example, a width of 1080 gives 5400 / 16 =
			// 337 px by integer division.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(Constants.WINDOW_WIDTH, Constants.WINDOW_WIDTH*5/16));
			// The tag holds the index, which onClick reads back to find its banner.
			imageView.setTag(i);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					int position = (Integer) v.getTag();
					int type = 0;
					// An unparsable type leaves 0, which reaches default and opens nothing; so do
					// types 3, 6 and 8 to 10.
					try {
						type = Integer.parseInt(BannerPagerAdapter.this.bannerVos.get(position).getType());
					} catch (Exception e) {

					}
					switch (type) {
					case 1:// 投票
						intent.setClass(context, VoteDetailsActivity.class);
						intent.putExtra(VoteDetailsActivity.OBJ_ID, BannerPagerAdapter.this.bannerVos.get(position).getId());
						intent.putExtra("type", 0);
						intent.putExtra("item", 0);
						context.startActivity(intent);
						break;
					case 2:// 报名
						intent.setClass(context, ApplyDetailsActivity.class);
						intent.putExtra(ApplyDetailsActivity.OBJ_TITLE, BannerPagerAdapter.this.bannerVos.get(position).getTitle());
						intent.putExtra(ApplyDetailsActivity.OBJ_ID, BannerPagerAdapter.this.bannerVos.get(position).getId());
						intent.putExtra("type", 0);
						intent.putExtra("item", 0);
						context.startActivity(intent);
						break;
					case 4: //活动
						intent.setClass(context, ActivityDetailActivity.class);
						intent.putExtra(ActivityDetailActivity.ID, BannerPagerAdapter.this.bannerVos.get(position).getId());
						context.startActivity(intent);
						break;
					case 5: //资讯 
						intent.setClass(context, ConsultDetailActivity.class);
						intent.putExtra(ConsultDetailActivity.ID, BannerPagerAdapter.this.bannerVos.get(position).getId());
						context.startActivity(intent);
						break;
					case 7: //调查问卷
						intent.setClass(context, ProgramDetailActivity.class);
						intent.putExtra(ProgramDetailActivity.ID, BannerPagerAdapter.this.bannerVos.get(position).getId());
						context.startActivity(intent);
						break;
					case 11://购物
						intent.setClass(context, GoodsDetailActivity.class);
						Bundle bundle = new Bundle();
						// The goods screen reads the id from a Bundle under the literal key
						// "goodsId".
						bundle.putString("goodsId", BannerPagerAdapter.this.bannerVos.get(position).getId());
						intent.putExtras(bundle);
						context.startActivity(intent);
						break;
					case 12://二维码链接
						intent.setClass(context,

						QrUrlResultActivity.class);

						// The QR result screen receives the banner url in place of a scanned
						// result.
						intent.putExtra("captureResult", BannerPagerAdapter.this.bannerVos.get(position).getUrl());
						context.startActivity(intent);
						break;
					default:
						break;
					}
				}
			});
			// This reads the parameter list rather than the field; both hold the same banners in
			// the same order after the addAll above.
			fb.display(imageView, ConnectionUtil.IMAGE_URL+bannerVos.get(i).getBanner(),deBitmap,deBitmap);
			list.add(imageView);
		}
	}

	@Override
	public int getCount() {
		// For example, with 5 banners the count is MAX_VALUE and page 7 shows view 7 % 5 = 2; with
		// 3 or fewer the count equals the size, so modulo maps each page to itself.
		return list.size()<=3?list.size():Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			// A cached view can still be attached under an earlier page index; it is detached from
			// its parent first, because addView rejects a view that already has one.
			if (list.get(position % list.size()).getParent() == null) {
				container.addView(list.get(position % list.size()));
			} else {
				((ViewGroup) list.get(position % list.size()).getParent()).removeView(list.get(position % list.size()));
				container.addView(list.get(position % list.size()));
			}
		} catch (Exception e) {
		}
		// The view itself is the page key, matching the identity check in isViewFromObject.
		return list.get(position % list.size());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The same modulo picks the same cached view; it is detached but kept in the list for
		// reuse.
		container.removeView((list.get(position % list.size())));
	}
}
