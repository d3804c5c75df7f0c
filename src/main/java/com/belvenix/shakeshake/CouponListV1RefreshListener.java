/*
 * A pull while a load is running is ignored. Otherwise loading is set at once and
 * CouponListV1RefreshRunnable is posted to run 300 ms later, which keeps scroll paging from
 * starting in the meantime.
 */
package com.belvenix.shakeshake;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

// 下拉刷新
class CouponListV1RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final CouponListActivity_V1 activity;
	
	CouponListV1RefreshListener(CouponListActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!activity.loading) {
			activity.loading = true;
		    new Handler().postDelayed(new CouponListV1RefreshRunnable(this), 300);
		}
	}
}
