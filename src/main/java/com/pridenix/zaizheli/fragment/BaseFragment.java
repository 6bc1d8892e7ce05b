/*
 * A base fragment that wraps every subclass view in a shared template with a title bar, a content
 * area and a reload view. onCreateView is final: it inflates the template, wires the reload and
 * back buttons, then calls createViewAdded, init and addListener in that order. A LoadNetDataTask
 * runs a network load through MyAsyncTask, and on no connection or failure it shows the reload
 * view, whose click repeats loadNetDataTask. Loading dialogs and toasts are each kept in a single
 * reused instance.
 */
package com.pridenix.zaizheli.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dialog.LoadingDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.NetWorkUtil;

/**
 * 普通类继承以下类
 *
 */
public abstract class BaseFragment extends Fragment {
	
	public View reLoadView;
	protected LoadNetDataTask<?> loadNetDataTask;	
	public View view;
	/**
	 * This must be set before onCreateView runs, because the title bar is hidden there when it is
	 * false.
	 */
	protected boolean isTemplate =false;//默认没有
	
	private LoadingDialog progressDialog;//加载数据显示
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Returns true when the user is not logged in and LoginActivity has been started with request
	 * code 100, so callers can stop their own action.
	 */
	public  boolean intentLoginActivity(){
		boolean value= false;
		if(SharedPreferenceUtil.isNoLogin(getActivity())){
			Intent intent=new Intent(getActivity(),LoginActivity.class);
			startActivityForResult(intent, 100);
			value=true;
		}
		return value;
	}
	
	protected ViewGroup mainBody;
	protected TextView templateButtonLeft,titleView;
	protected TextView templateButtonRight;
	public View titleBar;
	protected ImageView templateSinglo;
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.template, null);
		mainBody=(ViewGroup) view.findViewById(R.id.view_mainBody);
		
		
		reLoadView =view.findViewById(R.id.reLoadView);
		reLoadView.setVisibility(View.GONE);//重新加载布局
		reLoadView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reload only works if the subclass has assigned loadNetDataTask; otherwise the
				// click does nothing.
				if(loadNetDataTask!=null){
					loadNetDataTask.loadDataFromNet();
				}
			}
		});
		
		titleBar=view.findViewById(R.id.titleBar);
		templateButtonLeft=(TextView) view.findViewById(R.id.title_tv_left);
		templateButtonRight =(TextView) view.findViewById(R.id.title_tv_right);
		templateSinglo = (ImageView) view.findViewById(R.id.red_singo);
		templateButtonLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back hides this fragment rather than removing it, so its views and state remain.
				getFragmentManager().beginTransaction().hide(BaseFragment.this).commit();
			}
		});
		titleView = (TextView) view.findViewById(R.id.title_text);
		if(!isTemplate){
		titleBar.setVisibility(View.GONE);
	}
		// The subclass view is added only if createViewAdded returns non-null. init and
		// addListener run after it, so they can find the subclass's views.
		childView = createViewAdded(inflater, savedInstanceState);
		if(childView != null){
			mainBody.addView(childView);
		}
		init();
		addListener();
		return view;
	}
	
	
	public View childView = null;
	public abstract View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState);
	public abstract void init();//初始化控件
	public abstract void addListener();
	
	private Toast mToast = null;

	/**
	 * 显示短时间的消息提示
	 * 
	 * @param message
	 *            消息文本内容字符串
	 */
	public void showShortToastMessage(String message) {
		// One Toast is reused, so a new message replaces the text of the current one instead of
		// queuing behind it.
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);

		}
		mToast.show();
	}
	/**
	 *显示加载数据 
	 */
	public void showDialog(Context context,String result){
	    // The dialog is created only on the first call. Later calls reuse it, so a different
	    // context or result text is ignored.
	    if(progressDialog==null){
		progressDialog=new LoadingDialog(context,result);			
		progressDialog.setCancelable(false);
	    }
		progressDialog.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		// Any exception from show() is caught and dropped, so the caller continues with no dialog
		// shown.
		try {
			progressDialog.show();		}catch (Exception e) {
			  }
	
	}
	/**
	 * 取消加载对话框
	 */
	public void closeDialog(){
		if(progressDialog!=null){
			progressDialog.cancel();
			}
	}
	
	
	
	public abstract class LoadNetDataTask<Result> {
		/**
		 * 不用close加载对话框
		 */
		public void loadDataFromNet() {
			// getActivity() is used for the context, so the fragment must be attached when this
			// runs.
			Context mContext = getActivity();
			if (!NetWorkUtil.isNetAwailable(mContext)) {
				Toast.makeText(mContext, mContext.getString(R.string.no_connections), Toast.LENGTH_SHORT).show();
				reLoadView.setVisibility(View.VISIBLE);
			} else {
				// The before hook returns execInBackground's result. The after hook hides the
				// reload view and passes the result to setView, and exception() shows the reload
				// view so the user can retry.
				new MyAsyncTask<Result>(mContext) {
					@Override
					public Result before(Void... params) throws Exception {
						return execInBackground();
					}

					@Override
					public void after(Result result) {
						reLoadView.setVisibility(View.GONE);
						setView(result);
					}
					public void exception() {
						reLoadView.setVisibility(View.VISIBLE);
					}
				}.execute(new Void[0]);
			}
		}

		public abstract Result execInBackground() throws Exception;

		public abstract void setView(Result result);
	}

	
}
