/*
 * Shows one vote and lets the user vote, like, comment, share or delete it. The vote id, screen
 * type and list position come from the launching intent, and the vote details and hot comments are
 * then loaded in parallel. Most handlers read `voteContentVo`, which stays null until a details
 * load returns code "0", so taps before that point can fail. Each request runs in a `MyAsyncTask`
 * held in a field, so `onDestroy` can close it. Changes the user makes (vote cast, item replaced,
 * vote deleted) go back to the caller through `backResult`, which must run before `finish`.
 */
package com.pridenix.zaizheli.activity.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.adapter.VoteCommentListAdapter;
import com.pridenix.zaizheli.adapter.VoteContentGridViewAdapter;
import com.pridenix.zaizheli.adapter.VoteContentListViewAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.CommentListVo;
import com.pridenix.zaizheli.beans.HotCommentVo;
import com.pridenix.zaizheli.beans.LikeIsPraiseVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.beans.VoteSuccessVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDetailsInputDialog;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.widget.MyGridView;
import com.pridenix.zaizheli.widget.MyListView;
import com.pridenix.zaizheli.widget.Voice;

import net.tsz.afinal.FinalBitmap;

public class VoteDetailsActivity extends ShareAbstractActivity {
	/**
	 * Intent extra key for the vote id. `FloorCommentActivity` uses its own `OBJ_ID` key when this
	 * screen launches it.
	 */
	public static String OBJ_ID = "id";
	private TextView voteName;
	private ImageView votePhoto;
	private TextView voteTime;
	private TextView voteContent;
	private TextView voteMember;
	private TextView voteComment;
	private TextView voteShare;
	private TextView voteShare_Pic;
	private TextView voteLabel;
	private LinearLayout deleteLayout;
	private ScrollView voteScrollView;
	private MyGridView myGridView;
	private MyListView myListView;
	private VoteContentGridViewAdapter picAdapter;
	private VoteContentListViewAdapter listAdapter;
	private ImageView noData;
	/**
	 * Null until `loadVoteDetails` succeeds. Request codes 0 to 2 in `onActivityResult` can
	 * replace it with an item sent back by another screen.
	 */
	private VoteHotListItemVo voteContentVo;
	private VoteDialog deleteDialog;
	/**
	 * Id from the launching intent. The details, hot-comment, praise and footprint requests all
	 * key on it.
	 */
	private String voteId;
	/**
	 * 区分投票界面的参数
	 */
	public int voteType;
	/**
	 * 选项
	 */
	public int item;
	/**
	 * Loads the author photo from its URL into `votePhoto` in `showData`.
	 */
	FinalBitmap fb;
	private VoteDetailsInputDialog inputDialog;
	private ImageView btn_voice, btn_like, btn_share;
	private Button btn_comment;
	private MyListView lv_voteComment;
	private TextView tv_zan;
	/**
	 * Praise count parsed from the details response (0 when it cannot be parsed). It is changed
	 * only by local increments and decrements after a like request succeeds.
	 */
	private int zanNum;
	private LinearLayout hotCommentLayout;
	MyAsyncTask<HotCommentVo> commentDataLoad;
	private MyAsyncTask<VoteHotListItemVo> voteContentLoad;
	MyAsyncTask<CommentListVo> commentLoad;
	private MyAsyncTask<ShareResultVo> shareTask;
	MyAsyncTask<LikeIsPraiseVo> zanLoad;
	private MyAsyncTask<VoteSuccessVo> sendVote;
	private MyAsyncTask<BaseVo> deleteVote;
	MyAsyncTask<BaseVo> zujiLoad;
	/**
	 * Holds "1" or "0" once the details load. Until then it is empty, and `setZanBg` leaves the
	 * like icon unchanged.
	 */
	private String isPraise = "";
	private static final String IS_ZAN = "1";
	private static final String IS_NO_ZAN = "0";
	private static final String IS_APPLY_CHANNEL = "1";

	/**
	 * Set after a successful vote, or taken from a result returned by another screen. It is
	 * reported back in `backResult`.
	 */
	private boolean isVote = false;
	/**
	 * 删除投票后置为true
	 */
	private boolean isDelete = false;
	/**
	 * 点击喜欢时 避免重复点击 默认true 加载完全才能喜欢他 否则不行不行！
	 */
	private boolean isLoad = true;
/**
 * Static, so the flag is shared by every instance and stays true after this activity finishes.
 * Only request code 100 with a non-empty username sets it.
 */
public static boolean isGoLoginChange=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_details);
		titleView.setText("投票详情");
		titleTvRight.setVisibility(View.INVISIBLE);
		// Runs after `setContentView`, because `init` looks up views from this layout.
		init();
	}

	/**
	 * Reads the extras first. Missing "type" or "item" extras default to -1, which makes
	 * `backResult` skip setting a result. The two loads start last, after every listener is
	 * registered.
	 */
	private void init() {
		Intent intent = getIntent();
		voteId = intent.getStringExtra(VoteDetailsActivity.OBJ_ID);
		voteType = intent.getIntExtra("type", -1);
		item = intent.getIntExtra("item", -1);
		noData = (ImageView) findViewById(R.id.disclose_no_data_img);
		hotCommentLayout = (LinearLayout) findViewById(R.id.hot_comment_layout);
		// Shown from the delete click handler. Its confirm callback is registered on each click,
		// just before the dialog is shown.
		deleteDialog = new VoteDialog(this, "确定要删除吗", "", "取消", "确定");
		fb = FinalBitmap.create(this);
		inputDialog = new VoteDetailsInputDialog(this);
		lv_voteComment = (MyListView) findViewById(R.id.vote_details_myListView1);
		votePhoto = (ImageView) findViewById(R.id.vote_photo);
		myGridView = (MyGridView) findViewById(R.id.vote_pic_gd);
		myListView = (MyListView) findViewById(R.id.vote_myListView1);
		voteName = (TextView) findViewById(R.id.vote_name);
		voteTime = (TextView) findViewById(R.id.vote_time);
		voteContent = (TextView) findViewById(R.id.vote_content);
		voteMember = (TextView) findViewById(R.id.member);
		voteComment = (TextView) findViewById(R.id.comment);
		voteLabel = (TextView) findViewById(R.id.vote_label);
		voteShare = (TextView) findViewById(R.id.share);
		tv_zan = (TextView) findViewById(R.id.tv_zan_num);
		voteShare_Pic = (TextView) findViewById(R.id.share_pic);
		deleteLayout = (LinearLayout) findViewById(R.id.layout_right);
		voteScrollView = (ScrollView) findViewById(R.id.vote_details_scroll);
		picAdapter = new VoteContentGridViewAdapter(this);
		listAdapter = new VoteContentListViewAdapter(this);
		btn_voice = (ImageView) findViewById(R.id.btn_voice);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		btn_like = (ImageView) findViewById(R.id.btn_like);
		btn_share = (ImageView) findViewById(R.id.btn_share);

		btn_voice.setOnClickListener(new OnClickListener());
		btn_comment.setOnClickListener(new OnClickListener());
		btn_like.setOnClickListener(new OnClickListener());
		btn_share.setOnClickListener(new OnClickListener());
		deleteLayout.setOnClickListener(new OnClickListener());
		// Text typed or dictated into the input dialog is sent straight to `setComment`. `doOk`
		// adds no action.
		inputDialog.setOnInputString(new VoteDetailsInputDialog.CallBackInput() {

			@Override
			public void inputString(String inputString) {
				setComment(inputString);
			}

			@Override
			public void doOk() {

			}
		});

		// `backResult` runs before `finish`, so the caller receives the updated item, the delete
		// flag and the vote flag.
		templateButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backResult();
				finish();
			}
		});

		// Ignores taps until the details have loaded, because the intent needs the vote's id and
		// title. Request code 3 matches the branch in `onActivityResult` that refreshes the
		// comment count.
		lv_voteComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (voteContentVo == null) {
					return;
				}
				Intent intent = new Intent(VoteDetailsActivity.this, FloorCommentActivity.class);
				intent.putExtra(FloorCommentActivity.OBJ_ID, voteContentVo.getId());
				intent.putExtra(FloorCommentActivity.OBJ_TYPE, IS_APPLY_CHANNEL);
				intent.putExtra(FloorCommentActivity.COMMENT, 3);
				intent.putExtra("title", voteContentVo.getTitle());
				intent.putExtra(FloorCommentActivity.SHARE_TYPE, String.valueOf(3));
				startActivityForResult(intent, 3);
			}
		});

		getHotData(voteId);
		loadVoteDetails(voteId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
		case 1:
		case 2:
			// `data` is null when the other screen finished without setting a result. In that case
			// the current state is kept.
			if (data != null) {
				isVote = data.getBooleanExtra(VotePageActivity.isGoVote, false);
				// Replaces the whole item and the list position, so a later `backResult` reports
				// the returned values.
				voteContentVo = (VoteHotListItemVo) data.getSerializableExtra("voteItem");
				item = data.getIntExtra("item", -1);
				picAdapter.addData(voteContentVo);
				picAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (data != null) {
				// The delta defaults to 0, which leaves the count unchanged. Example: comments "5"
				// and num 2 give "7". `voteContentVo` is non-null here because request 3 is
				// launched only after the details have loaded.
				int num = data.getIntExtra(FloorCommentActivity.COMMENT_NUM, 0);
				voteContentVo.setComments(changeCommentNum(voteContentVo.getComments(), num));
				voteComment.setText(voteContentVo.getComments());
				picAdapter.notifyDataSetChanged();
				getHotData(voteId);
			}

			break;
			case 100:
				// Reloads the comments and details only when login actually produced a username. A
				// cancelled login changes nothing.
				if (Constants.username != null && !Constants.username.equals("")) {
					isGoLoginChange=true;
				getHotData(voteId);
				loadVoteDetails(voteId);
				}
			break;
		}
	}

	/**
	 * Sets a result only when the caller supplied both "type" and "item". The type doubles as the
	 * result code, for example type 2 with item 4 gives `setResult(2, …)` with "item" 4. The
	 * launching intent is reused, so its original extras travel back as well.
	 */
	private void backResult() {
		if (voteType != -1) {
			if (item != -1) {
				Intent intent = getIntent();
				intent.putExtra("voteItem", voteContentVo);
				intent.putExtra(VotePageActivity.isDeleteVote, isDelete);
				intent.putExtra(VotePageActivity.isGoVote, isVote);
				intent.putExtra("item", item);
				setResult(voteType, intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			backResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 设置数据
	private void showData(final VoteHotListItemVo voteContentVo) {
		voteScrollView.setVisibility(View.VISIBLE);
		voteName.setText(voteContentVo.getNickName());
		voteComment.setText(voteContentVo.getComments());
		voteContent.setText(voteContentVo.getTitle());
		voteMember.setText(voteContentVo.getCount());
		voteShare.setText(voteContentVo.getPraise());
		voteTime.setText(voteContentVo.getTime());
		// Deleting is offered only when the vote is the user's own and the screen type is 2. The
		// right-hand layout is then relabelled "删除" with a delete icon. Otherwise the layout is
		// hidden.
		if (voteContentVo.getIs_self().equals("1")) {
			if (voteType == 2) {
				voteShare.setText("删除");
				voteShare_Pic.setBackgroundResource(R.drawable.vote_join_delete_selector);
			} else {
				deleteLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			deleteLayout.setVisibility(View.INVISIBLE);
		}
		// A praise value that is null or not numeric becomes 0. For example "12" gives 12, while
		// "" throws NumberFormatException and gives 0.
		try {
			zanNum = Integer.valueOf(voteContentVo.getPraise());
		} catch (Exception e) {
			zanNum = 0;
		}
		// A zero count is hidden rather than shown as "0".
		if (zanNum == 0) {
			tv_zan.setVisibility(View.INVISIBLE);
		} else {
			tv_zan.setVisibility(View.VISIBLE);
		}

		tv_zan.setText(zanNum + "");
		isPraise = voteContentVo.getIfPraise();
		setZanBg();
		// The review-status label appears only on the user's own votes.
		if (voteContentVo.getIs_self().equals("1")) {
			getStatusBg(voteContentVo, voteLabel);
		} else {
			voteLabel.setVisibility(View.INVISIBLE);
		}
		fb.display(votePhoto, voteContentVo.getImgUrl());
		// Type "2" renders the options in the picture grid, and any other type uses the text list.
		// Only one of the two is visible.
		if (voteContentVo.getType().equals("2")) {
			myListView.setVisibility(View.GONE);
			myGridView.setVisibility(View.VISIBLE);
			if (voteContentVo.getOptions() != null) {
				picAdapter.addData(voteContentVo);
				myGridView.setAdapter(picAdapter);
			}
		} else {
			myGridView.setVisibility(View.GONE);
			myListView.setVisibility(View.VISIBLE);
			if (voteContentVo.getOptions() != null) {
				listAdapter.addData(voteContentVo);
				myListView.setAdapter(listAdapter);
			}
		}

		// Acts only when `intentLoginActivity` returns false. Status "0" and status "2" each block
		// voting with a toast. An `If_vote` of "0" means no vote yet, and after a successful vote
		// `sendVote` stores the chosen option id there, so the next tap shows "already voted".
		picAdapter.setProgressBarClick(new VoteContentGridViewAdapter.CallBackBar() {
			@Override
			public void onProgressBarClick(int position) {
				if(!intentLoginActivity()){
				if (voteContentVo.getStatus().equals("0")) {
					Toast.makeText(VoteDetailsActivity.this, "该投票未通过~~不能投票", Toast.LENGTH_SHORT).show();
				} else if (voteContentVo.getStatus().equals("2")) {
					Toast.makeText(VoteDetailsActivity.this, "该投票审核中~~不能投票", Toast.LENGTH_SHORT).show();
				} else {
					if (voteContentVo.getIf_vote().equals("0")) {
						sendVote(voteContentVo.getId(), voteContentVo.getOptions().get(position).getId(), position, position);
					} else {
						Toast.makeText(VoteDetailsActivity.this, "您已投过票", Toast.LENGTH_SHORT).show();
					}
				}
			}
			}
		});
		// Same checks as the grid callback. `arg2` is the row index, used both to pick the option
		// and as the position passed to `sendVote`.
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(!intentLoginActivity()){
				if (voteContentVo.getStatus().equals("0")) {
					Toast.makeText(VoteDetailsActivity.this, "该投票未通过~~不能投票", Toast.LENGTH_SHORT).show();
				} else if (voteContentVo.getStatus().equals("2")) {
					Toast.makeText(VoteDetailsActivity.this, "该投票审核中~~不能投票", Toast.LENGTH_SHORT).show();
				} else {
					if (voteContentVo.getIf_vote().equals("0")) {
						sendVote(voteContentVo.getId(), voteContentVo.getOptions().get(arg2).getId(), arg2, arg2);
					} else {
						Toast.makeText(VoteDetailsActivity.this, "您已投过票", Toast.LENGTH_SHORT).show();
					}
				}
				}
			}
		});
	}

	// 获取审核状态
	private void getStatusBg(VoteHotListItemVo voteContentVo, TextView tv_label) {
		switch (Integer.parseInt(voteContentVo.getStatus())) {
		case 0:
			tv_label.setText(getResources().getString(R.string.vote_weitongguo));
			tv_label.setBackgroundResource(R.drawable.vote_join_label_bg_red);
			tv_label.setVisibility(View.VISIBLE);
			break;
		case 1:
			tv_label.setText(getResources().getString(R.string.vote_yitongguo));
			tv_label.setBackgroundResource(R.drawable.vote_join_label_bg_green);
			tv_label.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_label.setText(getResources().getString(R.string.vote_shenchazhong));
			tv_label.setBackgroundResource(R.drawable.vote_join_label_bg_blue);
			tv_label.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 加载投票详情
	 */
	private void loadVoteDetails(final String id) {
		voteContentLoad = new MyAsyncTask<VoteHotListItemVo>(true, this) {
			@Override
			public void exception() {
				noData.setVisibility(View.VISIBLE);
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public VoteHotListItemVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().voteContent(id);
			}

			@Override
			public void after(VoteHotListItemVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					if (result.getCode().equals("0")) {
						noData.setVisibility(View.INVISIBLE);
						voteContentVo = result;
						showData(result);
					} else {
						noData.setVisibility(View.VISIBLE);
					}
				}
			}
		};
		voteContentLoad.execute();
	}

	/**
	 * 点赞或取消点赞
	 */
	private void loadZanNum() {
		if (isLoad) {
			isLoad = false;
			if (isPraise.equals(IS_ZAN)) {
				isPraise = IS_NO_ZAN;
			} else {
				isPraise = IS_ZAN;
			}
			zanLoad = new MyAsyncTask<LikeIsPraiseVo>(false, this) {
				@Override
				public void exception() {
					isLoad = true;
					isPraise = isPraise.equals(IS_ZAN) ? IS_NO_ZAN : IS_ZAN;
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				}

				@Override
				public LikeIsPraiseVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().getPraiseData(voteId, IS_APPLY_CHANNEL, isPraise);
				}

				@Override
				public void after(LikeIsPraiseVo result) {
					// Reset first, so taps are allowed again whatever the server answers.
					isLoad = true;
					if (result.getCode().equals("0")) {
						if (isPraise.equals(IS_ZAN)) {
							setZanBg();
							zanNum = zanNum + 1;
							tv_zan.setText(zanNum + "");
							showShortToastMessage(getString(R.string.zan));
						} else {
							setZanBg();
							// Clamps at zero, so unliking a count of 0 shows 0 rather than -1.
							if (zanNum > 0) {
								zanNum = zanNum - 1;
							} else {
								zanNum = 0;
							}
							tv_zan.setText(zanNum + "");
							showShortToastMessage(getString(R.string.cancelZan));
						}

						if (zanNum == 0) {
							tv_zan.setVisibility(View.INVISIBLE);
						} else {
							tv_zan.setVisibility(View.VISIBLE);
						}
					} else {
						showShortToastMessage(result.getMessage());
					}

				}
			};
			zanLoad.execute();
		}
	}

	/**
	 * 设置赞的点赞和取消点赞的样式
	 */
	private void setZanBg() {
		if (isPraise.equals(IS_ZAN)) {
			btn_like.setImageResource(R.drawable.btn_like_normal);
		}
		if (isPraise.equals(IS_NO_ZAN)) {
			btn_like.setImageResource(R.drawable.btn_like_selected);
		}
	}

	/**
	 * 评论以后让 评论自增加
	 * 
	 * @param commentNum
	 *            原有的评论的数量
	 * @param num
	 *            增加的数量
	 */
	private String changeCommentNum(String commentNum, int num) {
		try {
			int commentNumI = Integer.parseInt(commentNum);
			commentNum = String.valueOf(commentNumI + num);
		} catch (Exception e) {
		}
		return commentNum;
	}

	/**
	 * 发送评论
	 */
	public void setComment(final String commentContent) {
		commentLoad = new MyAsyncTask<CommentListVo>(false, this) {
			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public CommentListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().sendCommentContent(IS_APPLY_CHANNEL, Constants.channelId, voteContentVo.getId(), Constants.userId, voteContentVo.getTitle(), commentContent);
			}

			@Override
			public void after(CommentListVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					if (result.getCode().equals(Constants.CONNECTION_SUCCESS)) {
						showShortToastMessage(getResources().getString(R.string.comment_success));
						voteContentVo.setComments(changeCommentNum(voteContentVo.getComments(), 1));
						voteComment.setText(voteContentVo.getComments());
						getHotData(voteId);
						setZuJi();
					}

				}
			}
		};
		commentLoad.execute();
	}

	/**
	 * 评论多加 一个足迹
	 */
	public void setZuJi() {
		zujiLoad = new MyAsyncTask<BaseVo>(false, this) {
			@Override
			public void exception() {

			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().setPersonalZuJi(voteContentVo.getTitle(), voteContentVo.getId(), "投票", IS_APPLY_CHANNEL, "1");
			}

			@Override
			public void after(BaseVo result) {

			}
		};
		zujiLoad.execute();
	}

	/**
	 * 得到热门的评论
	 */
	public void getHotData(final String voteId) {
		commentDataLoad = new MyAsyncTask<HotCommentVo>(false, this) {

			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public HotCommentVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getCommentHotList(IS_APPLY_CHANNEL, Constants.channelId, "3", voteId);
			}

			@Override
			public void after(HotCommentVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					if (result.getCode().equals(Constants.CONNECTION_SUCCESS)) {
						// `getList()` is dereferenced without a null check once the code equals
						// `CONNECTION_SUCCESS`.
						if (result.getList().size() > 0) {
							hotCommentLayout.setVisibility(View.VISIBLE);
						} else {
							hotCommentLayout.setVisibility(View.GONE);
						}
						VoteCommentListAdapter adapter = new VoteCommentListAdapter(VoteDetailsActivity.this);
						adapter.addData(result.getList());
						lv_voteComment.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
			}
		};
		commentDataLoad.execute();
	}

	/**
	 * 得到分享的结果
	 */
	private void getShareResult() {
		shareTask = new MyAsyncTask<ShareResultVo>(false, this) {
			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public ShareResultVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getShareResult(String.valueOf(3), voteContentVo.getId(), "", "");
			}

			@Override
			public void after(ShareResultVo result) {
				if (result != null) {
					if ("0".equals(result.getCode())) {
						setShare(null, result.getContent(), 2, result.getImg(), result.getUrl());
					}
				}
			}

		};
		shareTask.execute();
	}

	/**
	 * Every click goes through the `intentLoginActivity` check before it is dispatched by view id.
	 */
	private class OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(!intentLoginActivity()){
			switch (v.getId()) {
			case R.id.layout_right:
				deleteDialog.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {
					@Override
					public void confirm() {
						deleteVote(voteContentVo.getId(), item);
					}

					@Override
					public void cancle() {
					}

					@Override
					public void back() {
					}
				});
				// The dialog is shown only for the user's own vote. Exceptions from `show()` are
				// swallowed.
				if (voteContentVo.getIs_self().equals("1")) {
					try {
						deleteDialog.show();
					} catch (Exception e) {
					}
				}
				break;
			case R.id.btn_voice:

				// When the user's speak flag equals the stop value, a toast is shown instead of
				// the input dialog. The voice button also starts dictation into the dialog's edit
				// text.
				if ((Constants.usre_is_speak).equals(Constants.usre_stop_speak)) {
					showShortToastMessage(getResources().getString(R.string.stop_speak));
				} else {
					inputDialog.show();
					Voice.getInstance().transition(VoteDetailsActivity.this, inputDialog.getEd_input());
				}
				break;
			case R.id.btn_comment:
				if ((Constants.usre_is_speak).equals(Constants.usre_stop_speak)) {
					showShortToastMessage(getResources().getString(R.string.stop_speak));
				} else {
					inputDialog.show();
				}
				break;
			case R.id.btn_like:
				loadZanNum();
				break;
			case R.id.btn_share:
				getShareResult();
				break;
			}
		  }
		}
	}

	/**
	 * 提交投票
	 */
	private void sendVote(final String id, final String ops_id, final int position, final int ops_position) {
		sendVote = new MyAsyncTask<VoteSuccessVo>(false, this) {
			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.loading_fail));
			}

			@Override
			public VoteSuccessVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().sendVote(id, ops_id);
			}

			@Override
			public void after(VoteSuccessVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else {
					if (result.getCode().equals("0") || result.getCode().equals("45")) {
						isVote = true;
						voteContentVo.setIf_vote(voteContentVo.getOptions().get(ops_position).getId());
						voteContentVo.setCount(changeCommentNum(voteContentVo.getCount(), 1));
						voteMember.setText(voteContentVo.getCount());
						voteContentVo.setOptions(result.getOptions());
						if (voteContentVo.getType().equals("2")) {
							picAdapter.addData(voteContentVo);
							picAdapter.notifyDataSetChanged();
						} else {
							listAdapter.addData(voteContentVo);
							listAdapter.notifyDataSetChanged();
						}
					} else {
						showShortToastMessage(result.getMessage());
					}
				}
			}
		};
		sendVote.execute();
	}

	/**
	 * 当Destroy时 关闭线程
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AbstractActivity.closeAsynctask(commentLoad);
		AbstractActivity.closeAsynctask(shareTask);
		AbstractActivity.closeAsynctask(sendVote);
		AbstractActivity.closeAsynctask(commentDataLoad);
		AbstractActivity.closeAsynctask(zanLoad);
		AbstractActivity.closeAsynctask(voteContentLoad);
		AbstractActivity.closeAsynctask(zujiLoad);
	}

	/**
	 * On success it sets `isDelete` so `backResult` reports the deletion, then finishes. Failure
	 * codes show a toast, and exceptions are ignored.
	 */
	private void deleteVote(final String id, final int position) {
		deleteVote = new MyAsyncTask<BaseVo>(false, this) {
			@Override
			public void exception() {
			}

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().deleteVote(id);
			}

			@Override
			public void after(BaseVo result) {
				if (result == null) {
					showShortToastMessage(getResources().getString(R.string.loading_fail));
				} else if (result.getCode().equals("0")) {
					isDelete = true;
					backResult();
					finish();
				} else {
					showShortToastMessage("删除投票失败");
				}
			}
		};
		deleteVote.execute();
	}
}
