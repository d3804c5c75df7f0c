/*
 * Starts loading the next page of the user's entries when scrolling stops with the last row in
 * view. The activity's loading flag is set here and cleared by UgcListLoadTask, so a second
 * request cannot start while one is running.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class UgcListScrollListener implements OnScrollListener {
	final MyUGCListActivity activity;
	UgcListScrollListener(MyUGCListActivity a) {
		this.activity = a;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Paging needs a response with info and a page below info.num; on page 2 of 3 this
			// loads page 3.
			if (!activity.loading && activity.response != null && activity.response.info != null
					&& activity.page < activity.response.info.num) {
				activity.page++;
				activity.loading = true;
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView,null,false);
				}
				new UgcListLoadTask(activity).execute();
			}
		}
	}
}
