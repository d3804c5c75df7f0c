/*
 * Fetches the next page of comments on the post detail screen when the list stops with its last
 * item visible. It runs UgcDetailCommentsTask rather than the task that loads the post itself.
 * Paging stops once page reaches detailResponse.info.num.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class MyUGCDetailScrollListener implements AbsListView.OnScrollListener {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyUGCDetailActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyUGCDetailScrollListener(MyUGCDetailActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisible + 1 == count is the same end-of-list test the other scroll listeners use.
        // The count includes the footer, so a visible footer satisfies it.
        if ((view.getLastVisiblePosition() + 1 == view.getCount())
                && scrollState == SCROLL_STATE_IDLE
                && !activity.loading
                && activity.detailResponse != null
                && activity.detailResponse.info != null
                && activity.page < activity.detailResponse.info.num) {
            activity.page++;
            // Set before the task starts, so another idle event cannot start a duplicate comment
            // request.
            activity.loading = true;

            // Re-adds the footer only when none is attached, since a finished page may have
            // removed it.
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }

            new UgcDetailCommentsTask(activity).execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
