/*
 * Starts loading the next page of friend notices when the list comes to rest with its last row in
 * view.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class MessageListScrollListener implements AbsListView.OnScrollListener {
	
	final MyFriendsMessageActivity activity;
	
	MessageListScrollListener(MyFriendsMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All conditions must hold: the last row is visible (the count includes any footer),
		// scrolling is idle, no load is running, and info.num is above pageIndex. For example,
		// pageIndex 1 with info.num 2 loads page 2, while pageIndex 2 with info.num 2 does not.
		if (view.getLastVisiblePosition() == view.getCount() - 1 
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
				&& !activity.loading 
				&& activity.messageResponse != null 
				&& activity.messageResponse.info != null 
				&& activity.pageIndex < activity.messageResponse.info.num) {
			activity.pageIndex++;
			// Set before the task starts, so another scroll event cannot begin a second load;
			// MessageListLoadTask clears it.
			activity.loading = true;
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			
			MessageListLoadTask task = new MessageListLoadTask(activity);
			task.execute();
		}
	}

}
