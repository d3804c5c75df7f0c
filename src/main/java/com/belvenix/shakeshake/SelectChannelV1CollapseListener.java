/*
 * When the list collapses a group, sets that group's groupExpanded entry on
 * SelectChannelActivity_V1 to 0.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

class SelectChannelV1CollapseListener implements
        ExpandableListView.OnGroupCollapseListener {
    final SelectChannelActivity_V1 activity;

    SelectChannelV1CollapseListener(SelectChannelActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.groupExpanded[groupPosition] = 0;
    }

}
