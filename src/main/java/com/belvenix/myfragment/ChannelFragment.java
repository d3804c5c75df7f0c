/*
 * Builds the channel menu that FrameActivity places in the sliding menu's main, left-hand pane, as
 * a two-level list taken from HttpApi.channelInfo. Each data entry's gname becomes a group, and
 * its child cnames become that group's rows. onCreateView inflates the layout and calls
 * initChannelList, which fills groups and children, binds the adapter and the expand, collapse and
 * child-click listeners, then expands every group. The adapter and listeners are each given the
 * fragment itself, whose package-visible groups, children and expandedState they can reach.
 */
package com.belvenix.myfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends Fragment {

	ExpandableListView expandableListView;
	private String tag = "ChannelFragment_V1";

	List<String> groups;
	/**
	 * children.get(i) holds the row names of groups.get(i); both are filled from the same data
	 * index, so they stay aligned.
	 */
	List<List<String>> children;

	Activity activity;
	TextView titleView;

	/**
	 * One slot per group, set to 1 as each group is expanded at startup.
	 */
	int[] expandedState;

	public void initChannelList(View root) {
		activity = this.getActivity();

		titleView = (TextView) root.findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_channelfragment);

		inflater = new ImageLoader();

		groups = new ArrayList();

		// HttpApi.channelInfo and its data array must already be loaded when the view is created.
		for (int i = 0; i < HttpApi.channelInfo.data.length; i++) {
			groups.add(HttpApi.channelInfo.data[i].gname);
		}

		children = new ArrayList();

		for (int i = 0; i < groups.size(); i++) {

			List items = new ArrayList();
			for (int j = 0; j < HttpApi.channelInfo.data[i].child.length; j++) {
				items.add(HttpApi.channelInfo.data[i].child[j].cname);
			}
			children.add(items);
		}
		expandedState = new int[groups.size()];
		expandableListView = (ExpandableListView) root
				.findViewById(R.id.expandableListView1);
		ChannelListAdapter myExpandableListAdapter = new ChannelListAdapter(
				this);
		expandableListView.setAdapter(myExpandableListAdapter);
		expandableListView.setOnGroupExpandListener(new GroupExpandListener(
				this));
		expandableListView
				.setOnGroupCollapseListener(new GroupCollapseListener(this));
		expandableListView.setOnChildClickListener(new ChannelClickListener(
				this));

		for (int i = 0; i < groups.size(); i++) {
			expandedState[i] = 1;
			expandableListView.expandGroup(i);
		}
	}

	private ImageLoader inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		// In each of these styles FrameActivity sets the sliding menu to RIGHT only, so no channel
		// list is built and null is returned as the view.
		if (ToastUtil.tvStyle || ToastUtil.noChannelMenu || ToastUtil.rightMenuOnly) {
			return rootView;
		} else {

			rootView = inflater.inflate(R.layout.fragment_channel_v1,
					container, false);
			initChannelList(rootView);
			return rootView;
		}
	}
}
