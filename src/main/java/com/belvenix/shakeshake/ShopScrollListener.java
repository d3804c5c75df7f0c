/*
 * Requests the next goods page when ShopActivity's list comes to rest with its last row visible.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ShopScrollListener implements OnScrollListener {
	final ShopActivity activity;

	ShopScrollListener(ShopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastVisibleIndex = view.getLastVisiblePosition();

		// footer status 2: loading
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == view.getCount() - 1 && !activity.loading
				&& activity.goodsAdapter.getFooterView().getStatus() != 2) {
			// Status 2 marks the footer as loading and blocks repeat requests until ShopListTask
			// resets it to 1. ShopListTask also lowers page again if the load fails.
			activity.goodsAdapter.setFooterStatus(2);

			activity.page++;
			new ShopListTask(activity).execute();
		}
	}
}
