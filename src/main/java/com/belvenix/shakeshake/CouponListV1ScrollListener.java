/*
 * Pages the V1 coupon list. When scrolling stops with the last row visible, no load is running and
 * page is below info.num, it raises page, sets loading, adds the footer back if needed and starts
 * CouponListLoadTask2.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

// 优惠券列表翻页
class CouponListV1ScrollListener implements AbsListView.OnScrollListener {
	final CouponListActivity_V1 activity;
	
	CouponListV1ScrollListener(CouponListActivity_V1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last position counts header and footer rows, so this fires once the final row, which
		// is the footer while it is attached, is on screen.
		if (view.getLastVisiblePosition() == (view.getCount()-1) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!activity.loading && activity.response!=null 
								&& activity.response.info!=null && activity.page<activity.response.info.num) {
				activity.page++;
				activity.loading = true;
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView, null, false);
				}
				new CouponListLoadTask2(activity).execute();
			}			
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
