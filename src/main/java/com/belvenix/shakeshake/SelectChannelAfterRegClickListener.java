/*
 * Handles a tap on a channel during the after-registration flow, then moves on to the success
 * screen with the password, message, username and login type the activity holds. If the tapped
 * channel's cflag matches the saved one, it goes straight on. Otherwise it saves the channel name,
 * the cflag and any non-empty group picture, then broadcasts a reloadChannel intent carrying the
 * name and picture. In both branches the current activity is finished.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class SelectChannelAfterRegClickListener implements ExpandableListView.OnChildClickListener {
    final SelectChannelAfterRegActivity activity;

    SelectChannelAfterRegClickListener(SelectChannelAfterRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
    	// A null saved cflag never matches, so a first choice always takes the saving branch.
    	String cflag = AppPrefs.getCflag(activity);
    	// Same channel as the saved one: go on without storing or broadcasting it again
    	if (cflag != null && cflag.equals(HttpApi.channelInfo.data[groupPosition].child[childPosition].cflag)) {
    		Intent intent = new Intent(activity, CheckSucceedActivity.class);
    		intent.putExtra("pwd", activity.password);
    		intent.putExtra("message", activity.message);
    		intent.putExtra("username",	activity.username);
    		intent.putExtra("type", activity.loginType);
    		activity.startActivity(intent);
	        activity.finish();
	        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    	} else {
            AppPrefs.setChannel(activity, activity.childNames.get(groupPosition).get(childPosition));
            AppPrefs.setCflag(activity, HttpApi.channelInfo.data[groupPosition].child[childPosition].cflag);
            // A null or empty group picture leaves the saved picture unchanged, yet the broadcast
            // below still carries the raw value.
            if (HttpApi.channelInfo.data[groupPosition].pic != null && !"".equals(HttpApi.channelInfo.data[groupPosition].pic)) {
            	AppPrefs.setPic(activity, HttpApi.channelInfo.data[groupPosition].pic);
            }
            Intent intentReload = new Intent("reloadChannel");
            intentReload.putExtra("channelname", activity.childNames.get(groupPosition).get(childPosition));
            intentReload.putExtra("channelpic", HttpApi.channelInfo.data[groupPosition].pic);
            activity.sendBroadcast(intentReload);
			Intent intent = new Intent(activity, CheckSucceedActivity.class);
			intent.putExtra("pwd", activity.password);
			intent.putExtra("message", activity.message);
			intent.putExtra("username",	activity.username);
			intent.putExtra("type", activity.loginType);
	        activity.startActivity(intent);
	        activity.finish();
	        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    	}
        // Returns false, reporting the click as not handled to the ExpandableListView.
        return false;
    }

}
