package com.belvenix.shakeshake;

import android.widget.AbsListView;

/**
 * Asks for the next prize page when the list comes to rest with its last row visible. Nothing must
 * be loading and the page count must be known. It then bumps pageIndex, raises the loading flag
 * and starts a PresentLoadTask, which clears the flag.
 */
class PresentScrollListener implements AbsListView.OnScrollListener {
	
	final MyLiveShakePresentActivity activity;

	PresentScrollListener(MyLiveShakePresentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !activity.loading && activity.presentResponse != null && activity.presentResponse.info != null && activity.pageIndex < activity.presentResponse.info.num) {
			activity.pageIndex++;
			activity.loading = true;
			// Adds the footer only if it is absent, so repeated loads never stack footers.
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			new PresentLoadTask(activity).execute();
		}
	}
	
}
