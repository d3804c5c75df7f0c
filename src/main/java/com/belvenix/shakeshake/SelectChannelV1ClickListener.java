/*
 * Saves a tapped channel's name and cflag, plus the channel's own logo when non-empty. It then
 * starts SelectChannelV1LoadTask to fetch home-page data for that cflag.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.ExpandableListView;

import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class SelectChannelV1ClickListener implements ExpandableListView.OnChildClickListener {
    final SelectChannelActivity_V1 activity;

    SelectChannelV1ClickListener(SelectChannelActivity_V1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        AppPrefs.setChannel(activity, activity.childNames.get(groupPosition).get(childPosition));
        AppPrefs.setCflag(activity, HttpApi.channelInfo.data[groupPosition].child[childPosition].cflag);
        // Unlike the non-V1 listener, the picture comes from the child channel's logo rather than
        // the group's pic. A null or empty logo keeps the previously saved picture.
        if (HttpApi.channelInfo.data[groupPosition].child[childPosition].logo != null && !"".equals(HttpApi.channelInfo.data[groupPosition].child[childPosition].logo)) {
        	AppPrefs.setPic(activity, HttpApi.channelInfo.data[groupPosition].child[childPosition].logo);
        }
        new SelectChannelV1LoadTask(activity).execute();
        return false;
    }

}
