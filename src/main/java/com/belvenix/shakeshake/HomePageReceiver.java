/*
 * Reloads the home page data without forcing a refresh each time a broadcast it is registered for
 * arrives.
 */
package com.belvenix.shakeshake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomePageReceiver extends BroadcastReceiver {

	final HomePageActivity activity;

	HomePageReceiver(HomePageActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new LoadHomePageTask(activity).execute(false);
	}

}
