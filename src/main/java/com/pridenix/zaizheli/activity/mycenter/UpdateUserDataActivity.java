/*
 * Lets the user edit a profile: nickname, sex, age, city, bio, avatar, background image and a
 * photo album of up to eight pictures. onCreate finds the views (init), wires the clicks
 * (addListener) and fills the views from the PersonalVo passed in the intent (setData). Each text
 * edit opens a dialog whose callback updates its TextView and then calls updateUserDate, which
 * resends all the profile fields together. Image edits first set activityPhotoHraphType, then open
 * UpdateIconDialog, which calls back into photoAlbum, photoGraph or deletePhoto; onActivityResult
 * uploads album pictures directly but sends avatar and background through a crop step first. Each
 * successful server change pings PersonalCenterFragment.handler so that screen can refresh.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.adapter.AlbumAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.ImageVo;
import com.pridenix.zaizheli.beans.PersonalVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.UpdateAgeDialog;
import com.pridenix.zaizheli.dialog.UpdateCityDialog;
import com.pridenix.zaizheli.dialog.UpdateIconDialog;
import com.pridenix.zaizheli.dialog.UpdateMySynopsisDialog;
import com.pridenix.zaizheli.dialog.UpdateNicknameDialog;
import com.pridenix.zaizheli.dialog.UpdateSexDialog;
import com.pridenix.zaizheli.fragment.PersonalCenterFragment;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.Bimp;
import com.pridenix.zaizheli.util.FileUtils;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.TimeUtil;
import com.pridenix.zaizheli.widget.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人中心的修改资料界面
 *
 */
public class UpdateUserDataActivity extends AbstractActivity implements
		IBase, View.OnClickListener, UpdateIconDialog.OnIconListener {

	/**
	 * MIME type for the gallery pick and the crop intent, so any image format is offered.
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request codes; onActivityResult switches on these three to tell gallery, camera and crop
	 * results apart, so they must stay distinct.
	 */
	public static final int PHOTOZOOM = 20; // 相册/拍照
	public static final int PHOTOHRAPH = 10; // 照相机
	public static final int PHOTORESOULT = 30;// 结果
	/**
	 * Created lazily in setData only when a PersonalVo was passed; the static handler below also
	 * displays through it.
	 */
	private FinalBitmap finalBitmap;

	
	// 获取相册头像的时候会用到
	private String imgName;  // 图片的名称
	/**
	 * Server id of the album image last tapped for editing; deletePhoto and uploadIcon both send
	 * it to the server.
	 */
	private String imgId;    // 图片的Id
	/**
	 * Adapter position of that tapped image, used to remove or replace the same list entry after
	 * the server succeeds.
	 */
	private int imgindex;

	
	private RelativeLayout personalRl;  //个人中心背景图片的所在的布局
	private PersonalVo personalVo;  // 从个人中心传过来的数据的Vo
	
	private LinearLayout updateNicknameLl; // 昵称所在的布局
	private LinearLayout updateSexLl;      // 性别所在的布局
	private LinearLayout updateAgeLl;      // 年龄所在的布局
	private LinearLayout updateCityLl;     // 城市所在的布局
	private LinearLayout updateMySynopsisLl; //  个人简介所在的布局

	private TextView updateNicknameTv;  // 昵称
	private TextView updateSexTv;        // 性别
	private TextView updateAgeTv;      //  年龄
	private TextView updateCityTv;      // 城市
	private TextView updateMySynopsisTv;  // 个人简介

	private ImageView personalIconIv2;  // 更改头像所在的布局
	private ImageView personalAlbumCommitIv; // 相册提交按钮
	private ImageView personalBgIv;      // 背景图片
	private HorizontalListView personalAlbumHl;  // 相册横向listview
	private ImageView personalIconIv; //  头像
	private Bitmap defaultAvatar;   // 默认的头像图片

	private AlbumAdapter albumAdapter; // 相册listview的适配器
    
	/**
	 * Year, month and day parsed from the stored age string for UpdateAgeDialog; set to null when
	 * parsing fails so the dialog gets no preset.
	 */
	private int[]birthdays;
	// 0默认 1修改头像 2相册添加照片，3相册修改照片，4更改背景图片
	private int activityPhotoHraphType = 0;

	private int userSex;  //  用户的性别： 1为男，其他为女
	private String agestr = "" ;   // 生日（年-月-日）
    
	/**
	 * Static so other screens can post to it; msg.obj is expected to hold a background image path
	 * relative to ConnectionUtil.IMAGE_URL. It is cleared in onDestroy.
	 */
	public static Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗体的View
		titleView.setText(R.string.update_userdata);
		// The shared title bar's right button has no use on this screen.
		templateButtonRight.setVisibility(View.INVISIBLE);
		setContentView(R.layout.activity_update_userdata);
		// 窗体数据的初始化
		init();
		// 窗体的点击事件
		addListener();
		// Must run after init, because it writes into the views that init looks up.
		setData();// 设置从个人中心传送过来的VO数据
        
		handler = new Handler(){

			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				
				// Shows the new background sent from elsewhere; finalBitmap is only non-null if
				// setData found a PersonalVo.
				finalBitmap.display(personalBgIv, ConnectionUtil.IMAGE_URL + msg.obj.toString());
				
			}
			
		};
	}

	// 设置从个人中心传送过来的VO数据
	private void setData() {
		// 获取到界面传递的PersonalVo
		personalVo = (PersonalVo) getIntent().getSerializableExtra("personalVo");
		// With no PersonalVo, the views keep their layout defaults and albumAdapter stays null, so
		// album taps are ignored.
		if (personalVo != null) {
			// 加载背景图片
			if (finalBitmap == null) {
				finalBitmap = FinalBitmap.create(UpdateUserDataActivity.this);
			} // 设置背景图片，使用默认的形式覆盖掉原来的形式
			finalBitmap.display(personalBgIv, ConnectionUtil.IMAGE_URL + personalVo.getUrl());
			
			// The default avatar bitmap is decoded once and reused as both the loading image and
			// the failure image.
			if (defaultAvatar==null) {
				defaultAvatar = BitmapFactory.decodeResource(UpdateUserDataActivity.this.getResources(), R.drawable.personalcenter_function_profile);
			}
			// 加载头像
			finalBitmap.display(personalIconIv, personalVo.getSrc(),defaultAvatar,defaultAvatar,true,300);

			// 设置相册的数据
			ArrayList<ImageVo> img = personalVo.getImg();
			// Under eight images, an empty ImageVo goes at position 0 as the "add" slot; with
			// eight, the album is full and no add slot is shown.
			if (img.size() < 8) {
				personalVo.getImg().add(0, new ImageVo());
			}
			albumAdapter = new AlbumAdapter(UpdateUserDataActivity.this, 1, img);
			personalAlbumHl.setAdapter(albumAdapter);
			// 加载昵称
			updateNicknameTv.setText(personalVo.getNickname());
			// 加载性别
			updateSexTv.setText(personalVo.getSex().equals("1") ? "男" : "女");
			// Only "1" counts as male; any other value maps to female with userSex 0.
			userSex = personalVo.getSex().equals("1") ? 1 : 0;
			// 加载年龄
			if (TextUtil.stringIsNotNull(personalVo.getAge())) {
				// The age is stored as a birth date "year-month-day"; the shown age is the current
				// year minus the first field, so only the year counts.
				String[] split = personalVo.getAge().split("-");
				agestr = personalVo.getAge();
				int ageNum = 0;
				try {
					ageNum = TimeUtil.getYear()-Integer.parseInt(split[0]);
				} catch (NumberFormatException e) {
					updateAgeTv.setText("0");
				}
				// If the year part is not a number, ageNum stays 0, so "0" is shown.
				updateAgeTv.setText(ageNum+"");
			} else {
				updateAgeTv.setText("0");
			}
			// 加载城市
			updateCityTv.setText(personalVo.getCity());

			// 加载个人简介
			updateMySynopsisTv.setText(personalVo.getResume());
		}

	}

	// 窗体数据的初始化
	@SuppressLint("CutPasteId")
	@Override
	public void init() {
		// 下面的相册的横向listview
		personalAlbumHl = (HorizontalListView) findViewById(R.id.personal_album_hl);
		// 加载个人中心背景控件
		personalRl = (RelativeLayout) findViewById(R.id.personal_rl);

		// 设置相册的数据 -- 先添加一个默认的，等从后台获取到数据再做其他的设置
		personalAlbumHl.setAdapter(new AlbumAdapter(UpdateUserDataActivity.this, 1, new ArrayList<ImageVo>()));
		// 加载个人中心头像控件
		personalIconIv = (ImageView) findViewById(R.id.personal_icon_iv);
		// 加载个人中心背景控件
		personalBgIv = (ImageView) findViewById(R.id.personal_bg_iv);
		
	    // Must follow the lookups of personalIconIv and personalRl above, since it resizes both.
	    setLayoutWidthAndHeight();
		// 昵称
		updateNicknameLl = (LinearLayout) findViewById(R.id.update_nickname_ll);
		// 性别
		updateSexLl = (LinearLayout) findViewById(R.id.update_sex_ll);
		// 年龄
		updateAgeLl = (LinearLayout) findViewById(R.id.update_age_ll);
		// 城市
		updateCityLl = (LinearLayout) findViewById(R.id.update_city_ll);
		// 个人简介
		updateMySynopsisLl = (LinearLayout) findViewById(R.id.update_mysynopsis_ll);
		
		// 相册提交按钮
		personalAlbumCommitIv = (ImageView) findViewById(R.id.personal_album_commit_iv);
        
		// 加载昵称
		updateNicknameTv = (TextView) findViewById(R.id.update_nickname_tv); // 昵称
		// 加载性别
		updateSexTv = (TextView) findViewById(R.id.update_sex_tv); // 性别
		// 加载年龄
		updateAgeTv = (TextView) findViewById(R.id.update_age_tv); // 年龄
		// 加载城市
		updateCityTv = (TextView) findViewById(R.id.update_city_tv); // 城市
		// 加载个人简介
		updateMySynopsisTv = (TextView) findViewById(R.id.update_mysynopsis_tv); // 个人简介
        
		// Looks up the same id as personalIconIv, so it is the same avatar view; its click reaches
		// the personal_icon_iv case in onClick.
		personalIconIv2 = (ImageView) findViewById(R.id.personal_icon_iv);

	}

	// 窗体的点击事件
	@Override
	public void addListener() {
		updateNicknameLl.setOnClickListener(this);
		updateSexLl.setOnClickListener(this);
		updateAgeLl.setOnClickListener(this);
		updateCityLl.setOnClickListener(this);
		updateMySynopsisLl.setOnClickListener(this);
		personalIconIv2.setOnClickListener(this);
		personalRl.setOnClickListener(this);
		personalAlbumCommitIv.setOnClickListener(this); // 相册提交
		// 给相册添加点击事件
		personalAlbumHl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 判断相册数据是否为null
				if (albumAdapter != null) {
					// 判断点击的position 是 0，并且第一个图片的url为空的话，
					// 就弹出一个dialog，来添加相册图片
					if (arg2 == 0
							&& TextUtil.stringIsNull(albumAdapter
									.getItem(arg2).getImgurl())) {
						// Position 0 with an empty URL is the placeholder added in setData, so
						// this is an add; type 2 tells onActivityResult to upload without
						// cropping.
						activityPhotoHraphType = 2;
						// 弹出相册添加的dialog
						UpdateIconDialog uid = new UpdateIconDialog(
								UpdateUserDataActivity.this, "相册添加");
						uid.show();
						
					}
					// 其他情况下，就弹出一个dialog，来修改相册
					else {
						ImageVo item = albumAdapter.getItem(arg2);
						imgId = item.getId();
						imgindex = arg2;
						// Any real image opens an edit dialog that can also delete it; imgId and
						// imgindex are stored first so deletePhoto and uploadIcon know which entry
						// to change.
						activityPhotoHraphType = 3;
						// 弹出相册修改的dialog
						UpdateIconDialog uid = new UpdateIconDialog(
								UpdateUserDataActivity.this, "相册修改", 1, "删除",item.getId(),arg2);
						uid.show();
					}
				}
			}
		});
	}

	private void setLayoutWidthAndHeight(){
		// The header keeps a 480:308 aspect at full screen width; for a width of 480 this gives
		// 308 px tall and a square avatar of 308/2-50 = 104 px.
		int psersonalRlHeight = (int)(Constants.WINDOW_WIDTH*308/480.0);
		int personalIconIvHeight = psersonalRlHeight/2-50;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(personalIconIvHeight, personalIconIvHeight);
		layoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
		// Only the top margin is converted from dip; the 8-pixel padding below is in raw pixels.
		layoutParams.topMargin = PxAndDip.dip2px(UpdateUserDataActivity.this, 20.0F);
		personalIconIv.setLayoutParams(layoutParams);
		personalIconIv.setBackgroundResource(R.drawable.personalcenter_function_profile_bg);
		personalIconIv.setImageResource(R.drawable.personalcenter_function_profile);
		personalIconIv.setPadding(8, 8, 8, 8);
		
		personalRl.setLayoutParams(new LinearLayout.LayoutParams(Constants.WINDOW_WIDTH, psersonalRlHeight));
		
	}
	// 修改用户的信息数据
	private void updateUserDate() {
		// Every field is read back from the TextViews, so a single dialog edit resends the whole
		// profile, with userSex and agestr taken from the fields.
		final String nickName = updateNicknameTv.getText().toString();
		final String city = updateCityTv.getText().toString();
		final String resume = updateMySynopsisTv.getText().toString();
		  new MyAsyncTask<BaseVo>(UpdateUserDataActivity.this, "正在修改") {

				@Override
				public BaseVo before(Void... params) throws Exception {
					// 发送请求
					return RemoteImpl.getInstance().updateUserDate(nickName, userSex+"", agestr, city, resume);
				}

				@Override
				public void after(BaseVo result) {
					// Local caches change only when the server returns code "0"; on failure the
					// TextViews still show the edited values.
					if (result.getCode().equals("0")) {
						//把新的昵称保存  --- Constants也要保存--有些地方会用到昵称
						SharedPreferenceUtil.saveNickName(UpdateUserDataActivity.this, nickName);
						// Also kept in the static Constants because other screens read the
						// nickname from there.
						Constants.nickName = nickName;
						updatePersaonlCenter();
						Constants.age = agestr;
						
					}
				}

				@Override
				public void exception() {

				}
			}.execute();
	}
	
	public void updatePersaonlCenter(){
		if (PersonalCenterFragment.handler != null) {
			// An empty Message is enough; it only tells the personal center to reload, and nothing
			// is sent if that fragment has no handler.
			PersonalCenterFragment.handler.sendMessage(new Message());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_rl: // 点击改变个人中心背景图

			// Type 4 makes the dialog's second button go to deletePhoto, which for this type opens
			// SelectBackgroundActivity instead of deleting anything.
			activityPhotoHraphType = 4;
			// 弹出修改背景的dialog
			UpdateIconDialog ubg = new UpdateIconDialog(
					UpdateUserDataActivity.this, "修改背景", 1, "选择背景图");
			ubg.show();
			break;
		case R.id.personal_icon_iv: // 头像

			activityPhotoHraphType = 1;
			// 弹出修改头像的dialog
			UpdateIconDialog uid = new UpdateIconDialog(
					UpdateUserDataActivity.this, "修改头像");
			uid.show();
			break;
		case R.id.update_sex_ll:// 修改性别
			String sex = updateSexTv.getText().toString().trim();
			// Sex is taken from the label, not from userSex, so the dialog preselects what the
			// user currently sees.
			int sexNum = 0;
			if (sex.equals("男")) {
				sexNum = 1;
			}
			UpdateSexDialog usd = new UpdateSexDialog(UpdateUserDataActivity.this,sexNum);
			usd.setiOnSex(new UpdateSexDialog.IOnSex() {

				@Override
				public void getSex(int sex) {
					// 获取到用户选中的性别
					userSex = sex;

					if (sex == 1) {
						updateSexTv.setText("男");
					} else {
						updateSexTv.setText("女");
					}
					updateUserDate();
				}
			});
			usd.show();
			break;
		case R.id.update_city_ll:   // 城市
			
			String city = updateCityTv.getText().toString().trim();
			UpdateCityDialog ucd = new UpdateCityDialog(UpdateUserDataActivity.this,city);
			ucd.setiOnCity(new UpdateCityDialog.IOnCity() {

				@Override
				public void getCity(String city) {
					updateCityTv.setText(city);
					updateUserDate();
				}
			});
			ucd.show();
			break;
		case R.id.update_age_ll:   // 年龄
			
			// If the age string is empty, birthdays keeps its previous value, which is null on the
			// first open.
			if (TextUtil.stringIsNotNull(personalVo.getAge())) {
				String[] split = personalVo.getAge().split("-");
				birthdays = new int[3];
				try {
					birthdays[0] = Integer.parseInt(split[0]);
					birthdays[1] = Integer.parseInt(split[1]);
					// A date with fewer than three parts throws ArrayIndexOutOfBoundsException, so
					// Exception is caught rather than only NumberFormatException.
					birthdays[2] = Integer.parseInt(split[2]);
				} catch (Exception e) {
					e.printStackTrace();
					birthdays = null;
				}
			} 
			UpdateAgeDialog uad = new UpdateAgeDialog(UpdateUserDataActivity.this,birthdays);
			uad.setiOnAge(new UpdateAgeDialog.IOnAge() {
				
				@Override
				public void getAge(int[] birthday) {
					// The shown age uses only the chosen year; agestr keeps the full date without
					// zero padding, such as year-5-3.
					int age = TimeUtil.getYear()-birthday[0] ;
					updateAgeTv.setText(age+"");
					agestr = birthday[0]+"-"+birthday[1]+"-"+birthday[2];
					updateUserDate();
				}
			});
			uad.show();
			break;
			
		case R.id.update_mysynopsis_ll:  // 个人简介
			
			UpdateMySynopsisDialog umsd = new UpdateMySynopsisDialog(UpdateUserDataActivity.this,updateMySynopsisTv.getText().toString().trim());
			umsd.setiOnMySynopsis(new UpdateMySynopsisDialog.IOnMySynopsis() {
				
				@Override
				public void getMySynopsis(String MySynopsis) {
					
					updateMySynopsisTv.setText(MySynopsis);
					updateUserDate();
				}
			});
			umsd.show();
			break;
		case R.id.update_nickname_ll: //修改昵称
			
			String nickname = updateNicknameTv.getText().toString().trim();
			UpdateNicknameDialog und = new UpdateNicknameDialog(UpdateUserDataActivity.this,nickname);
			und.setiOnNickname(new UpdateNicknameDialog.IOnNickname() {
				
				@Override
				public void getNickname(String nickname) {
					
					updateNicknameTv.setText(nickname);
					updateUserDate();
				}
			});
			und.show();
			break;
		 default: 
			 break;
		}
	}


	// 从相册中获取
	@Override
	public void photoAlbum() {
		// 进入相册读取
		setFromPhotoes();
	}

	/**
	 * 从图库中获取
	 */
	public void setFromPhotoes() {
		// ACTION_PICK on the external images URI opens the gallery; the chosen image comes back as
		// a content URI under PHOTOZOOM.
		Intent tIntent = new Intent(Intent.ACTION_PICK, null);
		tIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_UNSPECIFIED);
		startActivityForResult(tIntent, PHOTOZOOM);
	}

	

	// 照相机获取
	@Override
	public void photoGraph() {
		// 用当前时间作为图片名称，可以避免两个图片的地址重复
		String photoName = getStringToday();  // 照相所获取的图片的名称
		// Leading slash because the name is appended directly to the storage root path in
		// onActivityResult.
		imgName = "/" + photoName + ".jpg";   // 照相机拍出来的图片名称
		// 判断内存卡是否存在
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			Intent mIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera writes the file and returns no image data, so the
			// PHOTOHRAPH result reuses imgName to find it.
			mIntent.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), imgName)));
			// 转至相机拍照
			startActivityForResult(mIntent, PHOTOHRAPH);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG)
					.show();
		}
	}

	// 获取当前时间的唯一字符串
	public static String getStringToday() {
		Date currentTime = new Date();
		// Fourteen digits, year down to seconds, so photos taken in different seconds get
		// different names.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(currentTime);
	}

	// 删除照片
	@Override
	public void deletePhoto() {
		
		// 相册修改删除
		if (activityPhotoHraphType == 3) {

			// Only type 3 (editing an existing album image) deletes on the server; other types
			// fall through to the background branch or do nothing.
			new MyAsyncTask<BaseVo>(UpdateUserDataActivity.this, "正在删除") {

				@Override
				public BaseVo before(Void... params) throws Exception {
					// 发送请求
					return RemoteImpl.getInstance().deleteMyCenterImg(imgId);
				}

				@Override
				public void after(BaseVo result) {
					// 无论修改是否成功都要提示用户
					showShortToastMessage(result.getMessage());

					if (result.getCode().equals("0")) {
						// imgindex is an adapter position, and it matches the list index because
						// the adapter is backed by this same list.
						albumAdapter.getLists().remove(imgindex);
						// After a delete from a full album, position 0 holds a real image, so an
						// empty add slot is put back at the front.
						if (!TextUtil.stringIsNull(albumAdapter.getLists().get(0).getImgurl())) {
							albumAdapter.getLists().add(0, new ImageVo());
						}
						
						albumAdapter.notifyDataSetChanged();
						updatePersaonlCenter();
					}
				}

				@Override
				public void exception() {

				}
			}.execute();
		} // 修改了背景图片
		 else if(activityPhotoHraphType == 4){
			Intent intent = new Intent(UpdateUserDataActivity.this, SelectBackgroundActivity.class);
			startActivity(intent);
			
		}
	}

	// 图片的显示
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case PHOTOHRAPH: // 照相机照片获取
			// A cancelled capture leaves no usable file, so nothing is uploaded or cropped.
			if (resultCode != RESULT_OK) {
				break;
			}
			// 相册照片直接上传，其他的先裁剪
			if (activityPhotoHraphType==2||activityPhotoHraphType==3) {
				uploadPhoto(Environment.getExternalStorageDirectory()+imgName);
			} else {
				File picture = new File(Environment.getExternalStorageDirectory()
						+ imgName);
				startPhotoZoom(Uri.fromFile(picture));
			}
			break;
		
		case PHOTOZOOM: // 图库选择
			// data is null when the user backs out of the gallery.
			if (data != null) {
				if (activityPhotoHraphType == 2||activityPhotoHraphType==3) {
					// 上传相册图片
					uploadPhoto(FileUtils.getRealFilePath(this, data.getData()));
				} else {
					startPhotoZoom(data.getData());
				}
				
			}
			break; 
		case PHOTORESOULT:
			if (data!=null) {// 参照系统
				// 处理结果
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Crop asked for return-data, so the cropped bitmap comes back in the "data"
					// extra instead of a file.
					Bitmap photo = (Bitmap) extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// The PNG bytes are taken before rounding, so the server gets the square crop
					// while only the local avatar view shows the round version.
					photo.compress(Bitmap.CompressFormat.PNG, 100, stream); // (0-100)压缩文件
					Bitmap roundphoto = null;

					// 判断修改头像，使圆形的头像
					if (activityPhotoHraphType == 1) {
						roundphoto = Bimp.toRoundBitmap(photo);
						personalIconIv.setImageBitmap(roundphoto);
					} // 判断修改背景图片
					else if(activityPhotoHraphType==4){
						personalBgIv.setImageDrawable(new BitmapDrawable(photo));
					}
                    
					// 上传服务器代码
					byte[] ba = stream.toByteArray();
					// Base64.DEFAULT wraps the output with line breaks.
					String str = Base64.encodeToString(ba, 0, ba.length, Base64.DEFAULT);

					// activityPhotoHraphType goes along as the upload type, so the server can tell
					// avatar (1) from background (4).
					uploadIcon(str,activityPhotoHraphType);
				}
					
			}
			break;
		default: 
			break;
		}
	}

	/**
	 * uri转文件路径
	 * 
	 * @param uri
	 * @return
	 */
	private String uriToFile(Uri uri) {
		// Resolves a content URI to a file path through the media store's DATA column, reading the
		// first row.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();

		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		return img_path;
	}

	/**
	 * 上传相册图片
	 */
	private void uploadPhoto(String path) {
		byte[] ba = null;
		try {
			// Bimp.revitionImageSize loads the file at a reduced size; the result is then
			// JPEG-encoded at quality 70.
			Bitmap readBitmap = Bimp.revitionImageSize(path);
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			readBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream); // (0-100)压缩文件
			
			ba = stream.toByteArray();
			stream.close();
			Bimp.clearBitmap(readBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 图片读取失败时不上传
		if (ba == null) {
			return;
		}
		// The bytes go over as a Base64 string in the same form the crop path uses, so both paths
		// share uploadIcon.
		String str = Base64.encodeToString(ba, 0, ba.length, Base64.DEFAULT);
		uploadIcon(str,activityPhotoHraphType);
	}
   
	// 上传图片
	private void uploadIcon(final String str,final int type ){
		  
		// Both callers pass activityPhotoHraphType as type; it is captured here because the field
		// may change before after runs.
		new MyAsyncTask<BaseVo>(UpdateUserDataActivity.this, "正在上传") {

			@Override
			public BaseVo before(Void... params) throws Exception {
				// 发送请求
				return RemoteImpl.getInstance().uploadMyCenterImg(str,type,imgId);
			}

			@Override
			public void after(BaseVo result) {
				// 无论修改是否成功都要提示用户
				showShortToastMessage(result.getMessage());
				
				if (result.getCode().equals("0")) {
					updatePersaonlCenter();
					// 相册添加
					if (type==2) {
						ImageVo imageVo = new ImageVo();
						imageVo.setImgurl(result.getImgUrl());
						imageVo.setId(result.getId());
						// Eight entries means seven images plus the add slot; the new image
						// replaces the slot and fills the album. Otherwise it goes in at 1, just
						// after the slot.
						if (albumAdapter.getLists().size()==8) {
							albumAdapter.getLists().set(0, imageVo);
						} else {
							albumAdapter.getLists().add(1, imageVo);
						}
						
						albumAdapter.notifyDataSetChanged();
					} 
					if (type==3) {
						ImageVo imageVo = new ImageVo();
						imageVo.setImgurl(result.getImgUrl());
						// A replaced image keeps its old id; only its URL changes, and it stays at
						// the same position.
						imageVo.setId(imgId);
						albumAdapter.getLists().set(imgindex, imageVo);
						albumAdapter.notifyDataSetChanged();
						
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
  
	}
	// 裁剪
	public void startPhotoZoom(Uri uri) {  

		Intent intent = new Intent("com.android.camera.action.CROP");  
		intent.setDataAndType(uri, "image/*");  
		// crop为true是设置在开启的intent中设置显示的view可以剪裁  
		intent.putExtra("crop", "true");  

		// aspectX,aspectY 是宽高的比例  
		if (activityPhotoHraphType==4) {
			intent.putExtra("aspectX", 271);  
			intent.putExtra("aspectY", 200);  

			// outputX,outputY 是剪裁图片的宽高  
			intent.putExtra("outputX", 271);  
			intent.putExtra("outputY", 200);  
		} else if (activityPhotoHraphType==2||activityPhotoHraphType==3) {
			intent.putExtra("aspectX", 1);  
			intent.putExtra("aspectY", 1);  

			// outputX,outputY 是剪裁图片的宽高  
			intent.putExtra("outputX", 200);  
			intent.putExtra("outputY", 200);  
		} else {
			intent.putExtra("aspectX", 1);  
			intent.putExtra("aspectY", 1);  

			// outputX,outputY 是剪裁图片的宽高  
			intent.putExtra("outputX", 200);  
			intent.putExtra("outputY", 200);  
		}
		
		// Asks for the cropped bitmap in the result intent; PHOTORESOULT reads it from the extras.
		intent.putExtra("return-data", true);  

		startActivityForResult(intent,PHOTORESOULT);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clearing the static handler stops other screens from posting to a destroyed activity.
		handler = null;
		super.onDestroy();
	}
	
}
