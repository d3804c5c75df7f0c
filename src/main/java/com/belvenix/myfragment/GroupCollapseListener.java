package com.belvenix.myfragment;

import android.widget.ExpandableListView;

/**
 * Marks a channel group as closed in expandedState by setting its entry to 0.
 */
class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final ChannelFragment fragment;

	GroupCollapseListener(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		fragment.expandedState[groupPosition] = 0;
	}
}
