/*
 * Picks images from the device. The grid first shows one cell per album; once an album is opened,
 * it shows one checkable cell per image, and bucket decides which of the two the adapter draws.
 * Selections are kept in selected across albums and are copied into the shared Bimp.drr only when
 * the right title button is tapped. The back button and Back key step from an open album to the
 * album list before leaving.
 */
package com.pridenix.zaizheli.activity.apply;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.beans.ImageBucket;
import com.pridenix.zaizheli.beans.ImageItem;
import com.pridenix.zaizheli.util.Bimp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 从相册选图：先列出手机里的相册，点开一个后多选图片，"完成"时把选中的路径加到Bimp.drr（总数最多8张）
 */
public class ApplyPicListActivity extends AbstractActivity {
	/**
	 * Limit on Bimp.drr and the current selection together.
	 */
	private static final int MAX = 8;
	private GridView gridView;
	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	/** 正在看的相册，为null时显示相册列表 */
	private ImageBucket bucket;
	/**
	 * Spans albums, so images ticked in different albums are all added on done.
	 */
	private List<ImageItem> selected = new ArrayList<ImageItem>();
	private PicAdapter adapter;
	private FinalBitmap fb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.pic_album));
		titleTvRight.setText(getString(R.string.pic_done));
		setContentView(R.layout.activity_image_grid);
		fb = FinalBitmap.create(this);
		loadBuckets();
		gridView = (GridView) findViewById(R.id.image_grid);
		adapter = new PicAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One click handler serves both modes: with no album open the position is an
				// album, otherwise it is an image in the open album.
				if (bucket == null) {
					bucket = buckets.get(position);
					titleView.setText(bucket.bucketName);
				} else {
					ImageItem item = bucket.imageList.get(position);
					if (item.isSelected) {
						item.isSelected = false;
						selected.remove(item);
					} else if (Bimp.drr.size() + selected.size() < MAX) {
						item.isSelected = true;
						selected.add(item);
					} else {
						showShortToastMessage(getString(R.string.pic_max, MAX));
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paths are only appended here; leaving by back adds nothing to Bimp.drr.
				for (ImageItem item : selected) {
					Bimp.drr.add(item.imagePath);
				}
				finish();
			}
		});
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	/**
	 * 按相册名把手机里的图片分组，新的在前
	 */
	private void loadBuckets() {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor == null) {
			return;
		}
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			String name = cursor.getString(2);
			ImageBucket b = map.get(name);
			// An album is created only when its first image arrives, so every album has at least
			// one image, which the thumbnail lookup in getView relies on.
			if (b == null) {
				b = new ImageBucket();
				b.bucketName = name;
				b.imageList = new ArrayList<ImageItem>();
				map.put(name, b);
			}
			b.imageList.add(item);
			b.count++;
		}
		cursor.close();
		buckets.addAll(map.values());
	}

	private void back() {
		if (bucket == null) {
			finish();
		} else {
			// isSelected flags stay on the items, so reopening an album shows earlier ticks.
			bucket = null;
			titleView.setText(getString(R.string.pic_album));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Inside an album, Back returns to the album list instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && bucket != null) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class PicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Count and items switch with bucket, so notifyDataSetChanged must follow every change
			// of bucket, as the click handler and back do.
			return bucket == null ? buckets.size() : bucket.imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return bucket == null ? buckets.get(position) : bucket.imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ApplyPicListActivity.this).inflate(R.layout.item_image_grid, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image_grid_img);
			TextView name = (TextView) convertView.findViewById(R.id.image_grid_name);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.image_grid_check);
			// Recycled cells are shared between the two modes, so name and checkbox visibility are
			// set in both branches.
			if (bucket == null) {
				ImageBucket b = buckets.get(position);
				fb.display(image, b.imageList.get(0).imagePath);
				name.setText(b.bucketName + "(" + b.count + ")");
				name.setVisibility(View.VISIBLE);
				check.setVisibility(View.GONE);
			} else {
				ImageItem item = bucket.imageList.get(position);
				fb.display(image, item.imagePath);
				name.setVisibility(View.GONE);
				check.setVisibility(View.VISIBLE);
				check.setChecked(item.isSelected);
			}
			return convertView;
		}
	}
}
