/*
 * Starts the next gift page when the list comes to rest with its last row visible, no load is
 * running, and pageNumber is below info.num from the last response.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class PresentHallScrollListener implements AbsListView.OnScrollListener {
    
    final PresentHallActivity activity;

    PresentHallScrollListener(PresentHallActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !activity.loading && activity.presentResponse != null && activity.presentResponse.info != null
                && activity.pageNumber < activity.presentResponse.info.num) {
            // The page is raised and loading set before the task starts, so the request asks for
            // the new page and further idle events cannot start a second load.
            activity.pageNumber++;
            activity.loading = true;
            if (activity.listView.getFooterViewsCount() == 0) {
                activity.listView.addFooterView(activity.footerView, null, false);
            }
            PresentHallLoadTask loadTask = new PresentHallLoadTask(activity);
            loadTask.execute();
        }
    }
}
