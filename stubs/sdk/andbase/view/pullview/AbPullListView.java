// Working replacement for andbase's AbPullListView: a ListView with pull-down refresh in its one header row and load-more in a footer at the end.
package andbase.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import andbase.listener.AbOnListViewListener;

public class AbPullListView extends ListView implements AbsListView.OnScrollListener {

	private final TextView header;
	private final TextView footer;
	private final int rowHeight;
	private AbOnListViewListener listener;
	private boolean refreshEnable = true;
	private boolean loadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private float downY = -1;

	public AbPullListView(Context context) {
		this(context, null);
	}

	/** The header is always row 0 (hidden while not pulled); the footer is no list item. */
	public AbPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowHeight = (int) (50 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		addHeaderView(row(header), null, false);
		footer = new TextView(context);
		View footerRow = row(footer);
		footerRow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerRow, null, false);
		setHeight(header, 0);
		showFooter();
		setOnScrollListener(this);
	}

	/** A row that wraps its text, so the row is one pixel high while the text is gone (the list keeps it first). */
	private static View row(TextView text) {
		LinearLayout row = new LinearLayout(text.getContext());
		row.setMinimumHeight(1);
		text.setGravity(Gravity.CENTER);
		row.addView(text, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		return row;
	}

	private static void setHeight(TextView text, int height) {
		text.setVisibility(height > 0 ? VISIBLE : GONE);
		text.getLayoutParams().height = height;
		text.requestLayout();
	}

	public void setAbOnListViewListener(AbOnListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		if (!enable) {
			stopRefresh();
		}
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		loading = false;
		showFooter();
	}

	public void stopRefresh() {
		refreshing = false;
		setHeight(header, 0);
	}

	public void stopLoadMore() {
		loading = false;
		showFooter();
	}

	private void showFooter() {
		footer.setText(loading ? "正在加载..." : "加载更多");
		setHeight(footer, loadEnable ? rowHeight : 0);
	}

	private void startLoadMore() {
		if (loadEnable && !loading && !refreshing && listener != null) {
			loading = true;
			showFooter();
			listener.onLoadMore();
		}
	}

	/** Pulling down at the top opens the header; released past one row it refreshes. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0) {
				downY = ev.getRawY();
			}
			float dy = (ev.getRawY() - downY) / 2;
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && dy > 0) {
				setHeight(header, (int) dy);
				header.setText(dy >= rowHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (!refreshing && header.getVisibility() == VISIBLE) {
				if (header.getLayoutParams().height >= rowHeight && listener != null) {
					refreshing = true;
					setHeight(header, rowHeight);
					header.setText("正在刷新...");
					listener.onRefresh();
				} else {
					setHeight(header, 0);
				}
			}
			break;
		default:
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 2 && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
