/*
 * Starts the next page load when the list comes to rest with its last row visible, no load is
 * running, and page is below info.num. It advances page and sets hasMore before executing, which
 * blocks duplicate loads until the task clears the flag.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class GrouponScrollListener implements AbsListView.OnScrollListener {
	
	final GrouponActivity activity;

	GrouponScrollListener(GrouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (view.getLastVisiblePosition() == (view.getCount() - 1) &&
				scrollState == SCROLL_STATE_IDLE &&
				!activity.hasMore && 
				activity.response != null &&
				activity.response.info != null &&
				activity.page < activity.response.info.num) { 
			
			activity.page++;
			activity.hasMore = true;
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			new GrouponLoadMoreTask(activity).execute();
		}  
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
