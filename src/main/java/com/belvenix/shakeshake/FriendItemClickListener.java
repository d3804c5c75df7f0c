/*
 * Opens the chat screen for the tapped friend with a slide animation. The title extra is the
 * friend's nickname when it is non-null and otherwise fusername. The fid extra is the friend's
 * fuid.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyFriendsActivity activity;
	
	FriendItemClickListener(MyFriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ChatActivity.class);
		if (activity.items.get(position).nickname != null) {
			intent.putExtra("title", activity.items.get(position).nickname);
		} else {
			intent.putExtra("title", activity.items.get(position).fusername);
		}
		
		intent.putExtra("fid", activity.items.get(position).fuid);
		activity.startActivity(intent);
		// Called right after startActivity so that the animation applies to this transition.
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

}
