package com.pridenix.zaizheli.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.zaizheli.util.PxAndDip;

/**
 * 下拉刷新、上拉加载更多：包住一个列表，头部藏在上面，尾部跟在列表下面
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_UP = 0;
	private static final int PULL_DOWN = 1;

	private LinearLayout headerView;
	private LinearLayout footerView;
	private TextView headerText;
	private TextView footerText;
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;
	private int headerHeight;
	private int footerHeight;
	private AdapterView<?> adapterView;
	private int lastY;
	private int pullState;
	private boolean refreshing;
	private boolean enablePullLoadMore = true;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerHeight = footerHeight = PxAndDip.dip2px(context, 50);
		headerProgress = new ProgressBar(context);
		headerText = new TextView(context);
		headerView = createBar(headerProgress, headerText, headerHeight);
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = -headerHeight;
		addView(headerView, 0);
		showHeader("下拉刷新", false);
	}

	private LinearLayout createBar(ProgressBar progress, TextView text, int height) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
		int size = PxAndDip.dip2px(getContext(), 24);
		bar.addView(progress, new LayoutParams(size, size));
		text.setTextColor(0xFF666666);
		text.setPadding(size / 2, 0, 0, 0);
		bar.addView(text);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		footerProgress = new ProgressBar(getContext());
		footerText = new TextView(getContext());
		footerView = createBar(footerProgress, footerText, footerHeight);
		addView(footerView);
		showFooter("上拉加载更多", false);
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) getChildAt(i);
			}
		}
	}

	/** 运行时加进来的视图（如列表的空视图）铺满 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			int dy = y - lastY;
			if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && canPull(dy)) {
				lastY = y;
				return true;
			}
		}
		return false;
	}

	private boolean canPull(int dy) {
		if (refreshing || adapterView == null || adapterView.getVisibility() != View.VISIBLE) {
			return false;
		}
		View first = adapterView.getChildAt(0);
		if (dy > 0 && (first == null || adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= adapterView.getPaddingTop())) {
			pullState = PULL_DOWN;
			return true;
		}
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		if (dy < 0 && enablePullLoadMore && last != null && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& last.getBottom() <= adapterView.getHeight()) {
			pullState = PULL_UP;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int topMargin = getHeaderTopMargin() + (y - lastY) / 2;
			if (pullState == PULL_DOWN) {
				setHeaderTopMargin(Math.max(topMargin, -headerHeight));
				showHeader(topMargin >= 0 ? "松开后刷新" : "下拉刷新", false);
			} else {
				setHeaderTopMargin(Math.min(topMargin, -headerHeight));
				showFooter(topMargin <= -headerHeight - footerHeight ? "松开后加载" : "上拉加载更多", false);
			}
			lastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pullState == PULL_DOWN && getHeaderTopMargin() >= 0) {
				refreshing = true;
				setHeaderTopMargin(0);
				showHeader("正在刷新…", true);
				if (onHeaderRefreshListener != null) {
					onHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else if (pullState == PULL_UP && getHeaderTopMargin() <= -headerHeight - footerHeight) {
				refreshing = true;
				setHeaderTopMargin(-headerHeight - footerHeight);
				showFooter("正在加载…", true);
				if (onFooterRefreshListener != null) {
					onFooterRefreshListener.onFooterRefresh(this);
				}
			} else {
				setHeaderTopMargin(-headerHeight);
			}
			return true;
		}
		return super.onTouchEvent(e);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
	}

	private void showHeader(String text, boolean progress) {
		headerText.setText(text);
		headerProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
	}

	private void showFooter(String text, boolean progress) {
		footerText.setText(text);
		footerProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		setHeaderTopMargin(-headerHeight);
		showHeader("下拉刷新", false);
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		setHeaderTopMargin(-headerHeight);
		showFooter("上拉加载更多", false);
	}

	/** 有没有更多可以加载：没有时不显示尾部，也不能上拉 */
	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		enablePullLoadMore = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
		this.onHeaderRefreshListener = onHeaderRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
		this.onFooterRefreshListener = onFooterRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
