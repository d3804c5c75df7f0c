/*
 * Triggers loading of the next vote page when the list comes to rest at its last item. It advances
 * the activity's page counter, sets isLoading, shows the footer, and starts a VoteInfoTask.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class VoteScrollListener implements AbsListView.OnScrollListener{
	final VoteActivity activity;
	
	VoteScrollListener(VoteActivity ac){
		super();
		activity=ac;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastItem=view.getLastVisiblePosition();
		
		// getCount includes footer views, so this holds when the last row, or the footer once
		// added, is visible.
		if(lastItem==view.getCount()-1){
			if(scrollState==SCROLL_STATE_IDLE && !activity.isLoading){
					
				// Nothing is loaded until a response with info exists, and none once currentPage
				// reaches info.num; isLoading blocks a second request while one is running.
				if(activity.voteResponse!=null && activity.voteResponse.info!=null && activity.currentPage<activity.voteResponse.info.num){
					activity.currentPage++;
					activity.isLoading=true;
					// Checked first so the footer is not added twice when a page loads while it is
					// still shown.
					if(activity.voteListView.getFooterViewsCount()==0){
						activity.voteListView.addFooterView(activity.footerView,null,false);
					}
					
					new VoteInfoTask(activity).execute();
	
				}
			}
		}
		
	}
	
	
	
}
