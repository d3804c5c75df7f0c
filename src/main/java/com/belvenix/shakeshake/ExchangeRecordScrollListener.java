/*
 * Starts loading the next exchange record page when the list stops scrolling with its last row
 * visible. This happens only if no load is running and the last response says more pages exist.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class ExchangeRecordScrollListener implements AbsListView.OnScrollListener {
    final ExchangeRecordActivity activity;

    ExchangeRecordScrollListener(ExchangeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list's count includes the footer view, so a visible footer also counts as reaching
        // the end.
        if((view.getLastVisiblePosition() == view.getCount() - 1) && (scrollState == SCROLL_STATE_IDLE)) {
            if(!activity.loading && (activity.response != null) && (activity.response.info != null)
                    && (activity.page < activity.response.info.num)) {
                activity.page++;
                // loading is set before the task starts so further idle events cannot start a
                // second load; the task clears it.
                activity.loading = true;

                // The footer may have been removed when an earlier page ended, so it is added back
                // only when absent.
                if(activity.listView.getFooterViewsCount() == 0) {
                    activity.listView.addFooterView(activity.footerView, null, false);
                }

                ExchangeRecordLoadTask task = new ExchangeRecordLoadTask(activity);
                task.execute();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
