/*
 * Starts loading the next page of replies when the detail list comes to rest with its last row
 * visible. A load starts only if none is already running and page is below info.num. Page is
 * raised and isLoading is set before the task starts, so later scroll events cannot start a second
 * load. For example, page 1 with info.num 3 loads page 2.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class DetailScrollListener implements AbsListView.OnScrollListener {

	final CompereTieDetailActivity_V1 activity;
	
	DetailScrollListener(CompereTieDetailActivity_V1 activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer rows, so this test means the very bottom of the list
		// is showing.
		if (view.getLastVisiblePosition() + 1 == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !activity.isLoading) {// 判断滚动停止及当前可见item是否是最后一项
			if (activity.detailResponse!=null&&activity.detailResponse.info != null && activity.page<activity.detailResponse.info.num) {
				activity.page++;
				activity.isLoading = true;
				// add footer and start load
				if (activity.listView.getFooterViewsCount() == 0) {
					// 如果没有footer view，添加
					activity.listView.addFooterView(activity.footerView, null, false);
				}
				// CommentLoadTask reads the raised page, and it rolls page back if the load fails.
				new CommentLoadTask(activity).execute();
			}
		}
	}
	
}
