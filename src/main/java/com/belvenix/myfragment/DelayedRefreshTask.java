/*
 * Runnable posted by the pull-to-refresh listener: it shows the fragment's loading layout, then
 * starts a HomeLoadTask that reloads the home data.
 */
package com.belvenix.myfragment;

import android.view.View;

class DelayedRefreshTask implements Runnable {
	final TvRefreshListener owner;

	DelayedRefreshTask(TvRefreshListener own) {
		owner = own;
	}

	@Override
	public void run() {
		owner.fragment.loadingLayout.setVisibility(View.VISIBLE);
		new HomeLoadTask(owner.fragment).execute();
	}
}
