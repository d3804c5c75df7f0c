/*
 * Runs once the refresh delay has passed and starts CouponListInitTask for the V1 activity.
 */
package com.belvenix.shakeshake;

// 下拉刷新操作
class CouponListV1RefreshRunnable implements Runnable {
	final CouponListV1RefreshListener listener;
	
	CouponListV1RefreshRunnable(CouponListV1RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		new CouponListInitTask(listener.activity).execute();
	}
}
