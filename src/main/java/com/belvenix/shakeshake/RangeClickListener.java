/*
 * Handles a choice in the range popup. A different choice copies its text and 1-based tag into
 * nearView and reloads coupons for that range. Choosing the current range reloads nothing, and the
 * popup closes in both cases.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.TextView;

class RangeClickListener implements View.OnClickListener {

	final MyLocationActivity activity;
	
	RangeClickListener(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final int tag = ((Integer)activity.nearView.getTag()).intValue();
		final int newTag = ((Integer)v.getTag()).intValue();
		if (tag != newTag) {
			activity.nearView.setText(((TextView)v).getText());
			activity.nearView.setTag(Integer.valueOf(newTag));
			new CouponLoadTask(activity).execute();
		}
		activity.rangePopup.dismiss();
		
	}
	
}
