/*
 * Runs one scratch-card round. On start it asks the server for this card's result, then draws the
 * hidden result text under the scratch widget and waits for the widget to post messages to the
 * handler. The first message 0 reports to the server that scratching began. The first message 1
 * asks the server to confirm the prize and shows a prize dialog with share and play-again choices.
 * When any reply carries code "11", the code broadcasts the finish action, and the receiver
 * registered in onCreate turns that into finish().
 */
package com.pridenix.zaizheli.activity.game;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.lexiaoyao.LeXiaoYaoGetNumDialog;
import com.pridenix.zaizheli.activity.lexiaoyao.LeXiaoYaoHelpDialog;
import com.pridenix.zaizheli.activity.lexiaoyao.LeXiaoYaoPrizeDialog;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.H_PrizeContentVo;
import com.pridenix.zaizheli.beans.H_ScratchItemVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.beans.SmallPrizeVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.widget.Text_Rubbler;

import net.tsz.afinal.FinalBitmap;

/**
 * 刮刮乐
 */
public class H_ScratchOffActivity extends ShareAbstractActivity implements OnClickListener{

	private ImageView scratchBack;
	private Text_Rubbler textRubber;
	private LeXiaoYaoGetNumDialog myDialog;
	private int score = 0;// 中奖积分
	/**
	 * Stroke width passed to the scratch widget; initView raises it to 15 on larger screens.
	 */
	private int paintWidth = 8;
	/**
	 * Intent extra key whose value the help button shows in the help dialog.
	 */
	public static String HELP_CONTENT = "help";// 刮刮卡说明
	private TextView tryAgain;
	private LeXiaoYaoHelpDialog helpDialog;
	private LeXiaoYaoPrizeDialog prizeDialog;
	private H_PrizeContentVo prizeList;
	private String bgUrl = "";
	private MyAsyncTask<H_PrizeContentVo> prizeInfoTask;
	private MyAsyncTask<BaseVo> searchPrizeTask;
	private MyAsyncTask<SmallPrizeVo> sendPrizeInfoTask;
	private MyAsyncTask<ShareResultVo> shareTask;
	private FinalBitmap fb;
	private H_ScratchItemVo scratch;
	private String duiHuan = "";
	/**
	 * These are static, so the screen size measured in the latest initView stays readable through
	 * these fields after this activity is gone.
	 */
	public static int widthPixels = 0;
    public static int heightPixels = 0;
    private FinishBroadcastReciver finishBroadcastReciver;
    private String shareContent = "";
    private Typeface mFace;
    private ImageView scratchHelp;
    /**
     * stateReported and prizeRequested latch the first message 0 and the first message 1. isWined
     * becomes true as soon as the prize request is sent, which ends the give-up confirmation.
     * isGetPrize picks between the server share text and the generic invite-code share.
     */
    private boolean stateReported = false;
    private boolean prizeRequested = false;
    private boolean isWined = false;
    private boolean isGetPrize = false;
    /**
     * Holds at most one player; playMusic releases the previous one before creating a new one, and
     * onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer;
    
	/**
	 * Any broadcast with the finish action closes this activity, so loadPrize, sendState and
	 * sendPrizeInfo close it on code "11" by sending that broadcast rather than calling finish()
	 * directly.
	 */
	private class FinishBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("con.pridenix.guaguale.finish")){
				finish();
			}
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content view is set, so it comes
		// first; isTemplate is also set before super.onCreate runs.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.isTemplate = false;
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.scratch_title));
		setContentView(R.layout.h_scratch_off_second);
		// Later steps need both extras: scratch supplies classid, fanwei and the background image
		// path, and duihuan is sent with the prize request.
		duiHuan = getIntent().getStringExtra("duihuan");
		scratch = (H_ScratchItemVo) getIntent().getSerializableExtra("scratch");
		mFace = Typeface.createFromAsset(getAssets(), "child_font.ttf");
		tryAgain = (TextView) findViewById(R.id.tryAgain);
		scratchBack = (ImageView) findViewById(R.id.scratch_back);
		scratchHelp = (ImageView) findViewById(R.id.scratch_help);
		tryAgain.setTypeface(mFace);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("con.pridenix.guaguale.finish");
		finishBroadcastReciver = new FinishBroadcastReciver();
		// Registered here and unregistered in onDestroy, pairing with the broadcasts sent on code
		// "11".
		registerReceiver(finishBroadcastReciver, intentFilter);
		LogUtil.e("=============yaoqingma================"+Constants.userInviteCode);
		// loadPrize runs asynchronously, so the listeners set next already work before the card is
		// drawn; stateReported is still false then, so back or try-again simply finish.
		loadPrize();
		setListener();
	}
	
	private void setListener(){
		scratchBack.setOnClickListener(this);
		scratchHelp.setOnClickListener(this);
		tryAgain.setOnClickListener(this);
	}

	/**
	 * Fetches this card's result. Only code "0" stores prizeList and calls initView, so on any
	 * other code the card is never drawn and the handler never fires. Code "11" also closes the
	 * screen, "5" shows the server message, and any other code shows a generic failure toast.
	 */
	private void loadPrize() {
		prizeInfoTask = new MyAsyncTask<H_PrizeContentVo>(this,getString(R.string.scratch_giving_prize)) {

			@Override
			public void exception() {

			}

			@Override
			public H_PrizeContentVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getScratchPrize(scratch.getClassid(),scratch.getFanwei());
			}

			@Override
			public void after(H_PrizeContentVo result) {
				if("11".equals(result.getCode())){
					showShortToastMessage(result.getMessage());
					Intent intent = new Intent();
					intent.setAction("con.pridenix.guaguale.finish");
					sendBroadcast(intent);
				}else if("5".equals(result.getCode())){
					showShortToastMessage(result.getMessage());
				}else if(!"0".equals(result.getCode())){
					showShortToastMessage(getString(R.string.scratch_give_prize_fail));
				}else{
					prizeList = result;
					// score is the points value, used both in the card text and later in the
					// share text, e.g. 50 gives "50积分".
					score = prizeList.getLjb();
					initView();
				}
			}
			
		};
		prizeInfoTask.execute();
	}

	/**
	 * Builds the card after a successful loadPrize: an optional tappable background image, the
	 * stroke width, the hidden text, and then the started scratch widget, which later posts to
	 * handler.
	 */
	private void initView() {
		bgUrl = scratch.getGgimg();
		ImageView image = (ImageView) findViewById(R.id.adverImg);
		// Without an image path fb stays null, which is why onBackPressed checks it before use.
		if (TextUtil.stringIsNotNull(bgUrl)) {
			fb = FinalBitmap.create(this);
			fb.configLoadingImage(R.drawable.public_middle_content_img_normal).configLoadfailImage(R.drawable.public_middle_content_img_normal);
			fb.display(image, "http://game.example" + bgUrl);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(H_ScratchOffActivity.this,H_ScratchImageActivity.class);
					intent.putExtra("imgurl", "http://game.example" + bgUrl);
					startActivity(intent);
				}
			});
		}
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		widthPixels = dm.widthPixels;   
		heightPixels = dm.heightPixels; 
		LogUtil.i(widthPixels+"x"+heightPixels);
		// Both sizes must exceed the limits: 720x1280 gives 15, while 480x800 keeps 8 because 800
		// is not above 800.
		if(widthPixels > 600 && heightPixels > 800){
			paintWidth = 15;
		}
		textRubber = (Text_Rubbler) findViewById(R.id.rubbler);
		textRubber.setTypeface(mFace);
		SpannableString s = null;
		// zhong picks the hidden text: 1 means points (score), 2 means no prize, 3 means a named
		// prize. For any other value s stays null and setText gets null.
		if(prizeList.getZhong() == 1){
			s = new SpannableString(getString(R.string.scratch_get)+score+getString(R.string.scratch_le_gold));
			// Colors characters 0 to 3 red, the start of the text that begins with the scratch_get
			// string; the text must be at least four characters long or setSpan throws.
			s.setSpan(new ForegroundColorSpan(Color.argb(0xff, 0xd4, 0x35, 0x30)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else if(prizeList.getZhong() == 2){
			s = new SpannableString(getString(R.string.scratch_join));
		}else if(prizeList.getZhong() == 3){
			s = new SpannableString(getString(R.string.scratch_get)+prizeList.getPrize_name()+"!");
			s.setSpan(new ForegroundColorSpan(Color.argb(0xff, 0xd4, 0x35, 0x30)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textRubber.setText(s);
		textRubber.setBackgroundColor(0xFFFFFFFF);
		// The widget gets a gray color, the stroke width chosen above, 1f and the handler that
		// receives its messages 0 and 1.
		textRubber.beginRubbler(0xFF808080, paintWidth, 1f, handler);
	}

	/**
	 * Message 0 and message 1 can each arrive more than once; stateReported and prizeRequested make
	 * each act only on the first one. The handler only runs after initView has started the
	 * rubbler, which happens only when loadPrize got code "0", so prizeList is never null here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 reports the scratch state once and sets stateReported, which turns on
				// the give-up confirmation in onBackPressed and onClick.
				if (!stateReported) {
					LogUtil.i("-----202----handleMessage----------");
					stateReported = true;
					tryAgain.setText(getString(R.string.scratch_one_more));
					sendState();
				}
				break;
				
			// Message 1 sets isWined before the server answers, so from here on back and try-again
			// finish without asking, even if the request later fails.
			case 1:
				if (!prizeRequested) {
					LogUtil.i("-----203----handleMessage----------");
					prizeRequested = true;
					isWined = true;
					sendPrizeInfo();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 请求中奖后操作
	 */
	private void sendPrizeInfo() {
		// Sends the card's suiji id with duihuan. On code "0" the dialog follows the zhong value
		// from loadPrize, not the reply: 1 shows score as points with the score sound, 3 shows the
		// reply's prize name with the prize sound, and 2 shows a no-prize dialog without sound.
		// The share text is kept in shareContent for doShare.
		sendPrizeInfoTask = new MyAsyncTask<SmallPrizeVo>(false,this) {

			@Override
			public SmallPrizeVo before(Void... params) throws Exception {
				LogUtil.i("--------203-----before--------");
				return RemoteImpl.getInstance().sendPrizeInfo(String.valueOf(prizeList.getSuiji()),duiHuan);
			}

			@Override
			public void after(SmallPrizeVo result) {
				if("11".equals(result.getCode())){
					showShortToastMessage(result.getMessage());
					Intent intent = new Intent();
					intent.setAction("con.pridenix.guaguale.finish");
					sendBroadcast(intent);
				}else if("5".equals(result.getCode())){
					showShortToastMessage(result.getMessage());
				}else if("0".equals(result.getCode())){
					// The image address joins the reply's host with its relative image path.
					String prizeUrl = result.getImgHost() + result.getPrize_img();
					LogUtil.i(prizeUrl + "--------203-----before--------");
					prizeDialog = new LeXiaoYaoPrizeDialog(H_ScratchOffActivity.this);
					prizeDialog.setType("1");
					if(prizeList.getZhong() == 1){
						isGetPrize = true;
						shareContent = score + "积分";
						prizeDialog.setPrizeMessage(shareContent, prizeUrl);
						playMusic(3);
					}else if(prizeList.getZhong() == 2){
						isGetPrize = false;
						prizeDialog.setNoPrize();
					}else if(prizeList.getZhong() == 3){
						isGetPrize = true;
						shareContent = result.getPrize_name();
						prizeDialog.setPrizeMessage(shareContent, prizeUrl);
						playMusic(2);
					}
					prizeDialog.setCanceledOnTouchOutside(false);
					prizeDialog.setCallBackListener(new LeXiaoYaoPrizeDialog.praizeCallBackListener() {

						@Override
						public void doShare() {
							// Winners first ask the server for share text built from shareContent;
							// on no prize, a local text with the user's invite code is shared
							// directly with type 0.
							if(isGetPrize){
								LogUtil.i(shareContent+"------------shareContent------------");
								getShareResult(shareContent);
							}else{
								setShare(
										null,
										getString(R.string.share_scratch_content)
												+ "，我的邀请码："
												+ Constants.userInviteCode + "。",
										0, "", "");
							}
						}

						@Override
						public void doOneMore() {
							finish();
						}
					});
					prizeDialog.show();
				}
			}
			
			// A failed request shows a dialog whose confirm closes the screen and whose cancel
			// only dismisses it, leaving the card on screen.
			@Override
			public void exception() {
				myDialog = new LeXiaoYaoGetNumDialog(H_ScratchOffActivity.this);
				myDialog.getTitle().setText(getString(R.string.scratch_promote));
				myDialog.getCastScore().setText(getString(R.string.no_connections));
				myDialog.setCanceledOnTouchOutside(false);
				myDialog.setOnCallBackListener(new LeXiaoYaoGetNumDialog.CallBackListener() {

					@Override
					public void doSureBtnClick() {
						finish();
						myDialog.dismiss();
					}

					@Override
					public void cancle() {
						myDialog.dismiss();
					}
				});
				myDialog.show();
			}
		};
		sendPrizeInfoTask.execute();
	}

	@Override
	public void onBackPressed() {
		// Asks for confirmation only when scratching was reported and no prize request was sent;
		// in every other case back closes at once.
		if(!isWined && stateReported){
			myDialog = new LeXiaoYaoGetNumDialog(H_ScratchOffActivity.this);
			myDialog.getTitle().setText(getString(R.string.scratch_promote));
			myDialog.getCastScore().setText(getString(R.string.scratch_give_up));
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.setOnCallBackListener(new LeXiaoYaoGetNumDialog.CallBackListener() {

				@Override
				public void doSureBtnClick() {
					finish();
					myDialog.dismiss();
				}

				@Override
				public void cancle() {
					myDialog.dismiss();
				}
			});
			myDialog.show();
			// Clears the loading and failure placeholder images when the give-up dialog appears.
			if(fb != null){
				fb.configLoadfailImage(null).configLoadingImage(null);
			}
		}else{
			finish();
		}
	}
	
	/**
	 * 刮开后上报状态
	 */
	private void sendState() {
		// Reports the card's suiji id once scratching starts. Only codes "11" (close) and "5"
		// (toast) change anything, and exceptions are ignored.
		searchPrizeTask = new MyAsyncTask<BaseVo>(false,this) {

			@Override
			public void exception() {
				
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getScratchOffItemList(String.valueOf(prizeList.getSuiji()));
			}

			@Override
			public void after(BaseVo result) {
				LogUtil.i("--------202-----before--------");
				if(result != null){
					if("11".equals(result.getCode())){
						Intent intent = new Intent();
						intent.setAction("con.pridenix.guaguale.finish");
						sendBroadcast(intent);
					}else if("5".equals(result.getCode())){
						showShortToastMessage(result.getMessage());
					}
				}
			}
			
		};
		searchPrizeTask.execute();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All four tasks are handed to closeAsynctask, whether or not they were started.
		closeAsynctask(searchPrizeTask);
		closeAsynctask(shareTask);
		closeAsynctask(prizeInfoTask);
		closeAsynctask(sendPrizeInfoTask);
		if(finishBroadcastReciver != null){
			unregisterReceiver(finishBroadcastReciver);
		}
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.scratch_back:
		// The back arrow and try-again share the same give-up logic as onBackPressed.
		case R.id.tryAgain:
			if(!isWined && stateReported){
				myDialog = new LeXiaoYaoGetNumDialog(H_ScratchOffActivity.this);
				myDialog.getTitle().setText(getString(R.string.scratch_promote));
				myDialog.getCastScore().setText(getString(R.string.scratch_give_up));
				myDialog.setCanceledOnTouchOutside(false);
				myDialog.setOnCallBackListener(new LeXiaoYaoGetNumDialog.CallBackListener() {

					@Override
					public void doSureBtnClick() {
						finish();
						myDialog.dismiss();
					}

					@Override
					public void cancle() {
						myDialog.dismiss();
					}
				});
				myDialog.show();
			}else{
				finish();
			}
			break;
		case R.id.scratch_help:
			helpDialog = new LeXiaoYaoHelpDialog(H_ScratchOffActivity.this);
			// The help text comes from the HELP_CONTENT intent extra.
			helpDialog.getHelpContent().setText(getIntent().getStringExtra(HELP_CONTENT));
			helpDialog.show();
			break;
		}
	}
	
	/**
	 * The parameter shadows the field. It asks the server with type "2" and the game title, and
	 * shares only when the reply code is "0", using share type 2 with the reply's image and link.
	 */
	private void getShareResult(final String shareContent){
		final String gameName = getString(R.string.scratch_title);
		shareTask = new MyAsyncTask<ShareResultVo>(false,this) {

			@Override
			public void exception() {
				
			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getShareResult("2", "", shareContent, gameName);
			}

			@Override
			public void after(ShareResultVo result) {
				if(result!=null){
					if("0".equals(result.getCode())){
						setShare(null, result.getContent(), 2,result.getImg(), result.getUrl());
					}
				}
			}
		};
		shareTask.execute();
	}
	
	/**
	 * Index 0 depends on the music setting and indexes 1 to 3 on the sound setting; when the
	 * setting is off, a new unused player is still created. Any exception is swallowed, so a
	 * missing asset or a prepare failure leaves the prize dialog working without sound.
	 */
	private void playMusic(int index) {
		try {
			if(mediaPlayer != null){
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			AssetFileDescriptor fd;
			switch (index) {
			case 0:
				if(SharedPreferenceUtil.getMusic(this)){
					fd = getAssets().openFd("entergame.mp3");
					mediaPlayer.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 1:
				if(SharedPreferenceUtil.getSound(this)){
					fd = getAssets().openFd("starygame.wav");
					mediaPlayer.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 2:
				if(SharedPreferenceUtil.getSound(this)){
					fd = getAssets().openFd("getprize.wav");
					mediaPlayer.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());
					fd.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 3:
				if(SharedPreferenceUtil.getSound(this)){
					fd = getAssets().openFd("getscore.wav");
					mediaPlayer.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(), fd.getLength());
					fd.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			}
		} catch (Exception e) {

		}
	}
}
