/*
 * Handles a tap in a share popup. Position 0 does one of two things: if the login state is below
 * zero, it opens the login screen with a slide transition; otherwise it starts AddFriendTask4 with
 * the popup's tag as the friend uid.
 */
package com.belvenix.shakeshake;

import android.app.Activity;
import android.content.Intent;

import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ActionListener;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class AddFriendClickListener implements ActionListener {
	final Activity activity;
	
	AddFriendClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onItemClick(ShareDialog item, int position) {

        switch (position) {
        case 0:
            // A negative login state is treated as logged out. The same stored value is sent as
            // the uid by AddFriendTask4, and any other position does nothing.
            if (AppPrefs.getLoginState(activity) < 0) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
            } else {
    			new AddFriendTask4(activity).execute((String)item.getTag());
            }
            break;
        }
    }
}
