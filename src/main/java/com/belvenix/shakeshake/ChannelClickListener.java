/*
 * Starts fetching a live stream for a tapped channel entry, finding the entry in the activity's
 * channel groups through the view's tag.
 */
package com.belvenix.shakeshake;

import android.util.Log;
import android.view.View;

class ChannelClickListener implements View.OnClickListener {

	final HometownChannelActivity activity;

	ChannelClickListener(HometownChannelActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// The tag has the form group#item. For example, 2#5 selects entry 5 of group 2, whose url,
		// tag and label go to FetchStreamUrlTask with type TV.
		String[] nums = tag.split("#");
		int groupNo = Integer.valueOf(nums[0]);
		int itemNo = Integer.valueOf(nums[1]);

		Log.i(tag, "onClickListener == tag ==" + tag + "--index[0] = " + nums[0] + "--index[1] = " + nums[1]);
		new FetchStreamUrlTask(activity).execute(MoreLiveActivity.buildRequestParam(activity.channelGroups.get(groupNo).urls[itemNo]),
				activity.channelGroups.get(groupNo).tags[itemNo], "TV", activity.channelGroups.get(groupNo).labels[itemNo]);
	}

}
