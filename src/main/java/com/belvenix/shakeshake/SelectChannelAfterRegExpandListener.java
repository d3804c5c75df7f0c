/*
 * Writes 1 into the activity's groupExpanded slot for an expanded group, so the adapter draws the
 * downward arrow for it.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

class SelectChannelAfterRegExpandListener implements ExpandableListView.OnGroupExpandListener {
    final SelectChannelAfterRegActivity activity;

    SelectChannelAfterRegExpandListener(SelectChannelAfterRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.groupExpanded[groupPosition] = 1;
    }

}
