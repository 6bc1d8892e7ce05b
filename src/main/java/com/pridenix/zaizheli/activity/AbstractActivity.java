/*
 * Base screen that wraps each subclass's content in a shared template with a title bar and a
 * reload view. onCreate inflates the template and finds mainBody; after that, every setContentView
 * variant except the one for the template itself places views inside mainBody, so subclasses must
 * call super.onCreate first. It also gives subclasses one reused toast, one loading dialog,
 * comment and warning pop-ups, a login redirect, and LoadNetDataTask. LoadNetDataTask loads data
 * through MyAsyncTask and shows the reload view when offline or on error; tapping that view reruns
 * the task stored in loadNetDataTask.
 */
package com.pridenix.zaizheli.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dialog.LoadingDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.ModifyStyle;
import com.pridenix.zaizheli.util.NetWorkUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class AbstractActivity extends FragmentActivity {
	/**
	 * Read once at the end of onCreate; a subclass must set it false before calling super.onCreate
	 * to hide the title bar.
	 */
	protected boolean isTemplate = true;
	/**
	 * Subclasses assign this so that a click on the reload view can rerun it.
	 */
	protected LoadNetDataTask<?> loadNetDataTask;
	protected ViewGroup mainBody;
	protected RelativeLayout templateButtonLeft;
	protected LinearLayout templateButtonRight;
	protected TextView titleTvLeft;
	protected TextView titleTvRight;
	protected View titleBar;
	protected TextView titleView;
	public View reLoadView;
	public View abstractView;// 父视图
	/**
	 * One toast is reused by both show methods, so a new message updates the same toast rather
	 * than creating another.
	 */
	private Toast mToast=null;

	private LoadingDialog progressDialog;
	
	public LinearLayout llShare;//分享
	public LinearLayout llCollect;//收藏
	public LinearLayout llReply;//回复
	public LinearLayout llCopy;//复制
	public LinearLayout llWarning;//警告
	public String commend;
	public PopupWindow commendPop;
	/**
	 * Request code for the login screen, delivered back to onActivityResult.
	 */
	private static final int LOGIN = 100;
	
	public TextView tvYellow;
	public TextView tvAttack;
	public TextView tvSwindle;
	public TextView tvElseReason;
	public TextView tvCancel;
	
	public PopupWindow warningPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content is set, because Android rejects window features requested
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Takes the template branch of setContentView below. mainBody is null until the next line,
		// so no other layout may be set before this.
		setContentView(R.layout.template);
		mainBody = (ViewGroup) findViewById(R.id.view_mainBody);
		reLoadView = findViewById(R.id.reLoadView);
		reLoadView.setVisibility(View.GONE);
		Display display = getWindowManager().getDefaultDisplay();
		// Screen size is copied into shared globals on every create.
		Constants.WINDOW_WIDTH=display.getWidth();
		Constants.WINDOW_HEIGHT=display.getHeight();
		reLoadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(loadNetDataTask!=null) {
					loadNetDataTask.loadDataFromNet();
				}
			}
			
			
		});
		titleBar = findViewById(R.id.titleBar);
		titleTvLeft = (TextView) findViewById(R.id.title_tv_left);
		titleTvRight = (TextView) findViewById(R.id.title_tv_right);
		templateButtonLeft = (RelativeLayout) findViewById(R.id.title_ll_left);
		templateButtonRight = (LinearLayout) findViewById(R.id.title_ll_right);

		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleView = (TextView) findViewById(R.id.title_text);

		// Hides the title bar only; its views are still bound above.
		if (!isTemplate) {
			titleBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Routes by layout id. The template becomes the window content; any other layout, such as a
	 * subclass's own, is inflated at full width and height into mainBody, replacing what was
	 * there.
	 */
	public void setContentView(int layoutResID) {
		if (layoutResID == R.layout.template) {
			abstractView = LayoutInflater.from(this).inflate(layoutResID, null);
			super.setContentView(abstractView);
		} else {
			mainBody.removeAllViews();
			View view = getLayoutInflater().inflate(layoutResID, null);
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(param);
			mainBody.addView(view);
		}
	}
	/**
	 *
	 * @param msg
	 */
	public void showShortToastMessage(String msg){
		if(mToast==null){
			mToast=Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * @param msg
	 */
	public void showLongToastMessage(String msg){
		if(mToast==null){
			mToast=Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
		}else{
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		mToast.show();
	}
	public void cancelToast(){

		if(mToast!=null){
			mToast.cancel();
		}
	}
	/**
	 * The View variants skip the template check and always fill mainBody, so they need onCreate to
	 * have run first.
	 */
	@Override
	public void setContentView(View view) {
		mainBody.removeAllViews();
		mainBody.addView(view);
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		mainBody.removeAllViews();
		mainBody.addView(view, params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Hides any toast still showing when the screen leaves the foreground.
		cancelToast();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restyles the title bar on every resume, not only on create.
		ModifyStyle.modifyTemplate(this, titleBar);

		MobclickAgent.onResume(this);
	}
	
	/**
	 * The subclass supplies execInBackground, which runs in MyAsyncTask's before step, and
	 * setView, which receives that result in the after step.
	 */
	public abstract class LoadNetDataTask<Result> {

		public abstract Result execInBackground() throws Exception;

		public abstract void setView(Result result);

		public void loadDataFromNet() {
			// When offline: show a toast, show the reload view and start no task.
			if (!NetWorkUtil.isNetAwailable(AbstractActivity.this)) {
	        	showShortToastMessage(getString(R.string.no_connections));
	        	reLoadView.setVisibility(View.VISIBLE);
	        	return;
	        }
			
			MyAsyncTask<Result> task = new MyAsyncTask<Result>(AbstractActivity.this) {

				@Override
				public Result before(Void... params) throws Exception {
					return execInBackground();
				}

				@Override
				public void after(Result result) {
					// A successful load hides the reload view; a failed one shows it so that a tap
					// can retry.
					reLoadView.setVisibility(View.GONE);
					setView(result);
				}
				
				@Override
				public void exception() {
					reLoadView.setVisibility(View.VISIBLE);
				}
			};
			// Each call builds and starts a new task.
			task.execute();
		}

	}
	
	/**
	 * Returns true when the login screen was launched, so the caller can stop; returns false when
	 * isNoLogin reports false.
	 */
	public boolean intentLoginActivity() {
		boolean flag = false ;
		if (SharedPreferenceUtil.isNoLogin(getApplicationContext())) {
			Intent mIntent = new Intent(AbstractActivity.this, LoginActivity.class);
			AbstractActivity.this.startActivityForResult(mIntent, LOGIN);
			flag = true;
		} 
		return flag;
	}


	/**
	 * 展示回复和复制的pop<br>
	 * 功能描述：<br>
	 *
	 * @param itemView
	 */
	public  void showCommendPop(View itemView,int x,int y,final boolean flag){
		// Inflates a fresh pop each time. flag true gives a wrap-content pop with only copy; false
		// gives a full-width one with every action.
		View view = LayoutInflater.from(this).inflate(R.layout.commend_open_pop,null);
		initPop(view,flag);
		if(flag){
			commendPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}else{
			commendPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The ColorDrawable set below replaces this one, leaving a transparent background.
		commendPop.setBackgroundDrawable(new BitmapDrawable());
		commendPop.setOutsideTouchable(true);
		commendPop.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x0000);
		commendPop.setBackgroundDrawable(dw);
		commendPop.setAnimationStyle(R.style.commend_pop_animstyle);
		commendPop.update();
		// x and y are offsets applied with no gravity.
		commendPop.showAtLocation(itemView, Gravity.NO_GRAVITY, x, y);
	}
	
	/**
	 * Rebinds the public ll fields to this pop's views each time; copy is never hidden.
	 */
	private void initPop(View v,final boolean flag) {

		llReply = (LinearLayout)v.findViewById(R.id.ll_commend_reply); // 回复
		llCopy = (LinearLayout)v.findViewById(R.id.ll_commend_copy); // 复制
		llWarning = (LinearLayout)v.findViewById(R.id.ll_commend_warning); //警告
		llShare = (LinearLayout)v.findViewById(R.id.ll_commend_share); //分享
		llCollect = (LinearLayout)v.findViewById(R.id.ll_commend_collect); // 收藏
		
		if (flag) {
			llReply.setVisibility(View.GONE);
			llWarning.setVisibility(View.GONE);
			llShare.setVisibility(View.GONE);
			llCollect.setVisibility(View.GONE);
		
		}else {
			llReply.setVisibility(View.VISIBLE);
			llWarning.setVisibility(View.VISIBLE);
			llShare.setVisibility(View.VISIBLE);
			llCollect.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 评论文字复制操作<br>
	 * 功能描述：<br>
	 *
	 */
	public void commendCopy(String commend){
		TextUtil.copy(commend, this);
		// Needs showCommendPop to have run first, or commendPop is null.
		commendPop.dismiss();
		showShortToastMessage("内容已复制到剪切板");
	}
	
	public void showWarningPop(View activityView){
		// Built and bound once, then reused; later calls only show it again at the bottom.
		if(warningPop == null){
			View view = LayoutInflater.from(this).inflate(R.layout.warning_layout,null);
			initWarningPop(view);
			warningPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			warningPop.setAnimationStyle(R.style.persondialog);
			warningPop.setBackgroundDrawable(new BitmapDrawable());
			warningPop.setOutsideTouchable(true);
			warningPop.setFocusable(true);
			ColorDrawable dw = new ColorDrawable(0x0000);
			warningPop.setBackgroundDrawable(dw);
			warningPop.update();
			warningPop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
		}else{
			warningPop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
		}
	}
	
	private void initWarningPop(View v){
		tvYellow = (TextView) v.findViewById(R.id.tv_yellow);
		tvAttack = (TextView) v.findViewById(R.id.tv_attack);
		tvSwindle = (TextView) v.findViewById(R.id.tv_swindle);
		tvElseReason = (TextView) v.findViewById(R.id.tv_else_reason);
		tvCancel = (TextView) v.findViewById(R.id.tv_cancle);
		
		tvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				warningPop.dismiss();
			}
		});
	}
	/**
	 * 向上滚动ListView
	 * @param listView
	 */
	public void listViewScroll(final ListView listView){
		// Posting defers the scroll to the UI thread's queue; it then scrolls 100 pixels over 800
		// milliseconds.
		listView.post(new Runnable() {
		    @Override
		    public void run() {
		    	listView.smoothScrollBy(100, 800);
		    	
		    }
		});
	}
	
	/** 异步任务运行中时,取消异步任务 **/
	public static void closeAsynctask(AsyncTask<?, ?, ?> asyncTask){
		// Only a RUNNING task is cancelled, with interruption allowed; PENDING or FINISHED tasks
		// are left alone.
		if( asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING ){
			asyncTask.cancel(true);
		}
	}
	
	public void showDialog(Context context, String msg) {
		// Created once with the first context and message; later calls reuse it and ignore msg.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context, msg);
			progressDialog.setCancelable(true);
		}
		// Replaced on every call with a listener that does nothing.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		// Any exception from show is swallowed, so the dialog simply does not appear.
		try {
			progressDialog.show();
		}catch (Exception e) {
		}
	}
	
	public void closeDialog() {
		if (progressDialog != null) {
			// Cancels but keeps the instance, so the next showDialog reuses it.
			progressDialog.cancel();
		}
	}
}
