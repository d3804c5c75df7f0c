/*
 * Recomputes the chosen spec on the detail screen whenever any spec radio group changes, whichever
 * group or button fired.
 */
package com.belvenix.shakeshake;

import android.widget.RadioGroup;

class SpecCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	
	final GrouponDetailActivity activity;

	SpecCheckedListener(GrouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.refreshSpec();
	}

}
