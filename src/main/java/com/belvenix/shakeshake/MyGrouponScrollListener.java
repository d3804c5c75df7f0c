/*
 * Pages the user's order list. When scrolling stops with the last row visible, no load is in
 * flight and pageNo is below info.num, it bumps pageNo, sets isLoading, adds the loading footer if
 * absent and starts LoadOrdersTask. Further pages load only after isLoading is cleared again.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class MyGrouponScrollListener implements AbsListView.OnScrollListener {
	
	final GrouponMyActivity activity;

	MyGrouponScrollListener(GrouponMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (view.getLastVisiblePosition() == (view.getCount() - 1) &&
				scrollState == SCROLL_STATE_IDLE &&
				!activity.isLoading && 
				activity.myResponse != null &&
				activity.myResponse.info != null &&
				activity.pageNo < activity.myResponse.info.num) { 
			
			activity.pageNo++;
			activity.isLoading = true;
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			new LoadOrdersTask(activity).execute();
		}  
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
