/*
 * Supplies an expandable channel list for SelectChannelActivity_V1 from its groupNames and
 * childNames lists, using the v1 row layouts. Group rows show only the group name, with no picture
 * or expand indicator, so groupExpanded is not read here. Each row's views are looked up once and
 * kept in a holder on the view's tag.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

public class SelectChannelV1Adapter extends BaseExpandableListAdapter {
    final SelectChannelActivity_V1 activity;

    public SelectChannelV1Adapter(SelectChannelActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return activity.childNames.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All children share id 0, and hasStableIds reports false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ChannelV1ChildHolder holder = null;
        // Only a null convertView is inflated. Otherwise the holder stored in its tag is reused,
        // which assumes every recycled child view came from this same method.
        if (convertView == null) {
            convertView = activity.inflater.inflate(
                    R.layout.select_channel_list_child_item_v1, null);
            holder = new ChannelV1ChildHolder(this);
            holder.label = (TextView) convertView
                    .findViewById(R.id.textViewChannel);
            convertView.setTag(holder);
        } else {
            holder = (ChannelV1ChildHolder) convertView.getTag();
        }
        holder.label.setText(activity.childNames.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childNames must hold one inner list per group in groupNames, in the same order.
        return activity.childNames.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return activity.groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        ChannelV1GroupHolder holder = null;
        if (convertView == null) {
            convertView = activity.inflater.inflate(
                    R.layout.select_channel_list_parent_item_v1, null);
            holder = new ChannelV1GroupHolder(this);
            holder.label = (TextView) convertView
                    .findViewById(R.id.textViewStation);
            convertView.setTag(holder);
        } else {
            holder = (ChannelV1GroupHolder) convertView.getTag();
        }
        // The group name comes straight from groupNames at the same position.
        holder.label.setText(activity.groupNames.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
