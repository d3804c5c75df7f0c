/*
 * Starts the next page load for SpecialNewsActivity when the list comes to rest with its last row
 * visible.
 */
package com.belvenix.shakeshake;

import android.widget.AbsListView;

class LoadMoreScrollListener2
    implements android.widget.AbsListView.OnScrollListener
{
    final SpecialNewsActivity activity;

    LoadMoreScrollListener2(SpecialNewsActivity specialnewsactivity)
    {
        activity = specialnewsactivity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // State 0 is SCROLL_STATE_IDLE; nothing is requested while a load runs, before page info
        // exists, or once currentPage reaches info.num.
        if (abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 && i == 0 && !activity.loading && activity.programResponse != null && activity.programResponse.info != null && activity.currentPage < activity.programResponse.info.num)
        {
            // Page and flag are set before the task starts; GoldenProgramLoadTask2 clears the flag
            // and steps the page back on failure.
            activity.currentPage = activity.currentPage + 1;
            activity.loading = true;
            if (activity.listView.getFooterViewsCount() == 0)
                activity.listView.addFooterView(activity.footerView, null, false);
            (new GoldenProgramLoadTask2(activity)).execute(new Object[0]);
        }
    }
}
