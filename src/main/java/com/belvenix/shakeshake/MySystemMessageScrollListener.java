/*
 * Starts the next page of system messages when the list stops scrolling with its final row on
 * screen. It does so only if no load is running and the response's info says more pages exist. It
 * shares page, loading and response with MySystemMessageLoadTask, which clears loading when done.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class MySystemMessageScrollListener implements AbsListView.OnScrollListener {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MySystemMessageActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MySystemMessageScrollListener(MySystemMessageActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the test holds when the footer is the last visible
        // view. For example, with 20 rows and a footer, position 20 equals 21 - 1.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && !activity.loading
                && activity.response != null
                && activity.response.info != null
                && activity.page < activity.response.info.num) {
            activity.page++;
            // Raised before the task starts, so repeated idle events cannot start a second fetch.
            activity.loading = true;

            // Restores the footer if an earlier result removed it, without ever adding a second
            // one.
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }

            new MySystemMessageLoadTask(activity).execute();
        }
    }
}
