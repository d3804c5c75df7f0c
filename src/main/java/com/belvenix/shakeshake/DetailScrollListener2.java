/*
 * Starts the next reply page of `MicroCommunityDetailActivity_V1` when scrolling stops with the
 * last row in view. It skips this while a load is running or before any page info has arrived. It
 * stops once `page` reaches the page count in `detail.info.num`.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class DetailScrollListener2 implements AbsListView.OnScrollListener {

    final MicroCommunityDetailActivity_V1 activity;
    
    DetailScrollListener2(MicroCommunityDetailActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // `getCount` includes the footer, so `last + 1 == count` means the very last row is on
        // screen.
        if ((view.getLastVisiblePosition() + 1) == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
        	if(activity.loading || activity.detail == null || activity.detail.info == null)
            	return;
            if(activity.page<activity.detail.info.num){
            	activity.page++;
            	activity.loading=true;
            	// `LoadDetailTask2` removes the footer on the last or an empty page, so it is
            	// added back before another page loads.
            	if(activity.listView.getFooterViewsCount()==0){
            		activity.listView.addFooterView(activity.footerView, null, false);
            	}
            	new LoadDetailTask2(activity).execute();
            }
        } 
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}
}
