/*
 * Runs on the thread of the Handler that posted it, once the refresh delay has passed, and starts
 * CouponListLoadTask to reload from page 1.
 */
package com.belvenix.shakeshake;

// 下拉刷新操作
class CouponListRefreshRunnable implements Runnable {	
	final CouponListRefreshListener listener;
	
	CouponListRefreshRunnable(CouponListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		new CouponListLoadTask(listener.activity).execute();
	}
}
