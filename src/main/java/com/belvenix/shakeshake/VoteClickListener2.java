/*
 * Forwards a click on any view to VoteActivity.onVoteClick, passing the clicked view's resource
 * id.
 */
package com.belvenix.shakeshake;

import android.view.View;

class VoteClickListener2 implements View.OnClickListener {
	final VoteActivity activity;
	VoteClickListener2(VoteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onVoteClick(v.getId());
	}
}
