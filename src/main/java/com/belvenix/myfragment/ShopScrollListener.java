/*
 * Starts loading the next product page when scrolling stops with the last row visible.
 */
package com.belvenix.myfragment;

import android.widget.AbsListView;

class ShopScrollListener implements AbsListView.OnScrollListener {

	final ShopListFragment fragment;
	
	ShopScrollListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every condition must hold: the last position is visible, the list is idle, no load is
		// running, and page is below info.num. For example, page 2 with num 3 moves to page 3.
		if (view.getLastVisiblePosition() == view.getCount()-1
				&& scrollState == SCROLL_STATE_IDLE
				&& !fragment.loading && fragment.shopResponse != null
				&& fragment.shopResponse.info != null
				&& fragment.page < fragment.shopResponse.info.num) {
			fragment.page++;
			fragment.loading = true;
			// An earlier empty or final page may have removed the footer, so it is restored to
			// show loading.
			if (fragment.listView.getFooterViewsCount() == 0) {
				fragment.listView.addFooterView(fragment.footerView, null, false);
			}
			new ShopLoadTask(fragment).execute();
		}
	}
	
}
