/*
 * Loads the next page of comments when the list comes to rest on its last row, sharing page,
 * loading and commentResponse with DetailLoadTask2.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class CommentScrollListener implements AbsListView.OnScrollListener{
    final MyShowDetailActivity activity;

    CommentScrollListener(MyShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int last = view.getLastVisiblePosition();
        // Fires only when the last row is visible and scrolling has stopped, e.g. 20 rows with
        // last visible position 19.
        if (last + 1 == view.getCount() && scrollState == SCROLL_STATE_IDLE)
        {
            // loading blocks a second request until DetailLoadTask2 clears it, and the page bound
            // comes from the last good response's info.num.
            if (!activity.loading && activity.commentResponse != null && activity.commentResponse.info != null
                    && activity.page < activity.commentResponse.info.num)
            {
                // Incremented before the task starts because DetailLoadTask2 reads activity.page
                // to choose the page to fetch, and it rolls this back on failure.
                activity.page++;
                activity.loading = true;
                // 这是添加列表底部的进度条
                if (activity.listView.getFooterViewsCount() == 0)
                {
                    // Added only once; DetailLoadTask2 removes it when no further page exists.
                    activity.listView.addFooterView(activity.footerView, null, false);
                }
                new DetailLoadTask2(activity).execute();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
