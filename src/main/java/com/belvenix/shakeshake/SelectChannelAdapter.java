/*
 * Feeds an expandable list of channel groups and their channels, reading names from the activity's
 * groupNames and childNames lists and per-group pictures from HttpApi.channelInfo.data. Group rows
 * show an optional picture and the group name. They also show a right or down arrow chosen from
 * the activity's groupExpanded array, which the expand and collapse listeners keep current. Rows
 * are reused through holder objects kept in each view's tag.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.HttpApi;

public class SelectChannelAdapter extends BaseExpandableListAdapter {
    final SelectChannelActivity activity;

    public SelectChannelAdapter(SelectChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return activity.childNames.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child gets id 0. Because hasStableIds reports false, the list does not rely on
        // these ids.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ChannelChildHolder holder = null;
        // A fresh row is inflated and its views are looked up once. A recycled row brings its
        // holder back from the tag, which assumes every recycled child view came from this method.
        if (convertView == null) {
            convertView = activity.inflater.inflate(
                    R.layout.select_channel_list_child_item, null);
            holder = new ChannelChildHolder(this);
            holder.label = (TextView) convertView
                    .findViewById(R.id.textViewChannel);
            convertView.setTag(holder);
        } else {
            holder = (ChannelChildHolder) convertView.getTag();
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
        ChannelGroupHolder holder = null;
        if (convertView == null) {
            convertView = activity.inflater.inflate(
                    R.layout.select_channel_list_parent_item, null);
            holder = new ChannelGroupHolder(this);
            holder.stationName = (TextView) convertView
                    .findViewById(R.id.textViewStation);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.imageViewIcon);
            holder.tagIcon = (ImageView) convertView
                    .findViewById(R.id.imageViewTag);
            convertView.setTag(holder);
        } else {
            holder = (ChannelGroupHolder) convertView.getTag();
        }
        
        // groupPosition indexes both groupNames and channelInfo.data, so both must list groups in
        // the same order. A null or empty pic hides the icon with INVISIBLE, which keeps the space
        // the icon takes in the row.
        if (HttpApi.channelInfo.data[groupPosition].pic != null && !"".equals(HttpApi.channelInfo.data[groupPosition].pic)) {
            activity.repository.showImageWithPlaceholder(HttpApi.channelInfo.data[groupPosition].pic, holder.icon, false);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
        	holder.icon.setVisibility(View.INVISIBLE);
        }
        

        holder.stationName.setText(activity.groupNames.get(groupPosition));
        // A value of 0 means collapsed and shows the right arrow. Any other value, such as the 1
        // written on expand, shows the down arrow.
        if (activity.groupExpanded[groupPosition] == 0) {
            holder.tagIcon.setImageResource(R.drawable.list_indecator_right);
        } else {
            holder.tagIcon.setImageResource(R.drawable.list_indecator_down);
        }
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
