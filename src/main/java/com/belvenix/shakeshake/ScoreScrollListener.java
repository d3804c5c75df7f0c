package com.belvenix.shakeshake;

import android.widget.AbsListView;

/**
 * Asks for the next score page when the list stops with its last row showing. Nothing must be
 * loading and page must be below info.num. It then bumps page, raises the loading flag, adds the
 * footer once and starts a ScoreRecordLoadTask.
 */
class ScoreScrollListener implements AbsListView.OnScrollListener {
	
	final MyScoreRecordActivity activity;

	ScoreScrollListener(MyScoreRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !activity.loading && activity.response != null && activity.response.info != null && activity.page < activity.response.info.num) {
			activity.page++;
			activity.loading = true;
			if (activity.listView.getFooterViewsCount() == 0) {
				activity.listView.addFooterView(activity.footerView, null, false);
			}
			new ScoreRecordLoadTask(activity).execute();
		}
	}
	
}
