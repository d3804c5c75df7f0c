/*
 * Starts loading the next friend page when the list comes to rest with its last row in view.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class FriendListScrollListener implements AbsListView.OnScrollListener {
	
	final MyFriendsActivity activity;
	
	FriendListScrollListener(MyFriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All conditions must hold: the last visible position is the last row (the count includes
		// any footer), scrolling is idle, no load is running, and the known page count is above
		// the current page. For example, pageIndex 2 with info.num 3 loads page 3.
		if (view.getLastVisiblePosition() == view.getCount() - 1 
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
				&& !activity.loading 
				&& activity.friendsResponse != null 
				&& activity.friendsResponse.info != null 
				&& activity.pageIndex < activity.friendsResponse.info.num) {
			// loading is set before the task runs, so further scroll events cannot start a second
			// load.
			activity.pageIndex++;
			activity.loading = true;
			// The footer is added only when none is present, so it is never stacked, and it is not
			// selectable.
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			
			FriendListLoadTask task = new FriendListLoadTask(activity);
			task.execute();
		}
	}

}
