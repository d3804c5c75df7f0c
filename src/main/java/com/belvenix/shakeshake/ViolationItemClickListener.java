/*
 * Opens ViolationAddActivity for the tapped row, passes that plate as a serializable extra and
 * waits for a result with request code 1.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

import java.io.Serializable;

class ViolationItemClickListener implements AdapterView.OnItemClickListener {
	final ViolationActivity activity;

	ViolationItemClickListener(ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ViolationAddActivity.class);
		// The list element must be Serializable, or this cast throws.
		intent.putExtra("violationData", (Serializable) activity.violations.get(position));
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
}
