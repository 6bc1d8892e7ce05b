/*
 * Shows a user's profile header and a paged list of footprint records, and lets the user open,
 * delete or clear them. onCreate runs init, addListener, setData and loadData in that order,
 * because each later step uses the views that init looks up. The header is filled once from the
 * PersonalVo passed in the Intent as "personalVo". List pages come from RemoteImpl through
 * MyAsyncTask, and pageNum, refreshFlag and loadFlag are shared between the pull-list callbacks
 * and the task callbacks. Delete and clear-all requests go through clearFootprint, which updates
 * the adapter and the no-data layout only when the server returns code "0".
 */
package com.pridenix.zaizheli.activity.mycenter;

import andbase.listener.AbOnListViewListener;
import andbase.view.pullview.AbPullListView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.ActivityDetailActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.activity.apply.ApplyDetailsActivity;
import com.pridenix.zaizheli.activity.baoliao.BaoLiaoDetailActivity;
import com.pridenix.zaizheli.activity.comment.FloorCommentActivity;
import com.pridenix.zaizheli.activity.consult.ConsultDetailActivity;
import com.pridenix.zaizheli.activity.program.ProgramDetailActivity;
import com.pridenix.zaizheli.activity.sign.SignActivity;
import com.pridenix.zaizheli.activity.vote.VoteDetailsActivity;
import com.pridenix.zaizheli.adapter.FootprintAdapter;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.FootmarkListVo;
import com.pridenix.zaizheli.beans.FootmarkVo;
import com.pridenix.zaizheli.beans.PersonalVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.dialog.VoteDialog;
import com.pridenix.zaizheli.fragment.PersonalCenterFragment;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.IntentUtil;
import com.pridenix.zaizheli.util.PxAndDip;
import com.pridenix.zaizheli.util.TextUtil;
import com.pridenix.zaizheli.util.TimeUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人中心-我的足迹界面
 *
 */
public class PersonalFootprintActivity extends ShareAbstractActivity implements IBase, AbOnListViewListener {

    /**图标ImageView*/
    private ImageView personalIconIv;
    /**大背景layout*/
    private RelativeLayout personalRl;
    /**个人足迹列表Listview*/
    private AbPullListView footprintLv;
    /**个人积分TextView*/
    private TextView personalIntegralTv;
    /**个人昵称TextView*/
    private TextView personalNicknameTv;
    /**个人性别TextView*/
    private TextView personalSexTv;
    /**个人自介TextView*/
    private TextView personalResumeTv;
    /**无数据时填充layout*/
    private LinearLayout personalNodataLl;
    /**个人足迹数据Adapter*/
    private FootprintAdapter footprintAdapter;
    /**
     * pageStep is the page size sent to the server. pageNum is the page last requested, counted
     * from 1, so the first call asks for items 1 to 10 and the first load-more raises pageNum to
     * 2.
     */
    private int pageStep = 10, pageNum = 1;
    /**个人信息实体类*/
    private PersonalVo personalVo;
    /**
     * One dialog is created on the first long press and reused for every later single-item delete.
     */
    private VoteDialog vd;
    /**个人背景的大图*/
    private ImageView personalBgIv;
    /**
     * Set to false while a refresh is in flight so repeated onRefresh calls are ignored. It is set
     * back to true only when a response with code "0" arrives.
     */
    private boolean refreshFlag = true;
    /**
     * Blocks a second load-more until the current one succeeds or fails in exception().
     */
    private boolean loadFlag = true;
    /**
     * Created lazily in setData and reused for both the background image and the avatar.
     */
    private FinalBitmap finalBitmap;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_footprint);
        titleView.setText(R.string.personal_footprint);
        // The right title view becomes the delete-all button. The other right button stays hidden
        // until loadData receives a non-empty page.
        titleTvRight.setBackgroundResource(R.drawable.public_title_btn_delete);
        templateButtonRight.setVisibility(View.INVISIBLE);
        init();
        addListener();
        setData();
        loadData(0, true);
    }

    /**
     * 获取足迹列表
     */
    private void loadData(final int type, final boolean isShowProgressDialog) {
        new MyAsyncTask<FootmarkListVo>(this, getString(R.string.loading_footprint), isShowProgressDialog) {
            @Override
            public FootmarkListVo before(final Void... params) throws Exception {
                return RemoteImpl.getInstance().getFootmarkList(pageStep, pageNum);
            }

            @Override
            public void after(final FootmarkListVo result) {
                // Both pull indicators are stopped on every response, whichever of refresh or
                // load-more started the request.
                footprintLv.stopRefresh();
                footprintLv.stopLoadMore();
                if (result.getCode().equals("0")) {
                    ArrayList<FootmarkVo> list = result.getList();
                    // Both flags are set back to true when a response with code "0" arrives, which
                    // allows the next refresh or load-more; a failed load-more also unblocks it.
                    loadFlag = true;
                    refreshFlag = true;
                    if (list != null) {
                        if (list.size() != 0) {
                            templateButtonRight.setVisibility(View.VISIBLE);
                            // For type 0 the adapter gets the new list and is set on the list view
                            // again, which redraws it from the top. For type 1 the page is
                            // appended and only a data-change notice is sent.
                            if (type == 0) {
                                footprintAdapter.setList(result.getList());
                                footprintLv.setAdapter(footprintAdapter);
                            } else {
                                footprintAdapter.setMoreList(result.getList());
                                footprintAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page switches to the no-data layout only on the first page.
                            // An empty later page leaves the items already shown in place.
                            if (pageNum == 1) {
                                personalNodataLl.setVisibility(View.VISIBLE);
                                footprintLv.setVisibility(View.GONE);
                                templateButtonRight.setVisibility(View.INVISIBLE);
                                showShortToastMessage(getString(R.string.no_footprint));
                            }
                        }
                    }
                } else {
                    // Any code other than "0" turns off load-more for the rest of this screen's
                    // life, whatever page was requested.
                    footprintLv.setPullLoadEnable(false);
                    if (pageNum == 1) {
                        personalNodataLl.setVisibility(View.VISIBLE);
                        footprintLv.setVisibility(View.GONE);
                        templateButtonRight.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void exception() {
                footprintLv.stopRefresh();
                footprintLv.stopLoadMore();
                // A failed load-more takes back the increment made in onLoadMore, so the next
                // attempt asks for the same page again. For example, pageNum 3 fails and returns
                // to 2, and the next load-more asks for page 3 again.
                if (type == 1) {
                    pageNum--;
                    loadFlag = true;
                }
            }
        }.execute();
    }

    /**
     * Fills the header from the Intent extra. When the extra is absent, every header view keeps
     * its layout defaults.
     */
    protected void setData() {
        personalVo = (PersonalVo) getIntent().getSerializableExtra("personalVo");
        if (personalVo != null) {
            if (finalBitmap == null) {
                finalBitmap = FinalBitmap.create(this);
            }
            finalBitmap.display(personalBgIv, ConnectionUtil.IMAGE_URL + personalVo.getUrl());
            final String coinNum = personalVo.getCoinNum();
            // A missing coin count is shown as "0" rather than left blank.
            if (TextUtil.stringIsNull(coinNum)) {
                personalIntegralTv.setText("0");
            } else {
                personalIntegralTv.setText(coinNum);
            }
            // The same decoded default profile bitmap is passed for both bitmap arguments of the
            // avatar request.
            Bitmap defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.personalcenter_function_profile);
            finalBitmap.display(personalIconIv, personalVo.getSrc(), defaultImage, defaultImage, true, 300);
            personalNicknameTv.setText(personalVo.getNickname());
            // A sex value of "0" selects the female icon. Any other value, including an unexpected
            // one, selects the male icon.
            if (personalVo.getSex().equals("0")) {
                final Drawable drawableGirl = getResources().getDrawable(R.drawable.personalcenter_function_ico_female);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size.
                drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());
                personalSexTv.setCompoundDrawables(drawableGirl, null, null, null);
            } else {
                final Drawable drawableBoy = getResources().getDrawable(R.drawable.personalcenter_function_ico_male);
                drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
                personalSexTv.setCompoundDrawables(drawableBoy, null, null, null);
            }
            personalResumeTv.setText(personalVo.getResume());
            // The sex TextView's text is used for the age, and the icon set above sits beside it.
            // A missing age shows "0", and an age string containing "null" leaves the text
            // unchanged.
            if (TextUtil.stringIsNotNull(personalVo.getAge())) {
                final String age = personalVo.getAge();
                if (!age.contains("null")) {
                    final String[] split = age.split("-");
                    // The part before the first "-" is parsed as a year and subtracted from
                    // TimeUtil.getYear(). For example, a current year 10 greater than that part
                    // shows 10. A non-numeric leading part makes parseInt throw.
                    final int ageNum = TimeUtil.getYear() - Integer.parseInt(split[0]);
                    personalSexTv.setText(String.valueOf(ageNum));
                }
            } else {
                personalSexTv.setText("0");
            }
        }
    }

    /**
     * 设置个人信息各组件的宽度和高度
     */
    private void setLayoutWidthAndHeight() {
        // Heights scale with the screen width from Constants.WINDOW_WIDTH. For a width of 720, the
        // header is 720*320/640 = 360 px, the helper height is 720*308/480 = 462, and the avatar
        // side is 462/2 - 50 = 181 px.
        final int psersonalRlHeight = (int) (Constants.WINDOW_WIDTH * 320 / 640.0);
        final int psersonalCenterHeight = (int) (Constants.WINDOW_WIDTH * 308 / 480.0);
        final int personalIconIvHeight = psersonalCenterHeight / 2 - 50;
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(personalIconIvHeight, personalIconIvHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = PxAndDip.dip2px(this, 20);
        personalIconIv.setLayoutParams(layoutParams);
        personalIconIv.setBackgroundResource(R.drawable.personalcenter_function_profile_bg);
        personalIconIv.setImageResource(R.drawable.personalcenter_function_profile);
        personalIconIv.setPadding(8, 8, 8, 8);
        // The header gets LinearLayout params, which fit only if its parent is a LinearLayout. The
        // header's width is the full screen width.
        personalRl.setLayoutParams(new LinearLayout.LayoutParams(Constants.WINDOW_WIDTH, psersonalRlHeight));
    }

    @Override
    public void init() {
        personalIconIv = (ImageView) findViewById(R.id.personal_icon_iv);
        personalRl = (RelativeLayout) findViewById(R.id.personal_rl);
        footprintLv = (AbPullListView) findViewById(R.id.footprint_lv);
        personalIntegralTv = (TextView) findViewById(R.id.personal_integral_tv);
        personalNicknameTv = (TextView) findViewById(R.id.personal_nickname_tv);
        personalSexTv = (TextView) findViewById(R.id.personal_sex_tv);
        personalResumeTv = (TextView) findViewById(R.id.personal_resume_tv);
        personalNodataLl = (LinearLayout) findViewById(R.id.personal_nodata_ll);
        personalBgIv = (ImageView) findViewById(R.id.personal_bg_iv);
        // Pull-to-refresh is switched off here, so the list offers only load-more from its own
        // gestures.
        footprintLv.setPullRefreshEnable(false);
        footprintAdapter = new FootprintAdapter(this);
        // An empty adapter is attached at once so the list is valid before the first page arrives.
        // loadData sets it again for type 0.
        footprintLv.setAdapter(footprintAdapter);
    }

    @Override
    public void addListener() {
        // Sizing runs here, after init has looked up the views it resizes.
        setLayoutWidthAndHeight();
        footprintLv.setAbOnListViewListener(this);
        footprintLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // List positions are shifted down by one before indexing the adapter, so row 1
                // maps to item 0. The same shifted index is later passed to clearFootprint for
                // removal.
                final FootmarkVo footmarkVo = footprintAdapter.getItem(position - 1);
                if (vd == null) {
                    vd = new VoteDialog(PersonalFootprintActivity.this);
                }
                // A new listener is set on every long press, so the reused dialog's confirm always
                // acts on the row pressed last.
                vd.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {
                    @Override
                    public void back() {
                    }

                    @Override
                    public void confirm() {
                        if (footmarkVo != null) {
                            // Type 1 means a single delete, identified by the record id and
                            // removed locally at the shifted index.
                            clearFootprint(1, footmarkVo.getId(), position - 1);
                        }
                    }

                    @Override
                    public void cancle() {

                    }
                });
                vd.getMessage().setVisibility(View.GONE);
                vd.setTitle(getString(R.string.sure_to_del_footprint));
                vd.setCancle(getString(R.string.cancel));
                vd.setConfirm(getString(R.string.vote_delete));
                vd.show();
                return true;
            }
        });
        titleTvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                // Unlike the single-delete dialog, a new dialog is built for each tap on the
                // clear-all button.
                final VoteDialog vd = new VoteDialog(PersonalFootprintActivity.this);
                vd.setOnVoteDialogClickListener(new VoteDialog.OnVoteDialogClickListener() {
                    @Override
                    public void back() {
                    }

                    @Override
                    public void confirm() {
                        // Type 2 clears everything. The id is empty and the position -1 is never
                        // read for this type.
                        clearFootprint(2, "", -1);
                    }

                    @Override
                    public void cancle() {

                    }
                });
                vd.getMessage().setText("");
                vd.setTitle("确定要清空所有足迹吗?");
                vd.setCancle("取消");
                vd.setConfirm("清空");
                vd.show();
            }
        });
        footprintLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Uses the same one-row shift as the long-press handler.
                final FootmarkVo footmarkVo = footprintAdapter.getItem(position - 1);
                if (footmarkVo != null) {
                    Intent intent = null;
                    final String state = footmarkVo.getState();
                    // The record type string is parsed as an int, so a non-numeric type throws.
                    // Types 8 and any other unlisted value leave intent null, and nothing happens.
                    switch (Integer.parseInt(footmarkVo.getType())) {
                        case 1:
                            intent = new Intent(PersonalFootprintActivity.this, VoteDetailsActivity.class);
                            intent.putExtra(VoteDetailsActivity.OBJ_ID, footmarkVo.getTid());
                            break;
                        case 2:
                            intent = new Intent(PersonalFootprintActivity.this, ApplyDetailsActivity.class);
                            intent.putExtra(ApplyDetailsActivity.OBJ_ID, footmarkVo.getTid());
                            break;
                        case 3:
                            // A type 3 record whose state is "2" opens nothing.
                            if (TextUtil.stringIsNotNull(state) && state.equals("2")) {
                                return;
                            }
							intent = new Intent(PersonalFootprintActivity.this, BaoLiaoDetailActivity.class);
							intent.putExtra(BaoLiaoDetailActivity.ID, footmarkVo.getTid());
                            break;
                        case 4:
                            intent = new Intent(PersonalFootprintActivity.this, ActivityDetailActivity.class);
                            intent.putExtra(ActivityDetailActivity.ID, footmarkVo.getTid());
                            break;
                        case 5:
                            intent = new Intent(PersonalFootprintActivity.this, ConsultDetailActivity.class);
                            intent.putExtra(ConsultDetailActivity.ID, footmarkVo.getTid());
                            break;
                        case 6:
                            intent = new Intent(PersonalFootprintActivity.this, FloorCommentActivity.class);
                            intent.putExtra(FloorCommentActivity.OBJ_ID, footmarkVo.getTid());
                            // The type string is also passed as the object type, so this screen
                            // always sends "6" here.
                            intent.putExtra(FloorCommentActivity.OBJ_TYPE, footmarkVo.getType());
                            break;
                        case 7:
                            intent = new Intent(PersonalFootprintActivity.this, ProgramDetailActivity.class);
                            intent.putExtra(ProgramDetailActivity.ID, footmarkVo.getTid());
                            break;
                        case 9:
                            IntentUtil.intentGame(PersonalFootprintActivity.this, footmarkVo.getTid());
                            break;
                        case 10:
                            // Type 10 opens the sign screen without passing the record's id.
                            intent = new Intent(PersonalFootprintActivity.this, SignActivity.class);
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 清除足迹
     *
     * @param type 请求类型(1单个清理，2表示所有清理)
     * @param id 单个清理所传的id
     * @param position 单个清理移除集合中的位置
     */
    private void clearFootprint(final int type, final String id, final int position) {
        new MyAsyncTask<BaseVo>(this, "正在清除") {
            @Override
            public BaseVo before(final Void... params) throws Exception {
                // The request type is sent as the string "1" or "2".
                return RemoteImpl.getInstance().clearFootprint(type + "", id);
            }

            @Override
            public void after(final BaseVo result) {
                // Responses with other codes, and exceptions, change neither the list nor the
                // layout.
                if (result.getCode().equals("0")) {
                    // After a clear-all, the adapter's list is left as it was, and only the list
                    // view is hidden behind the no-data layout.
                    if (type == 2) {
                        templateButtonRight.setVisibility(View.INVISIBLE);
                        personalNodataLl.setVisibility(View.VISIBLE);
                        footprintLv.setVisibility(View.GONE);
                    } else {
                        // Removes the row locally by index instead of reloading, keeping later
                        // pages in place. If the list is now empty, the screen switches to the
                        // no-data state.
                        footprintAdapter.getList().remove(position);
                        footprintAdapter.notifyDataSetChanged();
                        if (footprintAdapter.getList().size() == 0){
                            personalNodataLl.setVisibility(View.VISIBLE);
                            footprintLv.setVisibility(View.GONE);
                            templateButtonRight.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void exception() {
            }
        }.execute();

    }

    @Override
    public void onRefresh() {
        // Reloads with type 0, which replaces the adapter contents. refreshFlag keeps a second
        // refresh from starting until a code "0" response arrives.
        if (refreshFlag) {
            refreshFlag = false;
            pageNum = 0;
            loadData(0, false);
        }
    }

    @Override
    public void onLoadMore() {
        if (loadFlag) {
            // pageNum is raised before the request so loadData asks for the next page. exception()
            // lowers it again if the request fails.
            pageNum++;
            loadData(1, false);
            loadFlag = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On close, an empty Message is sent to the personal-center fragment's static handler if
        // one is set. The null check covers the case where no handler has been assigned.
        if (PersonalCenterFragment.handler != null) {
            final Message msg = new Message();
            PersonalCenterFragment.handler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows whenever the screen returns to the front, using the adapter's current
        // list.
        if (footprintAdapter != null) {
            footprintAdapter.notifyDataSetChanged();
        }
    }
}
