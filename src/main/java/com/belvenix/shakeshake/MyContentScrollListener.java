/*
 * Starts loading the next page of the user's threads when scrolling stops at the end of the list.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class MyContentScrollListener implements OnScrollListener {
	final MyContentActivity activity;

	MyContentScrollListener(MyContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// getCount counts footer rows too, so the condition is met when the last row, footer
		// included, is on screen. The loading flag, which MyContentLoadTask clears, stops a second
		// request from starting while one is in flight.
		if (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& false == activity.loading
				&& activity.communityListResponse != null
				&& activity.communityListResponse.info != null
				&& activity.pageIndex < activity.communityListResponse.info.num) {

			activity.pageIndex++;

			activity.loading = true;

			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);

			}
			MyContentLoadTask task = new MyContentLoadTask(activity);
			task.execute();
		}
	}

}
