/*
 * Loads the next page of the compere list when scrolling stops with the last row on screen.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class CompereScrollListener implements AbsListView.OnScrollListener {
	final CompereActivity activity;

	CompereScrollListener(CompereActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every condition must hold; for example, with info.num 3 and pageIndex already 3, no
		// further page is requested.
		if (view.getLastVisiblePosition() == view.getCount()-1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !activity.isLoading && activity.infoResponse != null && activity.infoResponse.info !=null && activity.pageIndex < activity.infoResponse.info.num) {
			++activity.pageIndex;
			// Set before the task starts, so later idle events cannot start a second request for
			// the same page.
			activity.isLoading = true;
			// The footer is added only when none is present, so repeated page loads never stack
			// footers.
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			new CompereHostListTask(activity).execute();
		}
	}
}
