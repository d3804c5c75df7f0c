/*
 * Starts a new `MicroCommunityListTask2` on each run, since an `AsyncTask` instance can execute
 * only once.
 */
package com.belvenix.shakeshake;

// 下拉刷新：重新加载第一页
class ListRefreshRunnable implements Runnable {

	final MicroCommunityListActivity activity;

	ListRefreshRunnable(MicroCommunityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new MicroCommunityListTask2(activity).execute();
	}
}
