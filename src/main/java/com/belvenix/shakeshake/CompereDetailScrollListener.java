/*
 * Starts the load of the next page of the host detail list when scrolling stops with the last row
 * in view, and marks the load in progress so only one page is fetched at a time.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class CompereDetailScrollListener implements AbsListView.OnScrollListener {
    final CompereDetailActivity activity;

    CompereDetailScrollListener(CompereDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Needs the last row (footer included) to be visible, the scroll to be idle (state 0), no
        // load already running, and an earlier response carrying paging info.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == 0
                && !activity.isLoading && activity.detailResponse != null
                && activity.detailResponse.info != null) {
            if (activity.pageIndex < activity.detailResponse.info.num) {
                // The page is advanced before the request; CompereDetailLoadTask steps it back on
                // failure and clears isLoading when it finishes.
                activity.pageIndex++;
                activity.isLoading = true;
                // The footer is added only when none is present, so repeated loads do not stack
                // footers; the load task removes it after the last page.
                if (activity.listView.getFooterViewsCount() == 0) {
                    activity.listView.addFooterView(activity.footerView, null, false);
                }
                CompereDetailLoadTask loadTask = new CompereDetailLoadTask(activity);
                loadTask.execute();
            }
        }
    }

}
