/*
 * Starts paging when the list comes to rest with its last row visible. If no load is running and
 * page is below response.info.num, it increments page, sets loading, makes sure the footer shows
 * and starts a DemandListPageTask.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class DemandListScrollListener implements AbsListView.OnScrollListener {

	final DemandListActivity activity;

	DemandListScrollListener(DemandListActivity a) {
		activity = a;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 屏幕处于停止滚动状态
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == 0) {
			// loading stops a second task from starting for the same page while one is in flight.
			if (!activity.loading && activity.response != null
					&& activity.response.info != null
					&& activity.page < activity.response.info.num) {
				activity.page++;
				activity.loading = true;
				// The footer is added only when absent, because DemandListPageTask may have
				// removed it; false makes it unselectable.
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView, null,
							false);
				}
				new DemandListPageTask(activity).execute();
			}
		}
	}

}
