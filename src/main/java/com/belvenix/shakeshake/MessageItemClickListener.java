/*
 * Opens the detail screen for a tapped row of the two-row message list. Row 0 starts
 * MySystemMessageActivity, row 1 starts MyFriendsMessageActivity, and any other position does
 * nothing. This row order matches MyMessageAdapter's fixed positions.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyMessageActivity activity;
	
	MessageItemClickListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(activity, MySystemMessageActivity.class);
			activity.startActivity(intent);
			// The transition must follow startActivity directly to apply to this launch.
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
		else if (position == 1) {
			Intent intent = new Intent(activity, MyFriendsMessageActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

}
