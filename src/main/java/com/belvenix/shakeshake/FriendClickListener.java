/*
 * Click handler for friend rows: it reads the row position from the clicked view's tag, which must
 * be an Integer, and runs a new AddFriendTask with it.
 */
package com.belvenix.shakeshake;

import android.view.View;

class FriendClickListener implements View.OnClickListener {
	final AddFriends activity;

	FriendClickListener(AddFriends activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		new AddFriendTask(activity).execute(position);
	}
	
}
