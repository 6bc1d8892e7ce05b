/*
 * Shows the comments on one object, chosen by the objType and objId intent extras, merging a hot
 * list and a paged newest list into a FloorCommentAdapter. onCreate reads extras and views, sets
 * up the adapter and listeners, then calls getHotData; header and footer pulls page through the
 * newest list via pageNo. Tapping a row, or a what-1 message from the adapter, stores the comment
 * in info and opens a popup whose reply, copy, report, collect and share actions act on info. Each
 * user action first calls intentLoginActivity; a true result blocks the action and sets isGoLogin,
 * so onResume reloads once. Posting a comment or reply raises commentNum and reloads page 1, and
 * back() returns that count to the caller.
 */
package com.pridenix.zaizheli.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.mycenter.LookOtherPeopleActivity;
import com.pridenix.zaizheli.adapter.FloorCommentAdapter;
import com.pridenix.zaizheli.beans.BaseCommentVo;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.CommentFloorVo;
import com.pridenix.zaizheli.beans.CommentItemVo;
import com.pridenix.zaizheli.beans.CommentListVo;
import com.pridenix.zaizheli.beans.HotCommentVo;
import com.pridenix.zaizheli.beans.NewReviewsNVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.config.SharedPreferenceUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.CommentDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.widget.PullToRefreshView;
import com.pridenix.zaizheli.widget.Voice;

import java.util.ArrayList;

public class FloorCommentActivity extends ShareAbstractActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,AdapterView.OnItemClickListener {
	
	
	    /**
	     * Static and mutable; findViewId overwrites USER_PHOTO with the stored "userIcon"
	     * preference, while USER_CITY is not assigned here.
	     */
	    public static String USER_PHOTO = "";
		public static String USER_CITY = "";
		/**
		 * Intent extra keys; COMMENT carries the result code used by back(), and POSITION and
		 * COMMENT_NUM are written back into the result intent.
		 */
		public static String SHARE_TYPE="shareType";
		public static String OBJ_TYPE = "objType";
		public static String OBJ_ID = "objId";
		public static String COMMENT = "comment";
		public static String POSITION="position";
		public static String COMMENT_NUM = "commentNum";
		/**
		 * Inflated apart from the content view and used only as the anchor for popups opened from
		 * a handler message or the report option.
		 */
		private View activityView;
		private ImageView voice;
		private ImageView smile;
		private TextView sendDialogButton;
		private PullToRefreshView pullView;
		private ListView listView;
		private View noDataView;
		private FloorCommentAdapter floorCommentAdapter;
		private String objType;		//类型id
		private String objId;	//帖子id
		private String title;
		private CommentDialog commentDialog;
		private String content = "";
		/**
		 * Result code passed to setResult; -1 means back() sets no result.
		 */
		private int type=-1;
		/**
		 * Counts successful comment and reply posts during this visit; returned to the caller
		 * under COMMENT_NUM.
		 */
		private int commentNum=0;
		/**
		 * Set by a successful post, reply or zan; back() sets a result only when this is true.
		 */
		private boolean isComment=false;	//是否有评论
		/**
		 * Next page of the newest list to request; 1 means the accumulated list is cleared before
		 * the result is added.
		 */
		private int pageNo = 1; 
		private int position=0;
		/**
		 * The comment that the popup actions, replies, reports, collects and footprints act on;
		 * set by onItemClick, handler message 1 or a successful zan.
		 */
		private CommentItemVo info;
		/**
		 * Newest comments gathered across pages; cleared only when a load finishes with pageNo at
		 * 1.
		 */
		private ArrayList<CommentFloorVo> newList=null;
		private String shareType;
		/**
		 * Set when an action is blocked by the login check; onResume reads and clears it once.
		 */
		private boolean isGoLogin = false;
		private boolean isLogin = true;	
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			activityView = LayoutInflater.from(this).inflate(R.layout.activity_comment, null);
			// The layout is set by id, so activityView is a separate tree that is not on screen.
			setContentView(R.layout.activity_comment);
			findViewId(); 
			initView(); 
			setListener(); 
			getHotData();		
		}
		private void findViewId() {
			try {
				// If reading an extra throws, only shareType gets the "" default; the other fields
				// keep their declared values.
				type=getIntent().getIntExtra(COMMENT, -1);
				objId = getIntent().getStringExtra(OBJ_ID);
				objType = getIntent().getStringExtra(OBJ_TYPE);	
				position=getIntent().getIntExtra(POSITION, -1);
				shareType=getIntent().getStringExtra(SHARE_TYPE);
				LogUtil.e("---------------"+position);
			} catch (Exception e) {
				shareType="";
			}
			USER_PHOTO =  SharedPreferenceUtil.getString(this, "userIcon");
			// Defaults to "" so the comment request and the type "1" footprint never get a null
			// title.
			title = getIntent().getStringExtra("title")==null?"":getIntent().getStringExtra("title");
			voice = (ImageView) findViewById(R.id.voice_btn);
			smile = (ImageView) findViewById(R.id.smile_btn);
			sendDialogButton = (TextView) findViewById(R.id.show_dialog_btn);
			pullView = (PullToRefreshView) findViewById(R.id.comment_pull);
			// Kept invisible until the first load completes or fails.
			pullView.setVisibility(View.INVISIBLE);
			listView = (ListView) findViewById(R.id.comment_listview);
			
		}
		private void initView() {
			noDataView = LayoutInflater.from(this).inflate(R.layout.thread_listview_no, null);	
			// The empty view is also added to the list's parent, because setEmptyView only toggles
			// visibility and does not attach the view.
			listView.setEmptyView(noDataView);
			((ViewGroup) listView.getParent()).addView(noDataView); 
			titleView.setText("评论");
			newList=new ArrayList<CommentFloorVo>();
			templateButtonRight.setVisibility(View.INVISIBLE);
			// The adapter gets this handler so rows can post what 0 (zan, with position and
			// commentId) and what 1 (open popup, with info, x and y).
			floorCommentAdapter = new FloorCommentAdapter(this,handler);
			listView.setAdapter(floorCommentAdapter);
			//点击头像时调用的接口
			floorCommentAdapter.setOnClickLookOtherPeople(new FloorCommentAdapter.CallBackLook() {
				
				@Override
				public void lookOtherPeople(int position, String userId) {
					// A true result blocks opening the profile; the flag then makes onResume
					// reload after the user comes back.
					isLogin = intentLoginActivity();
					if (!isLogin) {
				           Intent intent = new Intent(FloorCommentActivity.this,
					        LookOtherPeopleActivity.class);
				           intent.putExtra("otherId", userId);
				           intent.putExtra("otherNickName", "");
				           startActivity(intent);
					}else {
						isGoLogin = true;	
						if (commendPop !=null) {
							commendPop.dismiss();
						}
					}
				}
			});
		}
		
		private void setListener() {
			smile.setOnClickListener(this);
			voice.setOnClickListener(this);
			sendDialogButton.setOnClickListener(this);
			listView.setOnItemClickListener(this);
			pullView.setOnFooterRefreshListener(this);
			pullView.setOnHeaderRefreshListener(this);
			noDataView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getHotData();
				}
			});
			templateButtonLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// back() runs before finish() so the result is set before the activity closes.
					back();
					finish();
				}
			});
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list position indexes the adapter's data list directly.
			info=floorCommentAdapter.getData().get(position).getComment();
			
			int location[] = new int[2];// 负责记录View控件的位置
			// Screen coordinates of the tapped row are passed on as the popup position.
			view.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			initShowCommendPop(view,x,y);
		}
		private void initShowCommendPop(View view,int x,int y) {
			// The last argument is whether Constants.userId equals the comment author's id.
			showCommendPop(view, x, y, Constants.userId.equals(info.getUserId()));
			// Listeners are re-attached each time the popup is shown, so option taps reach
			// onClick.
			llCopy.setOnClickListener(this);
			llWarning.setOnClickListener(this);
			llReply.setOnClickListener(this);
			llShare.setOnClickListener(this);
			llCollect.setOnClickListener(this);	
		}
		
		/**
		 * Messages come from the adapter; what 0 starts a zan after the login check, what 1 opens
		 * the popup for the comment sent in the bundle.
		 */
		private Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					isLogin = intentLoginActivity();	
					if (!isLogin) {
						clickZan(msg);
					}else {
						isGoLogin = true;	
						if (commendPop !=null) {
							commendPop.dismiss();
						}
					}
					break;
				case 1:
					info=(CommentItemVo) msg.getData().getSerializable("info");
					// The message carries no row view, so activityView serves as the anchor with
					// the sent coordinates.
					initShowCommendPop(activityView,msg.getData().getInt("x"),msg.getData().getInt("y"));
					break;
				}
			};
			private void clickZan(Message msg){
				// The row index is captured now and used in after() to read the row again from the
				// adapter's current data.
				final int zanPosition = msg.getData().getInt("position");
				final String commentId = msg.getData().getString("commentId");
				zanLoad = new MyAsyncTask<BaseCommentVo>(false,FloorCommentActivity.this) {

					@Override
					public void exception() {
						showShortToastMessage(getResources().getString(R.string.loading_fail) );
					}

					@Override
					public BaseCommentVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().sendCommentZan(Constants.userId, Constants.channelId, commentId);
					}

					@Override
					public void after(BaseCommentVo result) {
						if (result == null ) {
							showShortToastMessage(getResources().getString(R.string.loading_fail));
							return;
						} else if (!Constants.CONNECTION_SUCCESS.equals(result.getCode())) {
							showShortToastMessage(result.getCodeMsg());
							return;
							//点赞成功
						}else {
							isComment = true;
							LogUtil.i("handler传过来的position====="+zanPosition);
							ArrayList<CommentFloorVo>  data =floorCommentAdapter.getData();
							// The like count is raised on screen through clickZanThread, then info
							// is pointed at the liked comment so setZuJi("2") records its content.
							clickZanThread(data.get(zanPosition).getComment().getId());
							info=data.get(zanPosition).getComment();
							setZuJi("2");
						}
					}
				};
				zanLoad.execute();
			}
			
		};
		MyAsyncTask<BaseCommentVo> zanLoad;
		/**
		 * Runs on the main thread; what is a row index and obj a comment id. Both are checked
		 * against the current data, so a list reloaded since the search is left alone. Example: a
		 * row at index 3 with id "c9" and likeCount "4" becomes "5" and the list redraws.
		 */
		private Handler zanHandler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				ArrayList<CommentFloorVo> rows = floorCommentAdapter.getData();
				if (msg.what >= rows.size() || !rows.get(msg.what).getComment().getId().equals(msg.obj)) {
					return;
				}
				int likeCount = Integer.valueOf(floorCommentAdapter.getData().get(msg.what).getComment().getLikeCount()) + 1;
				floorCommentAdapter.getData().get(msg.what).getComment().setLikeCount(String.valueOf(likeCount));
				floorCommentAdapter.notifyDataSetChanged();
			}
		};
		private Thread zanThread;
		private void clickZanThread(final String commentId){
			// A copy, so the background thread walks a fixed list even if the adapter's data is
			// replaced meanwhile.
			final ArrayList<CommentFloorVo> snapshot = new ArrayList<CommentFloorVo>(floorCommentAdapter.getData());
			zanThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Sends one message per matching row, so a comment found in both the hot and
					// newest sections gets each row incremented.
					for (int i = 0; i < snapshot.size(); i++) {
						if(snapshot.get(i).getComment().getId().equals(commentId)){
							zanHandler.obtainMessage(i, commentId).sendToTarget();
							continue;
						}
					}
				}
			});
			zanThread.start();
		}
		@Override
		public void onClick(View v) {
			// Every click, including popup options and report reasons, passes the login check
			// first; a blocked click only sets isGoLogin and dismisses the popup.
			isLogin = intentLoginActivity();	
			if (!isLogin) {
				switch (v.getId()) {
				case R.id.smile_btn:
					// When Constants.usre_is_speak equals usre_stop_speak, a toast is shown
					// instead of the input dialog.
					if(Constants.usre_is_speak.equals(Constants.usre_stop_speak)){
						showShortToastMessage(getResources().getString(R.string.stop_speak));
					}else{
						// showSendDialog(type, commentType, isVoice): commentType true posts a
						// top-level comment, false a reply to info.
						showSendDialog(0,true,false);
					}
					break;
				case R.id.voice_btn:
					if(Constants.usre_is_speak.equals(Constants.usre_stop_speak)){
						showShortToastMessage(getResources().getString(R.string.stop_speak));
					}else{
						showSendDialog(8,true,true);
					// Must follow showSendDialog, which creates the commentDialog whose edit text
					// Voice fills.
					Voice.getInstance().transition(this, commentDialog.getDialogEdit());
					}
					break;
				case R.id.show_dialog_btn:
					if(Constants.usre_is_speak.equals(Constants.usre_stop_speak)){
						showShortToastMessage(getResources().getString(R.string.stop_speak));
					}else{
						showSendDialog(8,true,false);
					}
					break;
				case R.id.ll_commend_reply://回复
					if(Constants.usre_is_speak.equals(Constants.usre_stop_speak)){
						showShortToastMessage(getResources().getString(R.string.stop_speak));
						commendPop.dismiss();
					}else{
						showSendDialog(8,false,false);
						commendPop.dismiss();
					}
					break;
				case R.id.ll_commend_share:
					// With a shareType the share content is fetched from the server first; without
					// one setShare gets empty values.
					if(TextUtil.stringIsNotNull(shareType)){
						getShareResult();
					}else{
						setShare(null, "", 0, "", "");
					}
					commendPop.dismiss();
					break;
				case R.id.ll_commend_collect:
					loadCollect();
					commendPop.dismiss();
					break;
				case R.id.ll_commend_copy:
					TextUtil.copy(info.getContent(), FloorCommentActivity.this);
					showShortToastMessage("已复制到剪切板");
					commendPop.dismiss();
					break;
				case R.id.ll_commend_warning:
					// The report popup opens here; its four reason views send their taps back into
					// onClick, where they map to report codes 1 to 4.
					showWarningPop(activityView);
					commendPop.dismiss();
					tvYellow.setOnClickListener(this);
					tvAttack.setOnClickListener(this);
					tvSwindle.setOnClickListener(this);
					tvElseReason.setOnClickListener(this);
					commendPop.dismiss();
					break;
				case R.id.tv_yellow:
					report("1");
					break;
				case R.id.tv_attack:
					report("2");
					break;
				case R.id.tv_swindle:
					report("3");
					break;
				case R.id.tv_else_reason:
					report("4");
					break;
				default:
					break;
				}
			}else {
				isGoLogin = true;	
				if (commendPop !=null) {
					commendPop.dismiss();
				}
			}
		}
		private void report(String reportType){
			loadReportReply(reportType);
		}
		
		/**
		 * @param  commentType(true:点击评论、表情 false：点击回复)
		 * 
		 * */
		public void showSendDialog( final int type,final boolean commentType,boolean isVoice){
			// A new dialog is built each time, pre-filled with content, the draft kept by
			// cancelComment.
			commentDialog = new CommentDialog(this,R.style.timedialog_style,type,content,isVoice);
			commentDialog.setCommentDialogListener(new CommentDialog.CommentDialogListener() {			
				@Override
				public void sendComment(String content) {	
					// Empty or null text only shows a toast; non-empty text is checked for login
					// again at send time.
					if(content !=null && !"".equals(content)){
						boolean isLogin = intentLoginActivity();	
						if (!isLogin) {
							if(commentType){
								readyComment(content);
							}else{
								readyReply(content);
							}
							// Dismissed only when the post proceeds; a blocked send leaves the
							// dialog open.
							commentDialog.dismiss();
						}
					}else{
						showShortToastMessage(getString(R.string.comment_input));
					}
				}		
				@Override
				public void cancelComment(String content) {
					FloorCommentActivity.this.content=content;
				}
			});
			commentDialog.show();
		}
		private void readyReply(String content){
			setReply(content);
		}
		private void readyComment(String content){
			setComment(content);
		}
		/** 取热帖列表信息 **/
		MyAsyncTask<NewReviewsNVo> commentDataLoad;
		/** 取热帖列表信息 **/
		public void getHotData() {		
			commentDataLoad = new MyAsyncTask<NewReviewsNVo>(true,this) {
				@Override
				public void exception() {
					pullView.onFooterRefreshComplete();
					pullView.onHeaderRefreshComplete();
					pullView.setEnablePullLoadMoreDataStatus(false);
					pullView.setVisibility(View.VISIBLE);
					showShortToastMessage(getResources().getString(R.string.loading_fail) );
				}

				@Override
				public NewReviewsNVo before(Void... params) throws Exception {
					NewReviewsNVo reviewsNVo=new NewReviewsNVo();
					// Every call fetches both lists: 10 newest at pageNo and 5 hot comments,
					// including on later pages.
					CommentListVo newComment = RemoteImpl.getInstance().getCommentNewList(objType,Constants.channelId,objId,"10",pageNo+"");
					HotCommentVo hotComment = RemoteImpl.getInstance().getCommentHotList(objType,Constants.channelId, "5", objId);
					// Each part is copied only on success, so a failed part leaves its code null
					// in the result.
					if(newComment.getPage() !=null && newComment.getCode().equals(Constants.CONNECTION_SUCCESS)){
						reviewsNVo.setNewCode(newComment.getCode());
						reviewsNVo.setNewCodeMsg(newComment.getCodeMsg());
						reviewsNVo.setPage(newComment.getPage());
					}
					if(hotComment.getList() != null && hotComment.getCode().equals(Constants.CONNECTION_SUCCESS)){
						reviewsNVo.setHotCode(hotComment.getCode());
						reviewsNVo.setHotCodeMsg(hotComment.getCodeMsg());
						ArrayList<CommentFloorVo> list=new ArrayList<CommentFloorVo>();
						// Each hot CommentItemVo is wrapped in a CommentFloorVo so both sections
						// use the same row type.
						for(int i=0;i<hotComment.getList().size();i++){
							CommentFloorVo floorVo=new CommentFloorVo();
							floorVo.setComment(hotComment.getList().get(i));
							list.add(floorVo);
						}
						reviewsNVo.setList(list);
						return reviewsNVo;
					}
					return reviewsNVo;
				}

				@Override
				public void after(NewReviewsNVo result) {
					pullView.onFooterRefreshComplete();
					pullView.onHeaderRefreshComplete(); 
					if (result == null ) {
						noDataView.setVisibility(View.VISIBLE); 
						showShortToastMessage(getResources().getString(R.string.loading_fail)  );
						return;
					} else if (!Constants.CONNECTION_SUCCESS.equals(result.getHotCode()) && !Constants.CONNECTION_SUCCESS.equals(result.getNewCode())) {
						showShortToastMessage(getResources().getString(R.string.loading_fail)  );
						return;
					} else {
						if(pageNo==1){
							newList.clear();
						}
						//默认显示热帖
						if(result.getPage()!=null&&result.getPage().getResult() !=null){
							// New rows are appended to newList, so later pages add to earlier ones
							// until pageNo returns to 1.
							newList.addAll((ArrayList<CommentFloorVo>) result.getPage().getResult());
						}
						if(result.getList() != null){
							if(result.getPage()!=null){
								LogUtil.i(result.getPage().getResult() +"---------------------"+result.getList());
							}
							// setFristData receives the hot rows, the accumulated newest rows and
							// the hot row count.
							floorCommentAdapter.setFristData(result.getList(),newList,result.getList().size());
						}else{
							floorCommentAdapter.setFristData(new ArrayList<CommentFloorVo>(),newList,0);
						}
						
						// hasNext is a string parsed by Boolean.valueOf. Example: page 1 returns
						// "true", pageNo becomes 2 and loading more is enabled, so the next footer
						// pull requests page 2 and appends it.
						if(result.getPage()!=null &&result.getPage().getHasNext() != null && Boolean.valueOf(result.getPage().getHasNext())) {
							pageNo++;
							pullView.setEnablePullLoadMoreDataStatus(true);
						}else{
							pullView.setEnablePullLoadMoreDataStatus(false);
						}
						pullView.setVisibility(View.VISIBLE); 
					}
				}
			};
			commentDataLoad.execute();
		}
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Reset so the finished load clears newList instead of appending.
			pageNo=1;
			getHotData();
		}
		@Override
		public void onFooterRefresh(PullToRefreshView view) {		
			// Uses pageNo as already advanced by the last successful load.
			getHotData();
		}
		MyAsyncTask<CommentListVo> commentLoad;
		public void setComment(final String commentContent) {
			commentLoad = new MyAsyncTask<CommentListVo>(false,this) {

				@Override
				public void exception() {
					showShortToastMessage(getResources().getString(R.string.loading_fail) );
				}

				@Override
				public CommentListVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().sendCommentContent(objType,Constants.channelId,objId,Constants.userId, title,commentContent);
				}

				@Override
				public void after(CommentListVo result) {
					if (result == null ) {
						showShortToastMessage(getResources().getString(R.string.loading_fail)  );
						return;
					} else if (Constants.CONNECTION_SUCCESS.equals(result.getCode())) {
						isComment = true;
						// Counted before the reload so back() reports it even if the activity is
						// finishing.
						commentNum++;
						showShortToastMessage(getResources().getString(R.string.comment_success) );
						// The reload and the type "1" footprint, which uses title, are skipped
						// when the activity is finishing.
						if(!FloorCommentActivity.this.isFinishing()){//评论成功后取评论列表
							pageNo = 1;	
							content="";
							getHotData();
							setZuJi("1");
						}
					}else {
						showShortToastMessage(result.getCodeMsg());
						return;
					}
				}
			};
			commentLoad.execute();
		}
		public void setReply(String contentString) {
			replayLoad = new MyAsyncTask<BaseCommentVo>(false,this) {

				@Override
				public void exception() {
					showShortToastMessage(getResources().getString(R.string.loading_fail) );
				}

				@Override
				public BaseCommentVo before(Void... params) throws Exception {
					// The reply targets info, so it needs the comment chosen through the popup;
					// its level, id and author id are sent with it.
					return RemoteImpl.getInstance().sendCommentReplay(objType,Constants.channelId,objId,Constants.userId,Constants.city,Constants.userIcon,
							title,contentString,info.getLevel(),info.getId(),info.getUserId());
				}

				@Override
				public void after(BaseCommentVo result) {
					if (result == null ) {
						showShortToastMessage(getResources().getString(R.string.loading_fail)  );
						return;
					} else if (Constants.CONNECTION_SUCCESS.equals(result.getCode())) {
						showShortToastMessage(getResources().getString(R.string.comment_replay)  );
						isComment =true;
						commentNum++;
						if(!FloorCommentActivity.this.isFinishing()){
							pageNo = 1;	
							commentDialog.dismiss();
							content="";
							getHotData();
							// Records the reply as footprint type "4", which uses info's content
							// as its title.
							setZuJi("4");
						}
					}else {
						showShortToastMessage(result.getCodeMsg());
						return;
					}
				}
			};
			replayLoad.execute();
		}
		MyAsyncTask<BaseCommentVo> replayLoad;
		MyAsyncTask<BaseVo> jubaoLoad;
		private void loadReportReply(final String reportType) {
			jubaoLoad = new MyAsyncTask<BaseVo>(false,this) {

				@Override
				public void exception() {
					showShortToastMessage(getResources().getString(R.string.loading_fail) );
				}

				@Override
				public BaseVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().setCommentJuBao(objType, objId,
							info.getId(), info.getUserId(),info.getContent(), reportType);
				}

				@Override
				public void after(BaseVo result) {
					if (result == null ) {
						showShortToastMessage(getResources().getString(R.string.loading_fail)  );
						return;
					} else{
						// Both branches show the server message; the report popup is dismissed on
						// any non-null result.
						if("0".equals(result.getCode())){
							showShortToastMessage(result.getMessage());
						}else{
							showShortToastMessage(result.getMessage());
						}
						warningPop.dismiss();
					}
				}
			};
			jubaoLoad.execute();
		}
		MyAsyncTask<BaseVo> collect;
		private void loadCollect() {
			collect = new MyAsyncTask<BaseVo>(false,FloorCommentActivity.this) {

				@Override
				public void exception() {
					showShortToastMessage(getResources().getString(R.string.loading_fail) );
				}

				@Override
				public BaseVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().setCommentCollect(objType, objId,
							info.getId(), info.getUserId(),info.getContent());
				}

				@Override
				public void after(BaseVo result) {
					if (result == null ) {
						showShortToastMessage(getResources().getString(R.string.loading_fail)  );
						return;
					} else if("0".equals(result.getCode())){
						showShortToastMessage(result.getMessage());
						return;
					} else{
						showShortToastMessage(result.getMessage());
					}
				}
			};
			collect.execute();
		}
		private String zuJiTitle = "";
		private String zuJiId = "";
		private String modleName = "";
		/**
		 * Filled from objType; modleName is the label getModle gives for it.
		 */
		private String modleId = "";//模块ID（1:投票、2:报名、3:爆料、4:活动、5:资讯）
		MyAsyncTask<BaseVo> zujiLoad;
		/**
		 * typeComment codes used here: "1" after a comment (title as footprint title), "2" after a
		 * zan and "4" after a reply (info's content as title).
		 */
		public void setZuJi(final String typeComment) {
			modleId = objType;
			zuJiId = objId;
			try {
				// A null or non-numeric objType throws into the empty catch, leaving modleName at
				// its previous value, "" at first.
				int modleType = Integer.valueOf(objType);
				modleName = getModle(modleType);
			} catch (Exception e) {
			}
			if(typeComment.equals("1")){
				zuJiTitle = title;
			}else{
				zuJiTitle = info.getContent();
			}
			// The footprint result and errors are ignored; nothing is shown to the user.
			zujiLoad = new MyAsyncTask<BaseVo>(false,FloorCommentActivity.this) {

				@Override
				public void exception() {
				}

				@Override
				public BaseVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().setPersonalZuJi(zuJiTitle, zuJiId,
							modleName, modleId,typeComment);
				}

				@Override
				public void after(BaseVo result) {
				}
			};
			zujiLoad.execute();
		}
		/**
		 * Maps module ids 1 to 5 to their labels; any other id gives "".
		 */
		private String getModle(int modleId){
			String modle = "";
			switch (modleId) {
			case 1:
				modle = "投票";
				break;
			case 2:
				modle = "报名";
				break;
			case 3:
				modle = "爆料";
				break;
			case 4:
				modle = "活动";
				break;
			case 5:
				modle = "资讯";
				break;
			default:
				break;
			}
			return modle;
		}
		
		private void back(){
			// A result is set only when the activity was started with the COMMENT extra and
			// something was posted; the launching intent is reused as the result data.
			if (type != -1) {	
				if (isComment) {
					Intent intent = getIntent();
					intent.putExtra(COMMENT_NUM, commentNum);	
					intent.putExtra(POSITION, position);
					FloorCommentActivity.this.setResult(type, intent);	
				}
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {  
			 // Sets the result, then lets the default back handling close the activity.
			 if(KeyEvent.KEYCODE_BACK == keyCode){
				 back();
			 }	
			 return super.onKeyDown(keyCode, event);
		}
		/*************************获取详情分享**********************/
		private MyAsyncTask<ShareResultVo> shareTask;
		private void getShareResult(){
			shareTask = new MyAsyncTask<ShareResultVo>(false, this) {

				@Override
				public void exception() {
				}

				@Override
				public ShareResultVo before(Void... params)
						throws Exception {
					return RemoteImpl.getInstance().getShareResult(shareType, objId,"","");
				}

				@Override
				public void after(ShareResultVo result) {
					// Only code "0" opens sharing; other results and errors are silently dropped.
					if(result != null && "0".equals(result.getCode())){
						setShare(null,result.getContent(), 2,result.getImg(), result.getUrl());
					}
				}
			};
			shareTask.execute();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			// Cleared first so the reload happens once, and only if Constants.username is
			// non-empty on return.
			if(isGoLogin){
				isGoLogin = false;
				if (Constants.username !=null && !Constants.username.equals("")) {
					getHotData();
				}
			}
			
		}
		@Override
		protected void onStop() {
			super.onStop();
			if(zanThread != null){
				// The field is cleared before the interrupt, so the next zan starts with a fresh
				// field.
				Thread dummy = zanThread;
				zanThread=null;
				
				dummy.interrupt();
			}
			
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Every network task started by this activity is passed to
			// AbstractActivity.closeAsynctask when it is destroyed.
			AbstractActivity.closeAsynctask(commentDataLoad);
			AbstractActivity.closeAsynctask(shareTask);
			AbstractActivity.closeAsynctask(commentLoad);
			AbstractActivity.closeAsynctask(replayLoad);
			AbstractActivity.closeAsynctask(collect);
			AbstractActivity.closeAsynctask(jubaoLoad);
			AbstractActivity.closeAsynctask(zanLoad);
			AbstractActivity.closeAsynctask(zujiLoad);
		}
}
