/*
 * Saves a tapped channel's name, its cflag and, when non-empty, its group's picture to
 * preferences. It then starts a load task that fetches home-page data for the new cflag.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.ExpandableListView;

import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class SelectChannelClickListener implements ExpandableListView.OnChildClickListener {
    final SelectChannelActivity activity;

    SelectChannelClickListener(SelectChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        AppPrefs.setChannel(activity, activity.childNames.get(groupPosition).get(childPosition));
        AppPrefs.setCflag(activity, HttpApi.channelInfo.data[groupPosition].child[childPosition].cflag);
        if (HttpApi.channelInfo.data[groupPosition].pic != null && !"".equals(HttpApi.channelInfo.data[groupPosition].pic)) {
        	AppPrefs.setPic(activity, HttpApi.channelInfo.data[groupPosition].pic);
        }
        // The load task reads the cflag back from preferences, so it must be started after
        // setCflag has run.
        new SelectChannelLoadTask(activity).execute();
        return false;
    }

}
