/*
 * Starts loading the next coupon record page when the list stops scrolling at its last row.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class MyCouponScrollListener implements OnScrollListener {
	final MyCouponRecordActivity activity;

	MyCouponScrollListener(MyCouponRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& false == activity.loading
				&& activity.couponRecordResponse != null
				&& activity.couponRecordResponse.info != null
				&& activity.pageIndex < activity.couponRecordResponse.info.num) {
			// The page index is raised and loading is set before the task starts, so further idle
			// events at the bottom start no second request while loading stays true.
			activity.pageIndex++;

			activity.loading = true;

			// The footer is put back if an earlier load removed it.
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);

			}
			CouponListLoadTask3 task = new CouponListLoadTask3(activity);
			task.execute();
		}
	}

}
