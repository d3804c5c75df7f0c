/*
 * Handles a reject button tap by running a RejectFriendTask for the row position that
 * MessageListAdapter stored in the button's tag.
 */
package com.belvenix.shakeshake;

import android.view.View;

class MessageRejectClickListener implements View.OnClickListener {
	
	final MyFriendsMessageActivity activity;
	
	MessageRejectClickListener(MyFriendsMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be an Integer position, as set by MessageListAdapter.
		int position = (Integer) v.getTag();
		
		RejectFriendTask task = new RejectFriendTask(activity);
		task.execute(position);
	}

}
