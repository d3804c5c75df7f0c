/*
 * Marks a group as collapsed by writing 0 into the activity's groupExpanded array, which the
 * adapter reads to draw the right-pointing arrow.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

class SelectChannelAfterRegCollapseListener implements
        ExpandableListView.OnGroupCollapseListener {
    final SelectChannelAfterRegActivity activity;

    SelectChannelAfterRegCollapseListener(SelectChannelAfterRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.groupExpanded[groupPosition] = 0;
    }

}
