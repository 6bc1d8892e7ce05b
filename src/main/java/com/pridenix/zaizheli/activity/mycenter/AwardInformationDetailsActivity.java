/*
 * Shows one prize's details, fetched by the id passed under Constants.PRIZE_ID, and lets the user
 * share them from the title bar. loadData wraps getAwardDetails in the inherited LoadNetDataTask,
 * and its setView fills the text fields, maps the status string to a label, text color and
 * background, and records the prize name. The share click sends the prize id and that recorded
 * name to getShareResult and passes the returned content to setShare. A share made before the
 * details arrive therefore sends a null name.
 */
package com.pridenix.zaizheli.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.AbstractActivity;
import com.pridenix.zaizheli.activity.IBase;
import com.pridenix.zaizheli.activity.ShareAbstractActivity;
import com.pridenix.zaizheli.beans.AwardDetailsVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.imp.RemoteImpl;
import com.pridenix.zaizheli.task.MyAsyncTask;
import com.pridenix.zaizheli.util.TimeUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * 中奖详情Activity
 * 
 */
public class AwardInformationDetailsActivity extends ShareAbstractActivity
		implements IBase {
	private ImageView awardInformationIv;
	private TextView awardInformationNameTv;
	private TextView awardInformationDataTv;
	private TextView awardInformationTypeTv;
	private TextView awardInformationGetprizetypeTv;
	private TextView awardInformationContactsTv;
	private TextView awardInformationPhoneTv;
	private TextView awardInformationAddressTv;
	private TextView awardInformationTimeTv;
	private TextView awardInformationRemarksTv;
	private String prizeId;
	private FinalBitmap finalBitmap;
	/**
	 * Filled from the details response and used only when building the share request.
	 */
	private String prizeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gives titleTvRight the share icon background; the share click itself is attached to
		// templateButtonRight in addListener.
		titleTvRight.setBackgroundResource(R.drawable.public_title_btn_share_normal);
		titleView.setText(R.string.psersonal_prize);
		setContentView(R.layout.award_information_details);
		// Null if the extra is missing; it is sent as-is to both the details and share requests.
		prizeId = getIntent().getStringExtra(Constants.PRIZE_ID);
		finalBitmap = FinalBitmap.create(this);
		init();
		addListener();
		loadData();
	}

	/**
	 * 加载网络数据
	 */
	private void loadData() {
		// The task is stored in the inherited loadNetDataTask field and started by loadDataFromNet
		// right after it is built.
		loadNetDataTask = new AbstractActivity.LoadNetDataTask<AwardDetailsVo>() {

			@Override
			public AwardDetailsVo execInBackground() throws Exception {
				return RemoteImpl.getInstance().getAwardDetails(prizeId);
			}

			@Override
			public void setView(AwardDetailsVo result) {
				// A non-"0" code leaves every field at its layout default and prizeName unchanged.
				if (result.getCode().equals("0")) {
					prizeName = result.getName();
					// The response's img is a path appended to a fixed host prefix.
					finalBitmap.display(awardInformationIv, "http://game.example"
							+ result.getImg());
					awardInformationNameTv.setText(result.getName());
					// Both times are reformatted by TimeUtil and joined by "至", giving the form
					// start至end.
					awardInformationDataTv.setText(TimeUtil.praseStringtoString(result
							.getCreate_time())
							+ "至"
							+ TimeUtil.praseStringtoString(result.getEnd_time()));
					// The claim method always shows on-site pickup, whatever the response holds.
					awardInformationGetprizetypeTv.setText("现场领取");
					// The status is compared with four Constants values in turn; a status matching
					// none leaves the label, color and background as laid out.
					String type = result.getStatus();
					if (type.equals(Constants.PRIZE_UNCOLLECTED)) {
						awardInformationTypeTv.setText("未领取");
						awardInformationTypeTv.setTextColor(getResources()
								.getColor(R.color.login_font_password));
						awardInformationTypeTv
								.setBackgroundResource(R.drawable.beprize_label_noget);
					}
					if (type.equals(Constants.PRIZE_HASRECEIVED)) {
						awardInformationTypeTv.setText("已领取");
						awardInformationTypeTv.setTextColor(getResources()
								.getColor(R.color.whole_text_hui));
						awardInformationTypeTv
								.setBackgroundResource(R.drawable.beprize_label_readyget);
					}
					if (type.equals(Constants.PRIZE_RECEIVEDIN)) {
						awardInformationTypeTv.setText("已发送");
						awardInformationTypeTv.setTextColor(getResources()
								.getColor(R.color.whole_morning));
						awardInformationTypeTv
								.setBackgroundResource(R.drawable.beprize_label_readysend);
					}
					// Expired reuses the grey of the received state and the background of the sent
					// state.
					if (type.equals(Constants.PRIZE_EXPIRED)) {
						awardInformationTypeTv.setText("已过期");
						awardInformationTypeTv.setTextColor(getResources()
								.getColor(R.color.whole_text_hui));
						awardInformationTypeTv
								.setBackgroundResource(R.drawable.beprize_label_readysend);
					}
					// Contact, phone, address, time and remark are copied unchanged from the
					// response.
					awardInformationContactsTv.setText(result.getAddressee());
					awardInformationPhoneTv.setText(result.getTel());
					awardInformationAddressTv.setText(result.getAddress());
					awardInformationTimeTv.setText(result.getTime());
					awardInformationRemarksTv.setText(result.getRemark());
				}
			}
		};
		loadNetDataTask.loadDataFromNet();
	}

	@Override
	public void init() {
		awardInformationIv = (ImageView) findViewById(R.id.award_information_iv);
		awardInformationNameTv = (TextView) findViewById(R.id.award_information_name_tv);
		awardInformationDataTv = (TextView) findViewById(R.id.award_information_date_tv);
		awardInformationTypeTv = (TextView) findViewById(R.id.award_information_type_tv);
		awardInformationGetprizetypeTv = (TextView) findViewById(R.id.award_information_getprizetype_tv);
		awardInformationContactsTv = (TextView) findViewById(R.id.award_information_contacts_tv);
		awardInformationPhoneTv = (TextView) findViewById(R.id.award_information_phone_tv);
		awardInformationAddressTv = (TextView) findViewById(R.id.award_information_address_tv);
		awardInformationTimeTv = (TextView) findViewById(R.id.award_information_time_tv);
		awardInformationRemarksTv = (TextView) findViewById(R.id.award_information_remarks_tv);
	}

	@Override
	public void addListener() {
		templateButtonRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new MyAsyncTask<ShareResultVo>(false,
						AwardInformationDetailsActivity.this) {

					@Override
					public ShareResultVo before(Void... params)
							throws Exception {
						// Sends the prize id and the name from the last successful details load.
						return RemoteImpl.getInstance().getShareResult("13",
								prizeId, prizeName, "");
					}

					@Override
					public void after(ShareResultVo result) {
						// A non-"0" code shares nothing and gives no message.
						if (result.getCode().equals("0")) {
							setShare(null, result.getContent(), 2,
									result.getImg(), "");
						}
					}

					@Override
					public void exception() {

					}
				}.execute();
			}
		});
	}

}
