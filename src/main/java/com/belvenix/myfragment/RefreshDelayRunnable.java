/*
 * Starts a full list refresh for the shop fragment once the delay posted by ShopRefreshListener
 * has passed.
 */
package com.belvenix.myfragment;

class RefreshDelayRunnable implements Runnable {

	final ShopRefreshListener refreshListener;
	
	RefreshDelayRunnable(ShopRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	@Override
	public void run() {
		new ShopRefreshTask(refreshListener.fragment).execute();
	}
	
}
