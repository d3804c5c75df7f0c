/*
 * Forwards a list item click to VoteActivity.onVoteClick with the item's position, so that method
 * receives positions here but view ids from VoteClickListener2.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;

class VoteItemClickListener implements AdapterView.OnItemClickListener {
	final VoteActivity activity;
	VoteItemClickListener(VoteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> opt, View v, int index, long id) {
		activity.onVoteClick(index);
	}
}
