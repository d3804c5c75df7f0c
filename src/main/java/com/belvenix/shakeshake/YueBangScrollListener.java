/*
 * Starts loading the next demand page when the list comes to rest with its last row visible and no
 * load is already running.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

/** 上拉载入更多要点 */
class YueBangScrollListener implements AbsListView.OnScrollListener {
	final YueBangActivity activity;
	
	YueBangScrollListener(YueBangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == (view.getCount() - 1)
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& (!activity.loadingMore)) {
			// Without response info the page count is unknown, so nothing loads.
			if (activity.demandList == null
					|| activity.demandList.info == null) {
				return;
			}
			// With page 2 and info.num 3, page becomes 3 and a load starts; at page 3 it returns.
			// Setting loadingMore before the task runs blocks a second load until
			// DemandLoadMoreTask clears it.
			if (activity.page < activity.demandList.info.num) {
				activity.page++;
				activity.loadingMore = true;
				// The footer is added only if absent, as a non-selectable loading row.
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(
							activity.footerView, null, false);
				}
			} else {
				return;
			}
			new DemandLoadMoreTask(activity).execute();
		}
	}
}
