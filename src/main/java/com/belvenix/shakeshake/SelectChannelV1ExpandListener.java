/*
 * When the list expands a group, sets that group's groupExpanded entry on SelectChannelActivity_V1
 * to 1.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

class SelectChannelV1ExpandListener implements ExpandableListView.OnGroupExpandListener {
    final SelectChannelActivity_V1 activity;

    SelectChannelV1ExpandListener(SelectChannelActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.groupExpanded[groupPosition] = 1;
    }

}
