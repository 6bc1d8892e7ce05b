/*
 * Full-screen viewer for the options of one vote item. It reads the vote item, the starting page
 * and two result keys from the launching Intent, then shows each option's image in a pager with a
 * row of dots and a caption. From the current picture the user can vote, comment, share or save
 * it. Scrolling the pager updates the shared `position` field, which voting, downloading and the
 * vote ring all read. Voting and share lookups run as MyAsyncTask instances that are closed in
 * onDestroy, while saving runs on a plain thread and reports back through a Handler.
 */
package com.pridenix.zaizheli.activity.vote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.beans.VoteHotListItemOptionsVo;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.beans.VoteSuccessVo;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PhotoBigActivity extends ShareAbstractActivity implements View.OnClickListener {

	private BigPhotoViewPager pictureViewPager;
	private RadioGroup dotsGroup;
	ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
	private TextView picIntroduce;
	private TextView replay; // 评论
	private TextView share; // 分享
	private TextView download; // 下载
	private RoundProgressBar voteProgress; // 投给他
	private ArrayList<VoteHotListItemOptionsVo> imgList = new ArrayList<VoteHotListItemOptionsVo>();
	private FinalBitmap finalBitmap;
	private LinearLayout textLayout;
	private VoteHotListItemVo voteItemVo;

	private DisplayMetrics dm;
	/**
	 * True while the caption and action layout is hidden; each tap on any pager image flips it.
	 */
	private boolean isHaden = false;
	/**
	 * Index of the current option, first taken from the "position" extra and then overwritten
	 * while paging. sendVote, savePhone and showData all read it at the moment they run.
	 */
	private int position = 0;
	/**
	 * Set after a comment screen returns data or after a successful vote. It lets page scrolls
	 * refresh the ring even before a vote, and it lets back() return a result.
	 */
	private boolean isChange = false;
	private boolean isVote = false;
	private LinearLayout back;
	/**
	 * When both type and item keep their -1 default, back() never sets a result; type is otherwise
	 * used as the result code.
	 */
	private int type = -1;
	private int item = -1;
	
	/**
	 * Computed once, when the class is initialised, from the external storage root.
	 */
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/tupian/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is already in place while the base class is
		// being created.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_big);
		// init must run first, because setListener needs the views it finds and setDataToViewPager
		// needs imgList.
		init();
		setListener();
		setDataToViewPager();
	}

	// 初始化
	private void init() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		finalBitmap = FinalBitmap.create(this);
		Intent intent = getIntent();
		voteItemVo = (VoteHotListItemVo) intent.getSerializableExtra("voteItem");
		position = intent.getIntExtra("position", 0);
		type = intent.getIntExtra("type", -1);
		item = intent.getIntExtra("item", -1);
		// Requires the "voteItem" extra; the pager, dots and captions are all driven by its
		// options list.
		imgList = (ArrayList<VoteHotListItemOptionsVo>) voteItemVo.getOptions();

		pictureViewPager = (BigPhotoViewPager) findViewById(R.id.photo_big_viewpager);
		dotsGroup = (RadioGroup) findViewById(R.id.vote_big_pic_dot);
		picIntroduce = (TextView) findViewById(R.id.vote_big_pic_introduce);
		picIntroduce.setMovementMethod(ScrollingMovementMethod.getInstance());
		replay = (TextView) findViewById(R.id.vote_big_pic_replay);
		share = (TextView) findViewById(R.id.vote_big_pic_share);
		download = (TextView) findViewById(R.id.vote_big_pic_download);
		voteProgress = (RoundProgressBar) findViewById(R.id.vote_progress);
		textLayout = (LinearLayout) findViewById(R.id.big_pic_text_layout);
		back = (LinearLayout) findViewById(R.id.big_pic_left);
		// The pager takes the full screen width and half the screen height.
		pictureViewPager.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels / 2));
		// Sets the ring's first state for the starting page; showData only logs the 20, and the
		// ring reflects the vote state at `position`.
		showData(20, 0);
	}

	// 添加监听器
	private void setListener() {
		pictureViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Runs repeatedly during a drag with the index of the leftmost visible page, so
				// the dot, caption and position follow it.
				radioButtons.get(position).setChecked(true);
				picIntroduce.setText(imgList.get(position).getText());
				PhotoBigActivity.this.position = position;
				int percentage = getPercent(imgList.get(position).getPercentage());
				// The ring is refreshed only after a change or once the user has voted (if_vote
				// not "0"); otherwise it keeps the start image set in init.
				if (isChange) {
					showData(percentage, PhotoBigActivity.this.position);
				} else {
					if (!voteItemVo.getIf_vote().equals("0")) {
						showData(percentage, PhotoBigActivity.this.position);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		voteProgress.setOnClickListener(this);
		replay.setOnClickListener(this);
		share.setOnClickListener(this);
		download.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	// 负责将数据设置到ViewPager
	private void setDataToViewPager() {
		if (dotsGroup != null) {
			dotsGroup.removeAllViews();
		}
		setData();
		// Logs the first option, so an empty options list throws IndexOutOfBoundsException here.
		LogUtil.i(imgList.get(0).toString());
		SimplePagerAdapter adapter = new SimplePagerAdapter(imgList);
		pictureViewPager.setAdapter(adapter);
		// Called after the adapter is attached so the requested starting page exists.
		pictureViewPager.setCurrentItem(position);
	}

	// 动态添加数据
	private void setData() {
		// Adds one dot per option and checks only the first; the scroll listener later moves the
		// check.
		for (int i = 0; i < imgList.size(); i++) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.radio_button, null);
			dotsGroup.addView(radioButton);
			radioButtons.add(radioButton);
			if (i == 0) {
				radioButton.setChecked(true);
			}
		}
	}

	// 页面点击事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.big_pic_left:
			// back() runs before finish() so that any result is set before the activity closes.
			back();
			finish();
			break;
		case R.id.vote_progress:
			// When intentLoginActivity() returns true, this click does nothing further.
			if (intentLoginActivity()) {

			} else {
				// Status "0" and "2" both block voting. if_vote is "0" before voting and
				// afterwards holds the chosen option's id, as set in sendVote.
				if (voteItemVo.getStatus().equals("0")) {
					Toast.makeText(this, "该投票未通过~~不能投票", Toast.LENGTH_SHORT).show();
					return;
				}
				if (voteItemVo.getStatus().equals("2")) {
					Toast.makeText(this, "该投票审核中~~不能投票", Toast.LENGTH_SHORT).show();
					return;
				}
				if (voteItemVo.getIf_vote().equals("0")) {
					sendVote(position);
				} else {
					Toast.makeText(this, "您已投过票", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.vote_big_pic_replay:
			if (intentLoginActivity()) {

			} else {
				// 评论
				Intent intent = new Intent(this, FloorCommentActivity.class);
				intent.putExtra(FloorCommentActivity.OBJ_ID, voteItemVo.getId());
				intent.putExtra(FloorCommentActivity.OBJ_TYPE, "1");
				intent.putExtra(FloorCommentActivity.COMMENT, 1);
				// Request code 1 is matched by case 1 in onActivityResult.
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.vote_big_pic_share:
			if (intentLoginActivity()) {

			} else {
				// 获取互动结果
				getShareResult();
			}

			break;
		case R.id.vote_big_pic_download:
			if (intentLoginActivity()) {

			} else {
				// 保存到相册里
				savePhone(position);
			}

			break;
		}
	}
	
	

	/*
	 * 评论之后评论数改变
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Any returned Intent counts as a change; a missing COMMENT_NUM adds 0 to the count.
			if (data != null) {
				isChange = true;
				int num = data.getIntExtra(FloorCommentActivity.COMMENT_NUM, 0);
				voteItemVo.setComments(changeCommentNum(voteItemVo.getComments(), num));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * @description 用于改变计数器 计算方式：原有计数加上num，无法解析时保持原值
	 * @param commentNum
	 * @param num
	 * @return
	 */
	private String changeCommentNum(String commentNum, int num) {
		// Adds num to the parsed count, for example "12" plus 1 gives "13". A non-numeric value
		// such as "abc", or null, makes parseInt throw, and the original string is returned
		// unchanged.
		try {
			commentNum = String.valueOf(Integer.parseInt(commentNum) + num);
		} catch (Exception e) {
		}
		return commentNum;
	}

	private MyAsyncTask<VoteSuccessVo> sendVote;

	/**
	 * choicePosition is the page index captured when the vote was clicked, so paging during the
	 * request does not change which option is voted for.
	 */
	private void sendVote(final int choicePosition) {
		sendVote = new MyAsyncTask<VoteSuccessVo>(false, this) {

			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public VoteSuccessVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().sendVote(voteItemVo.getId(), imgList.get(choicePosition).getId());
			}

			@Override
			public void after(VoteSuccessVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					// Codes "0" and "45" are both handled as success; any other code shows the
					// server's message.
					if (!result.getCode().equals("0")&&!result.getCode().equals("45")) {
						showShortToastMessage(result.getMessage());
					} else {
						isChange = true;
						isVote = true;
						// Storing the option id in if_vote makes showData draw this option's ring
						// in green.
						voteItemVo.setIf_vote(imgList.get(choicePosition).getId());
						voteItemVo.setCount(changeCommentNum(voteItemVo.getCount(), 1));
						// Replaces the item's options with the server's list; showData reads its
						// percentages from voteItemVo's options.
						voteItemVo.setOptions(result.getOptions());
						int percentage = getPercent(imgList.get(choicePosition).getPercentage());
						LogUtil.i("======after======percentage============" + percentage);
						showData(percentage, PhotoBigActivity.this.position);
					}
				}
			}
		};
		sendVote.execute();
	}

	/**
	 * Both arguments are only logged or ignored; the ring uses the field position. Example: if
	 * if_vote is "7" and the option at position has id "7", the ring is green on the selected
	 * background and shows that option's percentage. Any other id gives a gray ring, and "0" hides
	 * the text and shows the start background.
	 */
	private void showData(int progress, int viewPageItem) {
		LogUtil.i("============percentage============" + progress);
		if (!voteItemVo.getIf_vote().equals("0")) {
			if (voteItemVo.getIf_vote().equals(voteItemVo.getOptions().get(position).getId())) {
				voteProgress.setTextIsDisplayable(true);
				voteProgress.setRoundProgressColor(Color.GREEN);
				voteProgress.setProgress(getPercent((voteItemVo.getOptions().get(position).getPercentage())));
				voteProgress.setBackgroundResource(R.drawable.votehome_picturecal_bg_selected);
			} else {
				voteProgress.setTextIsDisplayable(true);
				voteProgress.setProgress(getPercent((voteItemVo.getOptions().get(position).getPercentage())));
				voteProgress.setBackgroundResource(R.drawable.votehome_picturecal_bg_normal);
				voteProgress.setRoundProgressColor(Color.GRAY);
			}
		} else {
			voteProgress.setTextIsDisplayable(false);
			voteProgress.setBackgroundResource(R.drawable.plazavotepicture_bg_start);
		}
	}
	
	private void back(){
		// Returns the updated vote item, the vote flag and the item index on the launching Intent,
		// using type as the result code.
		if(type != -1 && item != -1 && isChange){
			Intent intent = getIntent();
			intent.putExtra("voteItem", voteItemVo);
			intent.putExtra(VotePageActivity.isGoVote, isVote);
			intent.putExtra("item", item);
			setResult(type, intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the result first and then lets the default back handling close the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @description 设置Adapter
	 * 
	 */
	class SimplePagerAdapter extends PagerAdapter {

		/**
		 * This field hides the activity's imgList and holds the list passed to the constructor.
		 */
		ArrayList<VoteHotListItemOptionsVo> imgList = new ArrayList<VoteHotListItemOptionsVo>();

		public SimplePagerAdapter(ArrayList<VoteHotListItemOptionsVo> imgList) {
			this.imgList = imgList;
		}

		@Override
		public int getCount() {
			// A null list gives an empty pager instead of a crash.
			return imgList == null ? 0 : imgList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			ImageView img = new ImageView(container.getContext());
			// The placeholder background stays visible until FinalBitmap has loaded IMAGE_URL plus
			// the option's image path.
			img.setBackgroundResource(R.drawable.morentu_43);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			finalBitmap.display(img, ConnectionUtil.IMAGE_URL + imgList.get(position).getImg());
			container.addView(img, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping any picture toggles the caption and action layout between GONE and
					// VISIBLE.
					if (!isHaden) {
						textLayout.setVisibility(View.GONE);
						isHaden = true;
					} else {
						textLayout.setVisibility(View.VISIBLE);
						isHaden = false;
					}
				}
			});
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Created with the activity, so its messages, and the toasts they show, are handled on the
	 * main thread: what 0 means success and anything else means failure.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0)
				showShortToastMessage("下载成功!");
			else
				showShortToastMessage("下载失败!");
		};
	};

	/**
	 * Writes the picture for the given page as ALBUM_PATH/<current millis>.jpg at JPEG quality
	 * 100, off the main thread.
	 */
	private void savePhone(final int position) {
		Runnable saveFileRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					File dirFile = new File(ALBUM_PATH);
					if (!dirFile.exists()) {
						// The result of mkdirs is ignored; if the folder cannot be made, opening
						// the file throws and failure message 1 is sent.
						dirFile.mkdirs();
					}
					long fileName = System.currentTimeMillis();
					File myCaptureFile = new File(ALBUM_PATH + fileName + ".jpg");
					String loadImgUrl = ConnectionUtil.IMAGE_URL + imgList.get(position).getImg();
					// Reads only from the image cache. If the picture has not been loaded yet,
					// the failure message is sent and no file is written.
					Bitmap loadBitmap = FinalBitmap.create(PhotoBigActivity.this).getBitmapFromCache(loadImgUrl);
					if (loadBitmap == null) {
						handler.sendEmptyMessage(1);
						return;
					}
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
					loadBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					bos.close();
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		};
		new Thread(saveFileRunnable).start();
	}

	private MyAsyncTask<ShareResultVo> shareTask;

	private void getShareResult() {
		shareTask = new MyAsyncTask<ShareResultVo>(false, this) {
			
			@Override
			public void exception() {
				
			}
			
			@Override
			public ShareResultVo before(Void... params) throws Exception {
				// Only a result with code "0" opens sharing; a null result, another code or an
				// exception does nothing.
				return RemoteImpl.getInstance().getShareResult("3", voteItemVo.getId(), "", "");
			}
			
			@Override
			public void after(ShareResultVo result) {
				if (result != null && "0".equals(result.getCode())) {
					setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
				}
			}
		};
		shareTask.execute();
	}
	
	/**
	 * @description 将百分比字符串转换为整数，为空或无法解析时返回0
	 * @param percent
	 * @return
	 */
	private int getPercent(String percent) {
		// Parses a whole number such as "45" to 45. Null returns 0, and text like "45%" fails to
		// parse, prints a stack trace and returns 0.
		int numPercent = 0;
		if (percent != null) {
			try {
				numPercent = Integer.parseInt(percent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			numPercent = 0;
		}
		return numPercent;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both task fields are handed to closeAsynctask; either may still be null if that action
		// was never used.
		AbstractActivity.closeAsynctask(sendVote);
		AbstractActivity.closeAsynctask(shareTask);
	}
}
