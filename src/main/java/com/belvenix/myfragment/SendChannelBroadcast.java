package com.belvenix.myfragment;

import android.content.Intent;

/**
 * Sends the "reloadChannel" broadcast once the channel menu has closed, so that the home tab reloads for the new channel.
 */
class SendChannelBroadcast implements Runnable {
	final ChannelClickListener listener;
	private final Intent intent;

	SendChannelBroadcast(ChannelClickListener listener, Intent intent) {
		this.listener = listener;
		this.intent = intent;
	}

	@Override
	public void run() {
		listener.channelFragment.activity.sendBroadcast(intent);
	}
}
