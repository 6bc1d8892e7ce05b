/*
 * Runs an application form screen: gender, a birthday with derived age and constellation, name,
 * phone, email, a personal statement, option fields fetched from the server for the intent's "id",
 * and up to eight photos. Photos live in the static Bimp lists: drr holds picked paths, bmp holds
 * decoded bitmaps, and max counts how many paths are decoded; GridAdapter.loading advances them on
 * a worker thread. Submitting validates the fields in order, sends the form in a background task
 * and, on code "0", uploads each bitmap as Base64 JPEG before showing the success dialog. That
 * dialog either fetches share content or closes the screen, setting the "isApply" result when the
 * form went through.
 */
package com.pridenix.zaizheli.activity.apply;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.baoliao.PhotoActivity;
import com.pridenix.zaizheli.adapter.ApplyFormAddAdapter;
import com.pridenix.zaizheli.beans.ApplyFormVo;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.SendApplyVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.Bimp;
import com.pridenix.zaizheli.util.FileUtils;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.TimeUtil;
import com.pridenix.zaizheli.util.ValidUtil;
import com.pridenix.zaizheli.widget.MyGridView;
import com.pridenix.zaizheli.widget.MyListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyFormActivity extends ShareAbstractActivity {
	private TextView btn_man, btn_woman, age, xingzuo;
	private MyListView lv_add;
	private SendApplyVo sendApplyVo;
	private ApplyFormAddAdapter adapter;
	/**
	 * Sent as the sex parameter; "0" is also what the woman button sets, so the default matches
	 * choosing woman.
	 */
	private String sexString = "0";
	private ClickListener listener;
	private EditText ed_name;
	private String nameString;
	private EditText ed_email;
	private TextView tvBirthday;
	private String birthtdayString;
	private EditText ed_phone;
	private String phoneString;
	private String emailString;
	private EditText ed_information;
	private Button btn_apply;
	private String inforString;
	private String ageString;
	private String xZString;
	/**
	 * Index into Bimp.bmp of the next bitmap to upload; sendPhoto resets it to 0 and update
	 * advances it only after a send returns without throwing.
	 */
	protected int upIndex;
	/**
	 * Becomes true only when the form request returns code "0"; every exit path checks it before
	 * putting the "isApply" result.
	 */
	private boolean isApply = false;
	private String id;
	private String img;
	MyAsyncTask<ApplyFormVo> sendFormAsyncTask;
	private VoteDialog success_dialog;
	private MyGridView gd_pic;
	private List<Bitmap> list_pic = null;
	private Dialog dialog;
	private int screenWidth;

	public static final String IMAGE_UNSPECIFIED = "image/*";
	private static final int TAKE_PICTURE = 0;
	public static final int PHOTOHRAPH = 10;// 拍照
	public static final int PHOTOZOOM = 20; // 缩放
	public static final int PHOTORESOULT = 30;// 结果
	private GridAdapter gd_adapter;
	private Uri photoUri;
	/**
	 * The selected birth date, with a 0-based month as Calendar and DatePicker use; it starts at
	 * today and is overwritten by every pick, even a rejected one.
	 */
	private   int mYear;
	private   int mMonth;
	private   int mDay;
	private static final int DATE_DIALOG_ID = 1;
	private List<String> picPaths = null;
	/**
	 * Today's date, captured once in initDate; it is the upper bound for a valid birthday and the
	 * base for the age.
	 */
	private int nowYear;
	private int nowMonth;
	private int nowDay;
	private MyAsyncTask<BaseVo> uploadImgTask;
	/**
	 * One flag shared by all three length watchers, so a warning shown for one field can suppress
	 * the first warning for another until some field drops back under its limit.
	 */
	private boolean isToast = true;
	private MyAsyncTask<ShareResultVo> shareTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.apply));
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.apply_form);
		// initDate must run first because loadOptions sends the id it reads; initView must run
		// before loadOptions because the option callback fills lv_add.
		initDate();
		initView();
		loadOptions();
	}

	/**
	 * 获得系统时间，月从0开始
	 */
	private void initDate() {
		// Without this extra, id stays null and is sent as null to the option, form and share
		// requests.
		id = getIntent().getStringExtra("id");
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Because mYear and now* both hold today, the picker first opens on today and picking
		// today passes the future-date check.
		setDateTime();// 获取当前系统时间
	}

	private void initView() {
		picPaths = new ArrayList<String>();
		list_pic = new ArrayList<Bitmap>();
		listener = new ClickListener();
		list_pic.add(BitmapFactory.decodeResource(getResources(),
				R.drawable.disclose_btn_img));
		// Built once and reused; it is shown after a submission without photos, after the photo
		// uploads, or from the handler when the last upload throws.
		success_dialog = new VoteDialog(this, "报名成功喽", "报名信息审核中~~请耐心等待",
				"确定", "分享");

		gd_pic = (MyGridView) findViewById(R.id.form_gd_pic);
		lv_add = (MyListView) findViewById(R.id.add_listView);
		gd_adapter = new GridAdapter(this);
		btn_man = (TextView) findViewById(R.id.btn_man);
		btn_woman = (TextView) findViewById(R.id.btn_woman);
		age = (TextView) findViewById(R.id.age);
		xingzuo = (TextView) findViewById(R.id.xingzuo);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		btn_apply.setOnClickListener(listener);
		btn_man.setOnClickListener(listener);
		btn_woman.setOnClickListener(listener);
		tvBirthday = (TextView) findViewById(R.id.ed_birthday);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_email = (EditText) findViewById(R.id.ed_email);
		ed_information = (EditText) findViewById(R.id.ed_information);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		tvBirthday.setOnClickListener(listener);
		ed_information.addTextChangedListener(new AddTextChanged("内容不能超过",
				260, ed_information));
		ed_name.addTextChangedListener(new AddTextChanged("姓名不能超过", 6, ed_name));
		ed_phone.addTextChangedListener(new AddTextChanged("电话位数不能超过", 11,
				ed_phone));

		gd_adapter.update();
		gd_pic.setAdapter(gd_adapter);
		gd_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cell at index Bimp.bmp.size() is the trailing add cell GridAdapter appends;
				// any lower position is an existing photo, opened in PhotoActivity with its index
				// as "ID".
				if (position == Bimp.bmp.size()) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ed_information.getWindowToken(),
							0);
					// If the picture dialog cannot be built, the user is told the phone may not
					// support it and the whole screen closes.
					try {
						initDialog();
					} catch (Exception e) {
						e.printStackTrace();
						showShortToastMessage("亲，抱歉，您的手机可能不支持该操作");
						finish();
					}
				} else {
					Intent intent = new Intent(ApplyFormActivity.this,
							PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
		success_dialog
				.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {
					@Override
					public void confirm() {
						// Leaves the dialog up and the screen open; only the share request starts
						// here.
						getShareResult();
					}

					@Override
					public void cancle() {
						// Cancel, back and the top-left button share the same exit path: set the
						// result if the form was accepted, then finish.
						if (isApply) {
							backResult();
						}
						finish();
					}

					@Override
					public void back() {
						if (isApply) {
							backResult();
						}
						finish();
					}
				});
		/**
		 * 对左上角按钮OnClick监听
		 */
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isApply) {
					backResult();
				}
				finish();
			}
		});
	}

	/**
	 * 重写返回事件,判断是否报名
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before super.onKeyDown, whose default back handling finishes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isApply) {
				backResult();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取所有输入设置
	 */
	private void getEdittextString() {
		// Text fields are trimmed; age and constellation are not, since updateDateDisplay writes
		// them itself.
		nameString = ed_name.getText().toString().trim();// 姓名
		birthtdayString = tvBirthday.getText().toString().trim();// 出生年月
		phoneString = ed_phone.getText().toString().trim();// 手机号
		emailString = ed_email.getText().toString().trim();// 邮箱
		inforString = ed_information.getText().toString().trim();// 个人说明
		ageString = age.getText().toString();// 年龄
		xZString = xingzuo.getText().toString();// 星座
	}

	/**
	 * 获取当前系统日期
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		nowYear = c.get(Calendar.YEAR);
		nowMonth = c.get(Calendar.MONTH);
		nowDay = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 更新日期显示
	 */
	private void updateDateDisplay() {
		// Rejects a date after today by comparing year, then month, then day; e.g. in the same
		// year with today at month 5 day 10, a pick of month 5 day 11 matches the third clause and
		// is refused.
		if (nowYear < mYear || (nowYear == mYear && nowMonth < mMonth)
				|| (nowYear == mYear && nowMonth == mMonth && nowDay < mDay)) {
			showShortToastMessage("请选择正确的出生日期");
		} else {
			// Formats yyyy-MM-dd with zero padding; mMonth is 0-based, so mMonth 2 and mDay 7 give
			// "-03-07".
			tvBirthday.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
					.append((mDay < 10) ? "0"+mDay : mDay));
			// The age is the year difference alone; a birth year 20 years back gives "20" whatever
			// the month and day.
			age.setText(nowYear - mYear + "");
			xingzuo.setText(TimeUtil.getConstellation(mMonth + 1, mDay));
		}
	}

	/**
	 * 创建日期及时间选择对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// With the managed dialog API this runs once per id; any id other than DATE_DIALOG_ID gets
		// null.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth , mDay);
		}
		return dialog;
	}

	/**
	 * 日期控件的事件
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Stored before validation, so a refused future date is still where the picker
			// reopens.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * 显示前更新日期控件
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 加载选项页面所需数据
	 */
	private void loadOptions() {
		// On any code other than "0", sendApplyVo stays null and the submit button then sends an
		// empty option map.
		loadNetDataTask = new LoadNetDataTask<SendApplyVo>() {
			public SendApplyVo execInBackground() throws Exception {
				return RemoteImpl.getInstance().getApplyFormOptions(
						"133", id);
			}

			@Override
			public void setView(SendApplyVo result) {
				if (result.getCode().equals("0")) {
					sendApplyVo = result;
					adapter = new ApplyFormAddAdapter(ApplyFormActivity.this);
					adapter.addData(result.getOptions());
					lv_add.setAdapter(adapter);
				}
			}
		};
		loadNetDataTask.loadDataFromNet();
	}

	/**
	 * 上传图片
	 */
	private void sendPhoto(final List<String> list, final String findId) {
		// The loop below works from the first bitmap on each call.
		upIndex = 0;
		uploadImgTask = new MyAsyncTask<BaseVo>(ApplyFormActivity.this) {
			@Override
			public void exception() {
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				BaseVo baseVo = null;
				// The list only sets how many uploads happen; each pass uploads Bimp.bmp at
				// upIndex. A throwing pass leaves upIndex unchanged, so the next pass retries the
				// same bitmap, and a throw on the last pass posts to the handler, which shows the
				// success dialog.
				for (int i = 0; i < list.size(); i++)
					try {
						baseVo = update(findId);
					} catch (Exception e) {
						if (i == list.size() - 1) {
							handler.sendEmptyMessage(upIndex);
						}
						e.printStackTrace();
					}
				return baseVo;
			}

			@Override
			public void after(BaseVo result) {
				// The dialog shows and the shared Bimp state is cleared once uploading finishes.
				success_dialog.show();
				Bimp.clearCahe();
			}
		};
		uploadImgTask.execute();
	}

	/**
	 * 提交图片
	 */
	private synchronized BaseVo update(String objId) throws Exception {
		// Synchronized so concurrent callers cannot encode the same index twice; upIndex moves on
		// only after sendPhoto returns.
		img = uploadImgForBase64(Bimp.bmp.get(upIndex));
		BaseVo baseVo = RemoteImpl.getInstance().sendPhoto(objId, img);
		LogUtil.e("======================>>>>>>>>>>   "+baseVo.getCode()+"      "+objId);
		upIndex++;
		return baseVo;
	}

	/**
	 * Checks run in a fixed order (name, birthday, phone, email, statement) and only the first
	 * failure is shown; ValidUtil returns "" for valid input.
	 */
	private void load(final String options) {
		getEdittextString();
		String nameMessage = ValidUtil.validRealName(nameString);
		Log.i("dd", nameMessage+"--"+nameString);
		if (!"".equals(nameMessage)) {
			showShortToastMessage(nameMessage);
		} else if (TextUtil.stringIsNull((tvBirthday.getText().toString()))) {
			showShortToastMessage("请选择出生日期");
		} else {
			String phoneMessage = ValidUtil.validPhone(phoneString);
			if (!"".equals(phoneMessage)) {
				showShortToastMessage(phoneMessage);
			} else {
				String emailMessage = ValidUtil.validEmail(emailString);
				if (!"".equals(emailMessage)) {
					showShortToastMessage(emailMessage);
				} else if (TextUtil.stringIsNull((ed_information.getText().toString()))) {// 个人说明
					showShortToastMessage("个人说明不能为空");
				} else {
					sendFormAsyncTask = new MyAsyncTask<ApplyFormVo>(false,
							this) {
						@Override
						public void exception() {
							showShortToastMessage(getResources().getString(
									R.string.loading_fail));
						}

						@Override
						public ApplyFormVo before(Void... params)
								throws Exception {
							return RemoteImpl.getInstance().getApplyForm(
									nameString, id, sexString,
									birthtdayString, ageString, xZString,
									phoneString, emailString, inforString,
									options);
						}

						@Override
						public void after(ApplyFormVo result) {
							// A null result is reported the same way as a thrown request.
							if (result == null) {
								showShortToastMessage(getResources().getString(
										R.string.loading_fail));
							} else if (result.getCode().equals("0")) {
								// isApply must be set before backResultToProgram, which only puts
								// the extra when it is true; that sets result code 10.
								isApply = true;
								backResultToProgram();
								// Each picked path becomes SDPATH plus its base name plus ".JPEG";
								// e.g. "/a/b/IMG_1.jpg" yields base name "IMG_1", the same name
								// loading saved the bitmap under. Only the list's size affects the
								// upload.
								if (Bimp.drr.size() > 0) {
									if (picPaths == null) {
										picPaths = new ArrayList<String>();
									} else {
										picPaths.clear();
									}
									for (int i = 0; i < Bimp.drr.size(); i++) {
										String fileName = Bimp.drr.get(i)
												.substring(Bimp.drr.get(i)
														.lastIndexOf("/") + 1,
														Bimp.drr.get(i)
																.lastIndexOf("."));
										picPaths.add(FileUtils.SDPATH + fileName
												+ ".JPEG");
									}
									sendPhoto(picPaths, result.getId());
								} else {
									success_dialog.show();
								}
							}else if (result.getCode().equals("2")) {
								showShortToastMessage("已报名");
							}else {
								showShortToastMessage(result.getMessage());
							}
						}
					};
					sendFormAsyncTask.execute();
				}
			}
		}
	}

	/**
	 * 调用拍照
	 */
	private void takePhoto() {

		// An empty MediaStore row is inserted first so the camera writes into a known URI, kept in
		// photoUri for onActivityResult.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	public static String getStringToday() {
		Date currentTime = new Date();
		// Gives a 14-digit local timestamp such as yyyyMMddHHmmss.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(currentTime);
	}

	/**
	 * 转BASE64方法
	 */
	protected String uploadImgForBase64(Bitmap bm) {

		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// JPEG quality 60; Base64.DEFAULT output contains line breaks.
		bm.compress(Bitmap.CompressFormat.JPEG, 60, bao);
		byte[] ba = bao.toByteArray();
		return Base64.encodeToString(ba, 0, ba.length, Base64.DEFAULT);
	}

	/**
	 * 点击事件
	 */
	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// One listener serves the form buttons and the three buttons of the picture dialog.
			switch (v.getId()) {
			case R.id.btn_man:
				// "1" marks man and "0" woman; only the background resources show which is
				// selected.
				sexString = "1";
				btn_man.setBackgroundResource(R.drawable.apply_personal_data_btn_gender_selected);
				btn_woman.setBackgroundResource(R.drawable.apply_personal_data_btn_gender_default);
				break;
			case R.id.btn_woman:
				sexString = "0";
				btn_woman.setBackgroundResource(R.drawable.apply_personal_data_btn_gender_selected);
				btn_man.setBackgroundResource(R.drawable.apply_personal_data_btn_gender_default);
				break;
			case R.id.ed_birthday:// 日期选择器
				// Hiding the keyboard first keeps it from covering the date picker.
				hideKeyBoard(ApplyFormActivity.this,
						InputMethodManager.HIDE_NOT_ALWAYS);
				showDialog(DATE_DIALOG_ID);
				break;
			case R.id.btn_apply:
				// Without loaded options, the form is sent with "{}", the string form of an empty
				// HashMap.
				Map<String, Object> objMap = new HashMap<String, Object>();
				if (sendApplyVo == null) {
					load(objMap.toString());
				} else {
					// Every option must have a non-empty value before anything is sent; the
					// adapter list is read by the options' indices.
					for (int i = 0; i < sendApplyVo.getOptions().size(); i++) {
						if (adapter.getList().get(i).getString() == null
								|| adapter.getList().get(i).getString().equals("")) {
							showShortToastMessage("请填写完全");
							return;
						}
					}
					// Builds {key: {name: value}} per option; e.g. key "k1", name "Height", value
					// "170" gives {"k1":{"Height":"170"}}. A repeated key keeps only the last
					// option.
					for (int j = 0; j < sendApplyVo.getOptions().size(); j++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put(adapter.getList().get(j).getName(),
								adapter.getList().get(j).getString());
						objMap.put(adapter.getList().get(j).getKey(),
								map);
					}
					String json = JSON.toJSONString(objMap);
					LogUtil.e("======================>>>>>>>>>>json   "+json);
					load(json);
				}
				break;
			case R.id.tv_gallery:
				// dialog is only set in initDialog, and these three ids exist only in its layout.
				Intent intent = new Intent(ApplyFormActivity.this,
						ApplyPicListActivity.class);
				startActivity(intent);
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

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			String imagePath = "";
			// Paths stop being added at 8, the same cap GridAdapter uses for its cells.
			if (Bimp.drr.size() < 8 && resultCode == RESULT_OK) {
				// The path is read from the row photoUri points to; the most recently modified
				// image is used only when photoUri is null.
				if (photoUri != null) {
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(photoUri, projection, null, null,
							null);
					if (cursor != null) {
						int columnIndex = cursor
								.getColumnIndexOrThrow(projection[0]);
						cursor.moveToFirst();
						imagePath = cursor.getString(columnIndex);
						// managedQuery cursors are managed by the activity, so this one is closed
						// by hand only below Ice Cream Sandwich.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							cursor.close();
						}
					}

				} else if ("".equals(imagePath)) {
					imagePath = getRealFilePath();
				}
				LogUtil.i("imagePath = " + imagePath);
				// A null or empty path adds nothing and shows an error toast.
				if (imagePath != null && !"".equals(imagePath)) {
					Bimp.drr.add(imagePath);
				} else {
					showShortToastMessage("选择文件不正确");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the DATA path of the most recently modified external image, or "" when the store has
	 * no images.
	 */
	protected String getRealFilePath() {
		String filePath = "";
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				"date_modified desc");
		if (cursor.moveToNext()) {
			filePath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
		}
		cursor.close();
		return filePath;
	}

	/**
	 * Requests a 1:1 crop scaled to 150 by 150 pixels, returned as data, under request code
	 * PHOTORESOULT.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 10);
		intent.putExtra("aspectY", 10);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);

	}

	/**
	 * The dialog spans the full screen width and sits at the bottom; setContentView runs after
	 * show(), so the inflated layout replaces the default AlertDialog content.
	 */
	private void initDialog() {
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		LayoutInflater inflater = LayoutInflater.from(this);
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = screenWidth;
		dialog.getWindow().setAttributes(lp);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.auth_popwindow_picture, null);
		TextView btPicture = (TextView) layout
				.findViewById(R.id.tv_take_picture);
		TextView btGallery = (TextView) layout.findViewById(R.id.tv_gallery);
		TextView btCancel = (TextView) layout.findViewById(R.id.tv_cancel);
		btPicture.setOnClickListener(listener);// 拍照
		btGallery.setOnClickListener(listener);// 相册
		btCancel.setOnClickListener(listener);// 取消
		dialog.getWindow().setContentView(layout);
	}

	public static void hideKeyBoard(Activity activity, int type) {

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			try {
				// When no view has focus, getCurrentFocus returns null and the resulting exception
				// is caught and printed.
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onRestart() {
		// Coming back from the gallery or camera screens triggers decoding of any newly added
		// paths.
		gd_adapter.update();
		super.onRestart();
	}

	/**
	 * 输入框的监听事件
	 */
	private class AddTextChanged implements TextWatcher {
		/**
		 * Holds the latest text; afterTextChanged compares its length with num to warn once. The
		 * text is never cut; e.g. with num 6, typing a 7th character shows "姓名不能超过6字符" one time.
		 */
		private CharSequence temp;
		private int num = 1;
		private String info;

		/**
		 * The EditText argument is not kept; only the message and limit are.
		 */
		public AddTextChanged(String message, int num, EditText editText) {
			this.num = num;
			info = message;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (temp.length() <= num) {
				isToast = true;
			}
			if (temp.length() > num) {
				try {
					if (isToast) {
						isToast = false;
						showShortToastMessage(info + num + "字符");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 显示添加图片的适配器
	 * 
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		Context context;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// One extra cell for adding, unless eight bitmaps are already loaded; e.g. 3 bitmaps
			// give 4 cells and 8 give 8.
			if (Bimp.bmp.size() == 8) {
				return Bimp.bmp.size();
			}
			return (Bimp.bmp.size() + 1);
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				// 测量显示图片的宽度
				int width = context.getResources().getDisplayMetrics().widthPixels-PxAndDip.dip2px(context, 30.0f);
				// 调制显示图片的宽度
				int width2 = width/4 - PxAndDip.dip2px(context, 8.0f);
				holder.image.setLayoutParams(new LinearLayout.LayoutParams(width2, width2));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The add cell always shows the add image, and it is hidden if it ever lands at
			// position 8.
			if (position == Bimp.bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.disclose_btn_img));
				if (position == 8) {
					holder.image.setVisibility(View.GONE);
				} else {
					holder.image.setVisibility(View.VISIBLE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created while the adapter is built on the main thread, so notifyDataSetChanged runs
		 * there even though loading posts from a worker thread.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					gd_adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Decodes Bimp.drr from index Bimp.max until max equals drr.size(): each success adds to
		 * bmp, saves the bitmap under the path's base name, advances max and posts a refresh. An
		 * IOException removes that path without advancing max, so the next path moves into the
		 * same index; a final refresh is posted on exit. The lock on the adapter makes overlapping
		 * update calls run one after another.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					synchronized (GridAdapter.this) {
					while (true) {
						if (Bimp.max == Bimp.drr.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								String path = Bimp.drr.get(Bimp.max);
								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);
								String newStr = path.substring(
										path.lastIndexOf("/") + 1,
										path.lastIndexOf("."));
								FileUtils.saveBitmap(bm, newStr);
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} catch (IOException e) {
								Bimp.drr.remove(Bimp.max);
								e.printStackTrace();
							}
						}
					}
					}
				}
			}).start();
		}
	}

	/**
	 * Any message shows the success dialog; sendPhoto posts here when its last upload throws.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			success_dialog.show();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uploads are cancelled before the shared Bimp state and FileUtils' saved files are
		// cleared.
		if (uploadImgTask != null) {
			uploadImgTask.cancel(true);
		}
		Bimp.clearCahe();
		FileUtils.deleteDir();
		closeAsynctask(uploadImgTask);
		closeAsynctask(shareTask);
		closeAsynctask(sendFormAsyncTask);
	}
	
	/**
	 * 返回报名结果
	 */
	private void backResult() {
		// Result code 0 on the launching intent; setResult keeps only the last call, so this
		// replaces the code 10 from backResultToProgram when the screen is left after a successful
		// submission.
		Intent intent = getIntent();
		intent.putExtra("isApply", isApply);
		setResult(0, intent);
	}

	/**
	 * 返回报名结果
	 */
	private void backResultToProgram() {
		Intent intent = getIntent();
		if (isApply) {
			intent.putExtra("isApply", isApply);
		}
		setResult(10, intent);
	}

	/**
	 * 点击分享,获取内容
	 */
	private void getShareResult() {
		// On code "0", the share uses the returned image with logo mode 2, or mode 0 with an empty
		// image URL, and a null URL becomes ""; any other code or null result shows a failure
		// toast.
		shareTask = new MyAsyncTask<ShareResultVo>(false, this) {
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getShareResult("6", id, "", "");
			}

			@Override
			public void after(ShareResultVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					if ("0".equals(result.getCode())) {
						int isShowLogo = 0;
						String imgUrl = "";
						if (result.getImg() != null
								&& !TextUtil.stringIsNull(result.getImg())) {
							isShowLogo = 2; // 有图
							imgUrl = result.getImg();
						} else {
							isShowLogo = 0; // 无图
						}
						String shareUrl = "";
						if (result.getUrl() == null) {
							shareUrl = "";
						} else {
							shareUrl = result.getUrl();
						}
						setShare(null, result.getContent(), isShowLogo, imgUrl,
								shareUrl);
					} else {
						showShortToastMessage(getResources().getString(R.string.loading_fail));
					}
				}

			}

		};
		shareTask.execute();

	}

}
