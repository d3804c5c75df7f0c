/*
 * Records a collapsed group as 0 in the activity's groupExpanded array. The adapter then shows the
 * right-pointing indicator for it.
 */
package com.belvenix.shakeshake;

import android.widget.ExpandableListView;

class SelectChannelCollapseListener implements
        ExpandableListView.OnGroupCollapseListener {
    final SelectChannelActivity activity;

    SelectChannelCollapseListener(SelectChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.groupExpanded[groupPosition] = 0;
    }

}
