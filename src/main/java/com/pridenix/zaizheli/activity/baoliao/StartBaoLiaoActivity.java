/*
 * Collects a report's title, content, city and pen name, plus up to eight pictures, and sends it
 * to the server. Picture paths go into Bimp.drr from the camera result or the gallery screen.
 * GridAdapter.update decodes the pending ones into Bimp.bmp on a background thread, and Bimp.max
 * counts how many are done; onRestart runs that decode each time the user returns to this screen.
 * Sending posts the text first, and only when the reply code is "0" does it upload each bitmap as
 * Base64 under the returned id.
 */
package com.pridenix.zaizheli.activity.baoliao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.apply.ApplyPicListActivity;
import com.pridenix.zaizheli.beans.BaoLiaoSaveVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.Bimp;
import com.pridenix.zaizheli.util.FileUtils;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.widget.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布爆料：标题、内容、线索城市、笔名和最多8张图片
 */
public class StartBaoLiaoActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult matches to recognise the camera's reply.
	 */
	private static final int TAKE_PICTURE = 0;
	private EditText title, content, city, name;
	private MyGridView gridView;
	private GridAdapter gdAdapter;
	private Dialog dialog;
	/**
	 * Content URI the camera writes its photo to; takePhoto sets it and onActivityResult reads it
	 * back.
	 */
	private Uri photoUri;
	/**
	 * Kept in a field so onDestroy can close a send that is still running.
	 */
	private MyAsyncTask<BaoLiaoSaveVo> sendTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.disclose_start));
		titleTvRight.setText(getString(R.string.disclose_send));
		setContentView(R.layout.activity_start_bao_liao);
		title = (EditText) findViewById(R.id.disclose_ed_title);
		content = (EditText) findViewById(R.id.disclose_ed_content);
		city = (EditText) findViewById(R.id.disclose_ed_city);
		name = (EditText) findViewById(R.id.disclose_ed_name);
		gridView = (MyGridView) findViewById(R.id.disclose_gd_pic);
		gdAdapter = new GridAdapter(this);
		gdAdapter.update();
		gridView.setAdapter(gdAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格是添加图片，其余格预览（可删除）
				if (position == Bimp.bmp.size()) {
					initDialog();
				} else {
					Intent intent = new Intent(StartBaoLiaoActivity.this, PhotoActivity.class);
					// The grid position equals the index in Bimp.bmp, so PhotoActivity opens on
					// the picture that was tapped.
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
		// The activity itself handles the send button and the three dialog buttons in onClick,
		// choosing by view id.
		templateButtonRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_ll_right:
			send();
			break;
		case R.id.tv_gallery:
			startActivity(new Intent(this, ApplyPicListActivity.class));
			// Only initDialog attaches this listener to the three dialog ids, and it sets dialog
			// first, so dialog is non-null in these branches.
			dialog.dismiss();
			break;
		case R.id.tv_take_picture:
			takePhoto();
			dialog.dismiss();
			break;
		case R.id.tv_cancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 先发文字(182)得到爆料ID，再逐张上传图片(183)
	 */
	private void send() {
		// Only title and content are required; city and pen name may be empty strings.
		final String titleString = title.getText().toString().trim();
		final String contentString = content.getText().toString().trim();
		if (TextUtil.stringIsNull(titleString)) {
			showShortToastMessage(getString(R.string.disclose_title_null));
			return;
		}
		if (TextUtil.stringIsNull(contentString)) {
			showShortToastMessage(getString(R.string.disclose_content_null));
			return;
		}
		sendTask = new MyAsyncTask<BaoLiaoSaveVo>(this) {
			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_fail));
			}

			@Override
			public BaoLiaoSaveVo before(Void... params) throws Exception {
				BaoLiaoSaveVo vo = RemoteImpl.getInstance().saveDisclose(titleString, contentString,
						city.getText().toString().trim(), name.getText().toString().trim());
				// Any code other than "0" skips the image uploads, and after shows that reply's
				// message.
				if ("0".equals(vo.getCode())) {
					// Images go up one request at a time, in Bimp.bmp order, on the task's
					// background thread, and each carries the same report id.
					for (Bitmap bm : Bimp.bmp) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("userName", Constants.username);
						map.put("id", vo.getDis_id());
						map.put("img", toBase64(bm));
						RemoteImpl.getInstance().uploadDisImage(map);
					}
				}
				return vo;
			}

			@Override
			public void after(BaoLiaoSaveVo result) {
				// A null result shows the same toast as the exception callback.
				if (result == null) {
					showShortToastMessage(getString(R.string.loading_fail));
				} else if ("0".equals(result.getCode())) {
					showShortToastMessage(getString(R.string.disclose_success));
					// The same cleanup that onDestroy runs also runs here, before finishing.
					Bimp.clearCahe();
					FileUtils.deleteDir();
					finish();
				} else {
					showShortToastMessage(result.getMessage());
				}
			}
		};
		sendTask.execute();
	}

	/**
	 * JPEG质量60转BASE64
	 */
	private String toBase64(Bitmap bm) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// Each picture is re-encoded as JPEG at quality 60 whatever its original format.
		// Base64.DEFAULT adds a line break every 76 characters.
		bm.compress(Bitmap.CompressFormat.JPEG, 60, bao);
		byte[] ba = bao.toByteArray();
		return Base64.encodeToString(ba, 0, ba.length, Base64.DEFAULT);
	}

	private void takePhoto() {
		// The camera is only launched when external storage is mounted, because it writes through
		// the MediaStore URI inserted below.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Inserting an empty ContentValues row gets a fresh URI from MediaStore; the camera
			// fills it, and onActivityResult looks up its file path.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			showShortToastMessage("内存卡不存在");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Paths are capped at eight, so a ninth photo is ignored. Only the path is added here;
		// decoding waits for update.
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && photoUri != null && Bimp.drr.size() < 8) {
			String[] projection = { MediaStore.Images.Media.DATA };
			// Querying the DATA column turns the content URI back into a file path, which is the
			// form Bimp.drr holds.
			Cursor cursor = getContentResolver().query(photoUri, projection, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					Bimp.drr.add(cursor.getString(0));
				}
				cursor.close();
			}
		}
	}

	/**
	 * 底部弹出：拍照、相册、取消
	 */
	private void initDialog() {
		// A new dialog is built on each tap of the add cell. It is shown first, then its window is
		// pinned to the bottom and widened to the screen width, and then the custom layout
		// replaces its content.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		dialog.getWindow().setAttributes(lp);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.auth_popwindow_picture, null);
		layout.findViewById(R.id.tv_take_picture).setOnClickListener(this);
		layout.findViewById(R.id.tv_gallery).setOnClickListener(this);
		layout.findViewById(R.id.tv_cancel).setOnClickListener(this);
		dialog.getWindow().setContentView(layout);
	}

	@Override
	protected void onRestart() {
		// 从相册、拍照或预览回来时解码新加的图片
		gdAdapter.update();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This also runs after a successful send, because finish leads here.
		Bimp.clearCahe();
		FileUtils.deleteDir();
		closeAsynctask(sendTask);
	}

	/**
	 * 已选图片加一格"添加"，满8张时不再显示添加格
	 */
	private class GridAdapter extends BaseAdapter {
		private Context context;

		public GridAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			// With 3 pictures the count is 4: three pictures plus the add cell. At 8 the add cell
			// is dropped, so no position equals Bimp.bmp.size().
			return Bimp.bmp.size() == 8 ? 8 : Bimp.bmp.size() + 1;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
				// Square cell side = (screen width − 30dp) / 4 − 8dp. If 30dp is 90px and 8dp is
				// 24px on a 1080px screen, that is 990 / 4 = 247 by integer division, minus 24,
				// giving 223px.
				int width = (context.getResources().getDisplayMetrics().widthPixels - PxAndDip.dip2px(context, 30.0f)) / 4
						- PxAndDip.dip2px(context, 8.0f);
				convertView.findViewById(R.id.item_grida_image).setLayoutParams(new LinearLayout.LayoutParams(width, width));
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			// The cell just past the pictures shows the add-button image, decoded from resources
			// each time it binds.
			if (position == Bimp.bmp.size()) {
				image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.disclose_btn_img));
			} else {
				image.setImageBitmap(Bimp.bmp.get(position));
			}
			return convertView;
		}

		/**
		 * 后台把Bimp.drr中从Bimp.max起未解码的路径解码进Bimp.bmp，每张刷新一次
		 */
		public void update() {
			new Thread(new Runnable() {
				public void run() {
					// Locking on Bimp.class stops two update threads from decoding the same index
					// twice when onRestart fires while a decode is still running. The second
					// thread finds max equal to the size and does nothing.
					synchronized (Bimp.class) {
						// Paths at index max and above are pending; for example, drr of size 5
						// with max 3 decodes indexes 3 and 4.
						while (Bimp.max < Bimp.drr.size()) {
							String path = Bimp.drr.get(Bimp.max);
							try {
								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);
								// The copy is saved under the file name with no directory or
								// extension, so "/x/a.jpg" is stored as "a".
								FileUtils.saveBitmap(bm, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
							} catch (IOException e) {
								e.printStackTrace();
								// A path that fails to decode is removed rather than counted, so
								// the next path moves into index max and the loop tries it without
								// advancing max.
								Bimp.drr.remove(Bimp.max);
								continue;
							}
							Bimp.max += 1;
							// One refresh per picture shows the pictures as they arrive; the extra
							// message after the lock refreshes even when nothing was pending.
							handler.sendEmptyMessage(1);
						}
					}
					handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}

	/**
	 * The Handler is built on the main thread together with the activity, so notifyDataSetChanged
	 * runs on the UI thread even though update posts from a worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			gdAdapter.notifyDataSetChanged();
		}
	};
}
