package com.belvenix.myfragment;

import android.widget.ExpandableListView;

/**
 * Marks a channel group as open in expandedState by setting its entry to 1.
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final ChannelFragment fragment;

	GroupExpandListener(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		fragment.expandedState[groupPosition] = 1;
	}
}
