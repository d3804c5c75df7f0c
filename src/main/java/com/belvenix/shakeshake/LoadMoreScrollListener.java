/*
 * Starts loading the next comment page when scrolling stops with the last row visible. It skips
 * while a load is running or before detail info exists, and pages only while page is below
 * info.num. When it does page, it raises page, sets loading, re-adds the footer if it was removed
 * and runs CommentLoadTask2.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final MicroCommunityDetailActivity activity;
    
    LoadMoreScrollListener(MicroCommunityDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((view.getLastVisiblePosition() + 1) == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
        	if(activity.loading || activity.detail == null || activity.detail.info == null)
            	return;
            if(activity.page<activity.detail.info.num){
            	activity.page++;
            	activity.loading=true;
            	if(activity.listView.getFooterViewsCount()==0){
            		activity.listView.addFooterView(activity.footerView, null, false);
            	}
            	new CommentLoadTask2(activity).execute();
            }
        } 
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		
	}
}
