/*
 * Pages the detail list: when scrolling stops with the last row visible, it advances the page of
 * the list the current tab shows and starts the matching load task. Tab 1 pages comments and any
 * other tab pages likes. activity.loading is set here and cleared by the load tasks, so a second
 * request cannot start while one is running.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class DetailScrollListener3 implements AbsListView.OnScrollListener {
	final MyShowDetailActivity_V1 activity;

	DetailScrollListener3(MyShowDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once the list has come to rest at its end
		if (activity.currentTab == 1) {
			// All conditions must hold: last row visible, scrolling idle, nothing loading, page
			// info known, and more pages left. With commentPage 2 and info.num 3, page 3 is
			// loaded; at 3 nothing happens.
			if (view.getLastVisiblePosition() + 1 == view.getCount()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& !activity.loading
					&& activity.commentListResponse != null
					&& activity.commentListResponse.info != null
					&& activity.commentPage < activity.commentListResponse.info.num) {
				activity.commentPage++;
				activity.loading = true;
				// The footer is re-added if an earlier load removed it, so it shows during the
				// request.
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView, null,
							false);
				}
				new DetailCommentLoadTask(activity).execute();
			}
		} else {
			if (view.getLastVisiblePosition() + 1 == view.getCount()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& !activity.loading
					&& activity.likeListResponse != null
					&& activity.likeListResponse.info != null
					&& activity.likePage < activity.likeListResponse.info.num) {
				// Same test and steps as for comments, but using likePage and likeListResponse.
				activity.likePage++;
				activity.loading = true;
				if (activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView, null,
							false);
				}
				new DetailLikeLoadTask(activity).execute();
			}
		}
	}

	/**
	 * Paging only reacts once scrolling is idle, so per-frame scroll events need no handling.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
