/*
 * Handles a tap in a ShareDialog action list on the thread detail screen. Only position 0 acts: it
 * either sends a logged-out user to LoginActivity or starts an AddFriendTask2 for the uid held in
 * the dialog's tag, and all other positions are ignored.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ActionListener;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class CompereAddFriendListener implements ActionListener {
    final CompereTieDetailActivity activity;

    CompereAddFriendListener(CompereTieDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onItemClick(ShareDialog actionItem, int position) {
        if (position == 0) {
            // A negative login state means logged out; zero or more is the uid that AddFriendTask2
            // sends to the server.
            if (AppPrefs.getLoginState(activity) < 0) {
                // not logged in
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                // send a friend request to the selected user
                AddFriendTask2 task = new AddFriendTask2(activity);
                // The dialog's tag must hold the target uid as a String, or the cast throws.
                task.execute((String) actionItem.getTag());// uid
            }
        }
    }

}
