/*
 * Loads the next page of the post list once scrolling stops with the last row in view. It does so
 * only when no load is running and page is below the total in response.info.num. Page is raised
 * and loading is set before the refresh task starts, so repeated scroll events do not start a
 * second load; a footer is added if none is showing.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class TieListScrollListener implements AbsListView.OnScrollListener {

	final CompereTieListActivity activity;

	TieListScrollListener(CompereTieListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getLastVisiblePosition equals getCount minus one exactly when the final row, footer
		// included, is on screen.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !activity.loading) {// 判断滚动停止及当前可见item是否是最后一项
			if (activity.response!=null&&activity.response.info != null && activity.page < activity.response.info.num) {
				activity.page++;
				activity.loading = true;
				// add footer and start load
				if (activity.listView.getFooterViewsCount() == 0) {
					// 如果没有footer view，添加
					activity.listView.addFooterView(activity.footerView, null, false);
				}
				new CompereTieListRefreshTask(activity).execute();
			}
		}
	}
}
