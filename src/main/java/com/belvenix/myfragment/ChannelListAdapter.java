/*
 * Feeds the channel picker's expandable list from the fragment's lists. Group titles come from
 * groups, and channel names come from children at the same group index. Both row kinds reuse
 * recycled views through a holder kept in the view's tag, so inflation and findViewById run only
 * for new rows.
 */
package com.belvenix.myfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class ChannelListAdapter extends BaseExpandableListAdapter {
	
	final ChannelFragment channelFragment;
	
	public ChannelListAdapter(ChannelFragment channelFragment){
		this.channelFragment=channelFragment;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		// Returns false because every child id is 0 and group ids are only positions, which shift
		// when the lists change.
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// TextView is cached in a new holder. Otherwise the holder is taken back from the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(channelFragment.activity).inflate(
					R.layout.select_channel_list_child_item_v1, null);
			holder = new ChildViewHolder(this);
			holder.channelNameView = (TextView) convertView
					.findViewById(R.id.textViewChannel);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.channelNameView.setText(channelFragment.children.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return channelFragment.children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes children has an entry for every index of groups; a missing entry throws
		// IndexOutOfBoundsException.
		return channelFragment.children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return channelFragment.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return channelFragment.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(channelFragment.activity).inflate(
					R.layout.select_channel_list_parent_item_v1, null);

			holder = new GroupViewHolder(this);
			holder.stationNameView = (TextView) convertView
					.findViewById(R.id.textViewStation);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.stationNameView.setText(channelFragment.groups.get(groupPosition));
		return convertView;
	}
}
