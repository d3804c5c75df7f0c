/*
 * Handles a tap on a channel in the expandable channel list. Tapping the channel that is already
 * saved only re-enables menu touch. Tapping another one saves its name, flag and, when present,
 * its logo to preferences, re-enables menu touch, and sends a reloadChannel broadcast with the
 * channel name and logo 400 ms later.
 */
package com.belvenix.myfragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;

class ChannelClickListener implements ExpandableListView.OnChildClickListener {
	final ChannelFragment channelFragment;
	
	ChannelClickListener(ChannelFragment channelFragment){
		this.channelFragment=channelFragment;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		String savedCflag = AppPrefs.getCflag(channelFragment.activity);
		// Group and child positions index HttpApi.channelInfo and the fragment's children lists
		// the same way, so both must hold the same channels in the same order.
		if (savedCflag!=null && savedCflag.equals(HttpApi.channelInfo.data[groupPosition].child[childPosition].cflag)) {
			((FrameActivity) channelFragment.activity).enableMenuTouch();
		} else {
			AppPrefs.setChannel(channelFragment.activity, channelFragment.children.get(groupPosition).get(childPosition));
			AppPrefs.setCflag(channelFragment.activity, HttpApi.channelInfo.data[groupPosition].child[childPosition].cflag);
			// A null or empty logo leaves the previously saved picture in place.
			if(HttpApi.channelInfo.data[groupPosition].child[childPosition].logo!=null && !"".equals(HttpApi.channelInfo.data[groupPosition].child[childPosition].logo)){
				AppPrefs.setPic(channelFragment.activity, HttpApi.channelInfo.data[groupPosition].child[childPosition].logo);
			}
			((FrameActivity) channelFragment.activity).enableMenuTouch();
			Intent intent = new Intent("reloadChannel");
			intent.putExtra("channelname", channelFragment.children.get(groupPosition).get(childPosition));
			intent.putExtra("channelpic", HttpApi.channelInfo.data[groupPosition].child[childPosition].logo);
			// The broadcast runs 400 ms later through a Handler bound to the current thread's
			// looper.
			new Handler().postDelayed(new SendChannelBroadcast(this, intent), 400);
		}
		return false;
	}
	
}
