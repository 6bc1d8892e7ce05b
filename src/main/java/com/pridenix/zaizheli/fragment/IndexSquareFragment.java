/*
 * Home square page with five entries, each a button, a connecting line and a count label, that
 * open the vote, tip-off, sign-in, sign-up and program screens. newInstance stores header counts,
 * init binds every view and setData writes the counts into the labels. addListener, which uses the
 * views bound in init, wires the clicks and starts a chain of animations: when the left buttons
 * finish sliding in, their lines animate; when the left lines finish, all five labels fade in;
 * when the right buttons finish, their lines animate. onResume restyles the page and buttons, and
 * onClick maps each button to its activity.
 */
package com.pridenix.zaizheli.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.apply.ApplyActivity;
import com.pridenix.zaizheli.activity.baoliao.BaoLiaoActivity;
import com.pridenix.zaizheli.activity.program.ProgramActivity;
import com.pridenix.zaizheli.activity.sign.SignActivity;
import com.pridenix.zaizheli.activity.vote.VotePageActivity;
import com.pridenix.zaizheli.beans.HeadVo;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.util.ModifyStyle;

public class IndexSquareFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Three entries sit on the left (vote, tip-off, sign-in) and two on the right (sign-up,
	 * program); the image views, layouts and text views share that order.
	 */
	private ImageView indexVoteLeftIv,indexTipoffLeftIv,indexSigninLeftIv,indexSignupRightIv,indexProgramRightIv;
	private LinearLayout indexVoteLeftLl,indexTipoffLeftLl,indexSigninLeftLl,indexSignupRightLl,indexProgramRightLl;
	private TextView indexVoteLeftTv,indexTipoffLeftTv,indexSigninLeftTv,indexSignupRightTv,indexProgramRightTv;
	/**
	 * Kept as fields because the button animation listeners start these line animations after
	 * addListener has returned.
	 */
	private Animation leftLineAnimation,rightLineAnimation;
	private AlphaAnimation textViewAlphaAnimation;
	/**
	 * Stores the header counts for setData; a fragment built without them gets a default HeadVo
	 * there.
	 */
	public static IndexSquareFragment newInstance(HeadVo res){
		IndexSquareFragment fragment = new IndexSquareFragment();
		fragment.result = res;
		return fragment;
	}
	private HeadVo result;
	
	@Override
	public void init() {
		indexVoteLeftIv=(ImageView) childView.findViewById(R.id.index_vote_left_iv);
		indexTipoffLeftIv=(ImageView) childView.findViewById(R.id.index_tipoff_left_iv);
		indexSigninLeftIv=(ImageView) childView.findViewById(R.id.index_signin_left_iv);
		indexVoteLeftLl=(LinearLayout) childView.findViewById(R.id.index_vote_left_ll);
		indexTipoffLeftLl=(LinearLayout) childView.findViewById(R.id.index_tipoff_left_ll);
		indexSigninLeftLl=(LinearLayout) childView.findViewById(R.id.index_signin_left_ll);
		indexSignupRightIv=(ImageView) childView.findViewById(R.id.index_signup_right_iv);
		indexProgramRightIv=(ImageView) childView.findViewById(R.id.index_program_right_iv);
		indexSignupRightLl=(LinearLayout) childView.findViewById(R.id.index_signup_right_ll);
		indexProgramRightLl=(LinearLayout) childView.findViewById(R.id.index_program_right_ll);
		indexVoteLeftTv=(TextView) childView.findViewById(R.id.index_vote_left_tv);
		indexTipoffLeftTv=(TextView) childView.findViewById(R.id.index_tipoff_left_tv);
		indexSigninLeftTv=(TextView) childView.findViewById(R.id.index_signin_left_tv);
		indexSignupRightTv=(TextView) childView.findViewById(R.id.index_signup_right_tv);
		indexProgramRightTv=(TextView) childView.findViewById(R.id.index_program_right_tv);
		setData();
	}
	private void setData(){
		if (result == null) {
			result = new HeadVo();
		}
		// Also writes the tip-off permission into the global Constants, so other screens see the
		// value from the last header shown.
		Constants.usre_is_speak = result.getIs_speak(); //爆料权限
		// With getVote() returning 12 the label reads 共有12人参与了投票; the other four labels follow the
		// same pattern.
		indexVoteLeftTv.setText("共有"+result.getVote()+"人参与了投票");
		indexTipoffLeftTv.setText("共有"+result.getDisclose()+"个爆料");
		indexSigninLeftTv.setText("共有"+result.getSign()+"人参与了签到");
		indexSignupRightTv.setText("共有"+result.getApply()+"人参与了报名");
		indexProgramRightTv.setText("共有"+result.getProgram()+"个节目");
	}
	
	@Override
	public void addListener() {
		indexVoteLeftIv.setOnClickListener(this);
		indexTipoffLeftIv.setOnClickListener(this);
		indexSigninLeftIv.setOnClickListener(this);
		indexSignupRightIv.setOnClickListener(this);
		indexProgramRightIv.setOnClickListener(this);
		
		// One Animation instance is started on all three left buttons, so its single end callback
		// reveals all three lines at once.
		Animation leftBtnAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.item_left_getinto);//投票按钮
		// Fades from fully transparent to opaque over 600 ms, and is shared by all five labels.
		textViewAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);//先创建Alpha透明度动画
		textViewAlphaAnimation.setDuration(600);
		leftLineAnimation= AnimationUtils.loadAnimation(getActivity(), R.anim.item_left_getinto_line);//投票按钮连线
		
		indexVoteLeftIv.startAnimation(leftBtnAnimation);
		indexTipoffLeftIv.startAnimation(leftBtnAnimation);
		indexSigninLeftIv.startAnimation(leftBtnAnimation);
		

		Animation rightBtnAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.item_right_getout);//报名按钮
		rightLineAnimation= AnimationUtils.loadAnimation(getActivity(), R.anim.item_right_getout_line);//报名按钮连线
		
		indexSignupRightIv.startAnimation(rightBtnAnimation);
		indexProgramRightIv.startAnimation(rightBtnAnimation);
		
		//利用动画监听动画执行完毕
		leftBtnAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {//左侧三个button动画执行完毕
				indexVoteLeftLl.startAnimation(leftLineAnimation);
				indexTipoffLeftLl.startAnimation(leftLineAnimation);
				indexSigninLeftLl.startAnimation(leftLineAnimation);
				// Each line is shown in the same step that starts its animation.
				indexVoteLeftLl.setVisibility(View.VISIBLE);
				indexTipoffLeftLl.setVisibility(View.VISIBLE);
				indexSigninLeftLl.setVisibility(View.VISIBLE);
			}
		});
		
		leftLineAnimation.setAnimationListener(new Animation.AnimationListener() {//左侧三个line动画执行完毕
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// All five labels, the two on the right included, are revealed when the left line
				// animation ends; the right line animation has no listener.
				indexVoteLeftTv.setVisibility(View.VISIBLE);
				indexTipoffLeftTv.setVisibility(View.VISIBLE);
				indexSigninLeftTv.setVisibility(View.VISIBLE);
				indexSignupRightTv.setVisibility(View.VISIBLE);
				indexProgramRightTv.setVisibility(View.VISIBLE);
				indexVoteLeftTv.startAnimation(textViewAlphaAnimation);
				indexTipoffLeftTv.startAnimation(textViewAlphaAnimation);
				indexSigninLeftTv.startAnimation(textViewAlphaAnimation);
				indexSignupRightTv.startAnimation(textViewAlphaAnimation);
				indexProgramRightTv.startAnimation(textViewAlphaAnimation);
			}
		});
		

		rightBtnAnimation.setAnimationListener(new Animation.AnimationListener() {//右侧两个button动画执行完毕
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The same right line animation runs on both right layouts, and they are made
				// visible at the same moment.
				indexSignupRightLl.startAnimation(rightLineAnimation);
				indexProgramRightLl.startAnimation(rightLineAnimation);
				indexSignupRightLl.setVisibility(View.VISIBLE);
				indexProgramRightLl.setVisibility(View.VISIBLE);
			}
		});
	}

	
	@Override
	public View createViewAdded(LayoutInflater inflater,
			Bundle savedInstanceState) {
		childView=inflater.inflate(R.layout.layout_index_square, null);
		return childView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reapplies styling on every resume, after init has bound the button views it receives.
		ModifyStyle.modifySquarePage(getActivity(), null, childView);
		ModifyStyle.modifySquareBtn(getActivity(), indexVoteLeftIv, indexTipoffLeftIv, indexSigninLeftIv, indexSignupRightIv, indexProgramRightIv);
	}
	
	@Override
	public void onClick(View v) {
		// Stays null when no case matches or sign-in is held back, so nothing is started.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.index_vote_left_iv:
			intent = new Intent(getActivity(), VotePageActivity.class);
			break;
		case R.id.index_signup_right_iv:
			intent = new Intent(getActivity(), ApplyActivity.class);
			break;
		case R.id.index_tipoff_left_iv:
			intent = new Intent(getActivity(), BaoLiaoActivity.class);
			break;
		case R.id.index_program_right_iv:
			intent = new Intent(getActivity(), ProgramActivity.class);
			break;
		case R.id.index_signin_left_iv:
			// SignActivity opens only when intentLoginActivity() returns false; otherwise this tap
			// starts nothing here.
			if(!intentLoginActivity()){				
				intent = new Intent(getActivity(), SignActivity.class);
			}
			break;
		default:
			break;
		}
		if(intent!=null)
			startActivity(intent);
	}
}
