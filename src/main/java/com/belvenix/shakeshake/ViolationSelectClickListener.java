/*
 * Toggles the selection of the row whose position is the tapped view's id: tapping the selected
 * row clears it, and tapping any other row selects that row.
 */
package com.belvenix.shakeshake;

import android.view.View;

class ViolationSelectClickListener implements View.OnClickListener {
	final ViolationActivity activity;

	ViolationSelectClickListener(ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.adapter.getSelected()) {
			activity.adapter.setSelected(-1);
		} else {
			activity.adapter.setSelected(v.getId());
		}
		activity.adapter.notifyDataSetChanged();
	}

}
