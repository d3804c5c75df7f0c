/*
 * Handles taps on the order list rows by doing nothing, so tapping an order has no effect.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;

class MyGrouponItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final GrouponMyActivity activity;

	MyGrouponItemClickListener(GrouponMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
