package com.belvenix.shakeshake;

import android.widget.AbsListView;

/**
 * Requests the next page of suggestion entries once scrolling stops on the last row, no load is
 * active, and pageNumber is below info.num of the current listResponse.
 */
class ProgramSuggestionListScrollListener implements AbsListView.OnScrollListener {
    final ProgramSuggestionListActivity activity;

    ProgramSuggestionListScrollListener(ProgramSuggestionListActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !activity.loading && activity.listResponse != null && activity.listResponse.info != null
                && activity.pageNumber < activity.listResponse.info.num) {
            // Incrementing before execute matters because the task reads pageNumber in its
            // request, and setting loading blocks a duplicate start.
            activity.pageNumber++;
            activity.loading = true;
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }
            ProgramSuggestionListLoadTask loadTask = new ProgramSuggestionListLoadTask(activity);
            loadTask.execute();
        }
    }
}
