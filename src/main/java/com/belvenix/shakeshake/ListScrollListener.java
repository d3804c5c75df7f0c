/*
 * Loads the next page of `MicroCommunityListActivity`. It acts only when the last row is visible,
 * the list is idle, no load is running, page info exists and pages remain.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

	final MicroCommunityListActivity activity;

	ListScrollListener(MicroCommunityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止且最后一项可见时加载下一页
		if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !activity.loading
				&& activity.response != null && activity.response.info != null && activity.page < activity.response.info.num) {
			// `page` is raised and `loading` set before the task starts, so the task sees the new
			// page and further scrolls are ignored meanwhile.
			activity.page++;
			activity.loading = true;
			// The footer may have been removed after an earlier last or empty page, so it is
			// restored to show progress.
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			new LoadListPageTask(activity).execute();
		}
	}
}
