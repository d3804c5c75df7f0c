package com.belvenix.shakeshake;

import android.widget.AbsListView;

/**
 * Starts ProgramSuggestionLoadTask when the list settles on its last row, no load is in progress,
 * and pageNumber is below the response's info.num.
 */
class ProgramSuggestionScrollListener implements AbsListView.OnScrollListener {
    final ProgramSuggestionActivity activity;

    ProgramSuggestionScrollListener(ProgramSuggestionActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !activity.loading && activity.suggestionResponse != null && activity.suggestionResponse.info != null
                && activity.pageNumber < activity.suggestionResponse.info.num) {
            // The page must rise before execute because the task reads it for the request; loading
            // stops another idle event from starting a second task.
            activity.pageNumber++;
            activity.loading = true;
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }
            ProgramSuggestionLoadTask loadTask = new ProgramSuggestionLoadTask(activity);
            loadTask.execute();
        }
    }
}
