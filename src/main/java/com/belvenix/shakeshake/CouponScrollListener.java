/*
 * Starts the next-page load of a CouponTypeListActivity when the user stops scrolling at the end
 * of its list.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class CouponScrollListener implements AbsListView.OnScrollListener {
	final CouponTypeListActivity activity;

	CouponScrollListener(CouponTypeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// nothing to do
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All must hold: last row visible, scrolling idle, no load running, a known page count,
		// and the current page below it; for example, on page 2 of 3 this moves to page 3.
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !activity.loading
				&& activity.response != null && activity.response.info != null
				&& activity.page < activity.response.info.num) {
			// scrolled to the end and more pages remain: load the next page
			activity.page ++;
			// Set before the task starts, so further scroll stops cannot start a second load;
			// CouponTypeLoadTask clears it.
			activity.loading = true;
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			new CouponTypeLoadTask(activity).execute();
		}
	}
	
}
