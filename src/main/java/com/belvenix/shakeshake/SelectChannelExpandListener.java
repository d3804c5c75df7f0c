/*
 * Records an expanded group as 1 in groupExpanded, so the adapter draws the downward indicator for
 * that group.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

class SelectChannelExpandListener implements ExpandableListView.OnGroupExpandListener {
    final SelectChannelActivity activity;

    SelectChannelExpandListener(SelectChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.groupExpanded[groupPosition] = 1;
    }

}
