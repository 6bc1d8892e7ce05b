/*
 * Shows the day's scratch-card prizes in a grid, lets the user pick one and opens
 * H_ScratchOffActivity for it, or buys an extra play with points when none are left. Each onResume
 * reloads the list through getData. Its response is kept in resultData and dataList, which the
 * adapter and click handler read later. The requestPor field picks the click path: "200" plays a
 * remaining chance or offers to buy one, and "204" offers a paid retry. Server code "11" sends a
 * finish broadcast that the registered receiver answers by closing this screen. onDestroy
 * unregisters the receiver, closes both tasks and releases the sound player.
 */
package com.pridenix.zaizheli.activity.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.lexiaoyao.LeXiaoYaoGetNumDialog;
import com.pridenix.zaizheli.activity.lexiaoyao.LeXiaoYaoHelpDialog;
import com.pridenix.zaizheli.beans.H_ScratchItemVo;
import com.pridenix.zaizheli.beans.H_ScratchOffListVo;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**  
 * 刮刮乐 -- 选择gridview条目的界面
 */
public class H_ScratchSelectionActivity extends AbstractActivity  {

	/**
	 * scratchHelp is hidden while the loaded response has no explanation text, and opens the help
	 * dialog otherwise.
	 */
	private ImageView scratchBack,scratchHelp;
	
	private GridView gridView;
	
	/**
	 * Only looked up in initView, so it stays null until a list request returns code "0" or "4".
	 */
	private TextView count;
	
	private LeXiaoYaoGetNumDialog myDialog;
	
	/** 帮助对话框 */
	private LeXiaoYaoHelpDialog helpDialog;
	
	/**
	 * Starts empty and is replaced by the server list; the adapter and click handler read this
	 * field, not a copy taken earlier.
	 */
	private ArrayList<H_ScratchItemVo> dataList;
	
	/**
	 * Latest non-null list response; image URLs, the help dialog and every click decision read it.
	 */
	private H_ScratchOffListVo resultData;
	
	private DisplayMetrics dm;
	
	private Typeface mFace;
	
	/**
	 * Mode read by the item click handler; only "200" or "204" are ever assigned.
	 */
	private String requestPor="200";
	
	private MyAsyncTask<H_ScratchOffListVo> getBuyCountTask;
	
	/** 广播接收者 */
	private FinishBroadcastReciver finishBroadcastReciver;
	
	private MyAsyncTask<H_ScratchOffListVo> scratchListTask;
	
	private MediaPlayer mediaPlayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		isTemplate=false;
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(this).inflate(R.layout.h_scratch_off_first, null));
		dm = new DisplayMetrics();   
	    getWindowManager().getDefaultDisplay().getMetrics(dm); 
		mFace=Typeface.createFromAsset(getAssets(), "child_font.ttf");
		scratchBack = (ImageView) findViewById(R.id.scratch_back);
		scratchHelp =(ImageView) findViewById(R.id.scratch_help);
		dataList=new ArrayList<H_ScratchItemVo>();
		scratchBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		 //注册广播
		 IntentFilter intentFilter=new IntentFilter();
		 // This class sends the same action on server code "11", so the receiver registered here
		 // closes the screen then.
		 intentFilter.addAction("con.pridenix.guaguale.finish");
		 finishBroadcastReciver=new FinishBroadcastReciver();
		 registerReceiver(finishBroadcastReciver, intentFilter);
		 // Type 0 plays the entering sound when the music setting is on.
		 playMusic(0); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen, including back from H_ScratchOffActivity, resets to the
		// normal mode and reloads the list so the chance count is current.
		requestPor="200";
		getData(requestPor);
	}

	/**
	 * 请求刮刮乐列表，por 为 "200" 时按 "200" 请求，否则按 "204" 记录
	 */
	private void getData(final String por) {
		// The server is asked with por as given, but requestPor keeps only two values: "200" stays
		// "200", and anything else, such as "204", becomes "204".
		if ("200".equals(por)) {
			requestPor="200";
		}else
		{	
			requestPor="204";
		}
		//请求服务器的次数信息
		 scratchListTask  = new MyAsyncTask<H_ScratchOffListVo>(this){
			@Override
			public void exception() {
			}
			@Override
			public H_ScratchOffListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getScratchOffList(por);
			}
			
			@Override
			public void after(H_ScratchOffListVo result) {
				if (result!=null) {
					resultData=result;
					if (result.getExplain()==null||result.getExplain().length()==0){
						scratchHelp.setVisibility(View.INVISIBLE);
					}else{
						scratchHelp.setVisibility(View.VISIBLE);
					}
					// Code "11" closes the screen through the broadcast, "5" shows the server
					// message, and "0" or "4" build the grid and counter; any other code shows the
					// loading-failure text.
					if(result.getCode().equals("11")) {
						Intent intent = new Intent();
						intent.setAction("con.pridenix.guaguale.finish");
						sendBroadcast(intent);
					}else if("5".equals(result.getCode())){
						showShortToastMessage(result.getMessage());
					}else if("0".equals(result.getCode())||"4".equals(result.getCode())){
						// Runs on every successful load, so views are looked up again and a new
						// adapter and listeners replace the old ones.
						initView();
						// A missing count is shown as 0 chances.
						if (result.getNums()==null) {
							count.setText("今天还有0次机会");
						}else{
							count.setText("今天还有"+result.getNums()+"次机会");
						}
						dataList=result.getJson();
						LogUtil.i("=========gua ==gua ==le========="+result.toString());
					}else {
						showShortToastMessage(getResources().getString(R.string.loading_fail));
					}
					
				}else {
					scratchHelp.setVisibility(View.INVISIBLE);
				}
			}
		};
		scratchListTask.execute();
	}
	
	/** 
	* 初始化视图
	*/
	private void initView() {
		count = (TextView) findViewById(R.id.scratch_count);
		count.setTypeface(mFace);
		gridView = (GridView) findViewById(R.id.scratch_off_gridView);
		gridView.setAdapter(new BaseAdapter(){
			@Override
			public int getCount() {
				// Two spacer cells come first: with 3 prizes the grid has 5 cells, positions 0 and
				// 1 are spacers, and positions 2 to 4 map to dataList 0 to 2. A null list gives an
				// empty grid.
				return dataList!=null?dataList.size()+2:0;
			}
			@Override
			public Object getItem(int position) {
				return position>1?dataList.get(position-2):null;
			}
			
			@Override
			public long getItemId(int position) {
				return position>1?position-2:0;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view;
				// Spacers are plain 20 by 20 views with no content.
				if (position<2) {
					view=new View(H_ScratchSelectionActivity.this);
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(20, 20);
					view.setLayoutParams(params);
				}else{
					// A new item view is inflated on each call; convertView is not reused.
					view = inflater.inflate(R.layout.h_scratch_off_item, null);
					ImageView image = (ImageView) view.findViewById(R.id.scratch_list_item);
					TextView name=(TextView) view.findViewById(R.id.prize_name);
					name.setTypeface(mFace);
					// Square image a third of the screen width, e.g. 1080 pixels wide gives 360 by
					// 360.
					image.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels/3, dm.widthPixels/3));
					// The image URL is the response's image host followed by the item's path; with
					// no path the layout's own image stays.
					if (TextUtil.stringIsNotNull(dataList.get(position-2).getLbimg())) {
						FinalBitmap fb = FinalBitmap.create(H_ScratchSelectionActivity.this);
						LogUtil.i(resultData.getImgHost()+dataList.get(position-2).getLbimg()+"-------------");
						fb.display(image, resultData.getImgHost() + dataList.get(position-2).getLbimg());
					}
					if (TextUtil.stringIsNotNull(dataList.get(position-2).getPrize_name())) {
						name.setText(dataList.get(position-2).getPrize_name());
					}
				}
				return view;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				// The click sound plays for every tap, spacer cells included, before the checks
				// below.
				playMusic(1);
				// Taps on spacer positions 0 and 1, or before any response has arrived, do nothing
				// more.
				if (resultData!=null&&position>1) {
					if ("200".equals(requestPor)) {
								// With no chances left (null, zero or below) a confirm dialog
								// shows the points cost, and confirming buys a play through
								// getBuyCountData; otherwise the scratch screen opens directly
								// with duihuan "0".
								if (resultData.getNums()==null||Integer.parseInt(resultData.getNums())<=0) {
									myDialog = new LeXiaoYaoGetNumDialog(H_ScratchSelectionActivity.this);
									myDialog.getTitle().setText("确定要兑换刮刮乐次数吗？");
									myDialog.getCastScore().setText("消费"+resultData.getXuyao()+"个积分");
									myDialog.setCanceledOnTouchOutside(false);
									myDialog.setOnCallBackListener(new LeXiaoYaoGetNumDialog.CallBackListener() {
										@Override
										public void doSureBtnClick() {
											myDialog.dismiss();
											getBuyCountData(position);
										}
										@Override
										public void cancle() {
											myDialog.dismiss();
										}
									});
									myDialog.show();
								}else{
									Intent intent=new Intent(H_ScratchSelectionActivity.this,H_ScratchOffActivity.class);
									intent.putExtra("scratch", (Serializable) dataList.get(position-2));
									intent.putExtra(H_ScratchOffActivity.HELP_CONTENT, resultData.getExplain());
									intent.putExtra("duihuan", "0");
									H_ScratchSelectionActivity.this.startActivity(intent);
								}
						
					}else if ("204".equals(requestPor)) {
						// In "204" mode the code of the last loaded response decides: "3" only
						// shows a failure toast, and other codes offer a paid retry.
						if ("3".equals(resultData.getCode())) {
							showShortToastMessage("积分兑换失败！");
						}else{
							myDialog = new LeXiaoYaoGetNumDialog(H_ScratchSelectionActivity.this);
							myDialog.getTitle().setText("Sorry~");
							myDialog.getCastScore().setText("要花"+resultData.getXuyao()+"积分再来一次吗？");
							myDialog.setCanceledOnTouchOutside(false);
							myDialog.setOnCallBackListener(new LeXiaoYaoGetNumDialog.CallBackListener() {
								@Override
								public void doSureBtnClick() {
									// On confirm, code "4" rewrites the dialog text and leaves it
									// open; code "0" reloads the list in "204" mode and opens the
									// scratch screen with duihuan "1". Any other code leaves the
									// dialog unchanged.
									if ("4".equals(resultData.getCode())) {
										myDialog.getCastScore().setText("啊哦！积分不够了，快去赚取积分吧！");
									}else if ("0".equals(resultData.getCode())) {
										getData("204");
										Intent intent = new Intent(H_ScratchSelectionActivity.this,H_ScratchOffActivity.class);
										intent.putExtra("scratch", (Serializable) dataList.get(position-2));
										intent.putExtra(H_ScratchOffActivity.HELP_CONTENT, resultData.getExplain());
										intent.putExtra("duihuan", "1");
										H_ScratchSelectionActivity.this.startActivity(intent);
										myDialog.dismiss();
									}
								}
								@Override
								public void cancle() {
									myDialog.dismiss();
								}
							});
							myDialog.show();
						}
						
					}
				}
			}
			
		});
		scratchHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpDialog = new LeXiaoYaoHelpDialog(H_ScratchSelectionActivity.this);
				// The button is visible only when the explanation is non-empty, as set in getData.
				helpDialog.getHelpContent().setText(resultData.getExplain());
				helpDialog.show();
			}
		});
		
	}

	/**
	 * Asks the server with "204" for a paid play; position is a grid position, so the prize is
	 * dataList.get(position - 2), e.g. position 3 opens item 1.
	 */
	public void getBuyCountData(final int position) {
		getBuyCountTask = new MyAsyncTask<H_ScratchOffListVo>(this){
			@Override
			public void exception() {
			}
			@Override
			public H_ScratchOffListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getScratchOffList("204");
			}
			
			@Override
			public void after(H_ScratchOffListVo result) {
				// Mode returns to "200" whatever the response, so the next tap takes the normal
				// path.
				requestPor="200";
				if (result!=null) {
					if ("11".equals(result.getCode())) {
						showShortToastMessage(result.getMessage());
						Intent intent = new Intent();
						intent.setAction("con.pridenix.guaguale.finish");
						sendBroadcast(intent);
						// Stops here because the finish broadcast closes this screen.
						return ;
					} else if ("5".equals(result.getCode())) {
							showShortToastMessage(result.getMessage());
					} else if ("0".equals(result.getCode()) || "4".equals(result.getCode()) || "3".equals(result.getCode())) {
						if ("4".equals(result.getCode())) {
							showShortToastMessage("积分不够了，快点挣点积分吧！");
						}else if ("3".equals(result.getCode())) {
							showShortToastMessage("积分兑换失败！");
						}else if ("0".equals(result.getCode())) {
							Intent intent = new Intent(H_ScratchSelectionActivity.this,H_ScratchOffActivity.class);
							intent.putExtra("scratch", (Serializable) dataList.get(position-2));
							intent.putExtra(H_ScratchOffActivity.HELP_CONTENT, resultData.getExplain());
							intent.putExtra("duihuan", "1");
							H_ScratchSelectionActivity.this.startActivity(intent);
						}
					}
				}
			}
		};
		getBuyCountTask.execute();
	}


	@Override
	protected void onDestroy() {
		// Result code 0 is Activity.RESULT_CANCELED.
		setResult(0);
		super.onDestroy();
		//解除广播
		if(finishBroadcastReciver!=null){
			// Pairs with the registration in onCreate.
			unregisterReceiver(finishBroadcastReciver);
		}
		closeAsynctask(getBuyCountTask);
		closeAsynctask(scratchListTask);
		//释放音乐资源。
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	/**
	 * 播放音乐
	 */
	private void playMusic(int type) {
		try {			
			// Any previous player is stopped and released first, so one MediaPlayer at most is
			// held. A new one is created even when the setting below keeps it silent.
			if(mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			AssetFileDescriptor fileDescriptor ;
			switch (type) {
			case 0://进入游戏
				// Type 0 depends on the music setting and types 1 to 3 on the sound setting; any
				// other type leaves the new player idle.
				if(SharedPreferenceUtil.getMusic(H_ScratchSelectionActivity.this) ) {
					fileDescriptor=getAssets().openFd("entergame.mp3");
					// The asset is played from its offset and length within the packaged file; the
					// descriptor is closed once the data source is set.
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					fileDescriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				
				}
				break;
			case 1://点击gridview
				if(SharedPreferenceUtil.getSound(H_ScratchSelectionActivity.this)) {
					fileDescriptor=getAssets().openFd("starygame.wav");
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					fileDescriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 2://恭喜得奖
				if(SharedPreferenceUtil.getSound(H_ScratchSelectionActivity.this)) {
					fileDescriptor=getAssets().openFd("getprize.wav");
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					fileDescriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			case 3://得到积分
				if(SharedPreferenceUtil.getSound(H_ScratchSelectionActivity.this)) {
					fileDescriptor=getAssets().openFd("getscore.wav");
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					fileDescriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				break;
			
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
	
	/**关闭自身界面广播接收类*/
	private class FinishBroadcastReciver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			// Finishes only for the action registered in onCreate.
			if(action.equals("con.pridenix.guaguale.finish")){
				finish();
			}
		}

	}
}
