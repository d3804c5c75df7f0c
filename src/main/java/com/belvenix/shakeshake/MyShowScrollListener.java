/*
 * Starts loading the next show page when the list comes to rest with its last row visible. It
 * shares the page number, loading flag and response with MyShowLoadMoreTask, which clears the flag
 * and may undo the page step on failure.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class MyShowScrollListener implements AbsListView.OnScrollListener {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyShowListActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyShowScrollListener(MyShowListActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so this matches when the footer or the last row is the
        // last view on screen. info.num caps paging: page 2 of num 3 loads page 3, and then the
        // condition fails.
        if (view.getLastVisiblePosition() == (view.getCount() - 1)
                && scrollState == SCROLL_STATE_IDLE
                && !activity.loading
                && activity.listResponse != null
                && activity.listResponse.info != null
                && activity.page < activity.listResponse.info.num) {
            activity.page++;
            // Set before the task starts, so further idle events cannot start a second request for
            // the same page.
            activity.loading = true;

            // An earlier page may have removed the footer, so it is put back only when absent.
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }

            new MyShowLoadMoreTask(activity).execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
