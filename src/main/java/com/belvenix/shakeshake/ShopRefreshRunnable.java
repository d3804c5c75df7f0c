/*
 * Delayed step of ShopRefreshListener that starts a full reload of ShopActivity_V1 with
 * ShopV1ListTask.
 */
package com.belvenix.shakeshake;

class ShopRefreshRunnable implements Runnable {
	final ShopRefreshListener refreshListener;

	ShopRefreshRunnable(ShopRefreshListener refreshListener) {
		super();
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		new ShopV1ListTask(refreshListener.activity).execute();
	}
}
