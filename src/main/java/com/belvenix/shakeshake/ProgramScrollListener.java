package com.belvenix.shakeshake;

import android.widget.AbsListView;

/**
 * Triggers ProgramLoadTask when scrolling stops on the last row, nothing is loading, and
 * pageNumber is still below the last response's info.num.
 */
class ProgramScrollListener implements AbsListView.OnScrollListener {
    final ProgramActivity activity;

    ProgramScrollListener(ProgramActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !activity.loading && activity.programInfoResponse != null && activity.programInfoResponse.info != null
                && activity.pageNumber < activity.programInfoResponse.info.num) {
            // Raising the page before execute is required because the task reads pageNumber when
            // it builds its request; loading blocks repeat triggers.
            activity.pageNumber++;
            activity.loading = true;
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }
            ProgramLoadTask loadTask = new ProgramLoadTask(activity);
            loadTask.execute();
        }
    }
}
