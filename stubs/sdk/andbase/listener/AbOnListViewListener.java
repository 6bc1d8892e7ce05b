// Working replacement for andbase's AbOnListViewListener: what AbPullListView asks of its screen.
package andbase.listener;

public interface AbOnListViewListener {
	void onRefresh();

	void onLoadMore();
}
