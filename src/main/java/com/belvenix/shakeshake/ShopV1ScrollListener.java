/*
 * Starts loading the next page when the list stops scrolling with its last row, the footer
 * included, in view.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ShopV1ScrollListener implements OnScrollListener {
	final ShopActivity_V1 activity;

	ShopV1ScrollListener(ShopActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Needs info from an earlier response. For example, page 2 with num 3 loads page 3,
			// while page 3 with num 3 loads nothing.
			if (!activity.loading && activity.response != null
					&& activity.response.info != null
					&& activity.page < activity.response.info.num) {
				activity.page++;
				activity.loading = true;
				// An earlier task may have removed the footer, so it is added back, but only once.
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView, null,
							false);
				}
				new ShopV1NextPageTask(activity).execute();
			}
		}
	}
}
