/*
 * Starts loading the next event page when the list stops scrolling with its last row visible.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class JoinScrollListener implements OnScrollListener {

	final JoinActivity activity;
	
	JoinScrollListener(final JoinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer view, so while the footer is attached the last row is the
		// footer itself.
		if(view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// loading blocks a second request while one is running, and page < info.num stops
			// paging at the end, e.g. page 3 with num 3 requests nothing.
			if(!activity.loading && activity.response != null && activity.response.info != null && activity.page < activity.response.info.num) {
				activity.page++;
				activity.loading = true;
				// Re-added only when a previous load removed it, so it is never attached twice.
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView, null, false);
				}
				new JoinListLoadTask(activity).execute();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
