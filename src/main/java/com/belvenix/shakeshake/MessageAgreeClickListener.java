/*
 * Handles an agree button tap by running an AgreeFriendTask for the row position that
 * MessageListAdapter stored in the button's tag.
 */
package com.belvenix.shakeshake;

import android.view.View;

class MessageAgreeClickListener implements View.OnClickListener {
	
	final MyFriendsMessageActivity activity;
	
	MessageAgreeClickListener(MyFriendsMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be an Integer position, because MessageListAdapter sets it with
		// setTag(position).
		int position = (Integer) v.getTag();
		
		AgreeFriendTask task = new AgreeFriendTask(activity);
		task.execute(position);
	}

}
