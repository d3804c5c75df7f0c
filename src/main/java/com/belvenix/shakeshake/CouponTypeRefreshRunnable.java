/*
 * When the refresh delay ends, starts a page-1 reload of the listener's activity;
 * CouponTypeInitTask clears loading when it finishes.
 */
package com.belvenix.shakeshake;

class CouponTypeRefreshRunnable implements Runnable {
	final CouponTypeRefreshListener listener;

	CouponTypeRefreshRunnable(CouponTypeRefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		new CouponTypeInitTask(listener.activity).execute();
	}
	
}
