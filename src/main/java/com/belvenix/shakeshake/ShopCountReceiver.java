/*
 * Updates the number of one goods entry in ShopActivity from a broadcast, then refreshes the list.
 */
package com.belvenix.shakeshake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopCountReceiver extends BroadcastReceiver {
	final ShopActivity activity;

	ShopCountReceiver(ShopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int index = intent.getIntExtra("index", 0);
		String num = intent.getStringExtra("totalnum");
		// A broadcast without totalnum changes nothing. A missing index defaults to 0.
		if (num != null) {
			activity.goods.get(index).number = num;
			activity.goodsAdapter.notifyDataSetChanged();
		}
	}
}
