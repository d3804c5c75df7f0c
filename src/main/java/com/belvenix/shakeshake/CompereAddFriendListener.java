package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.action.ActionItem;
import com.belvenix.action.ActionListener;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class CompereAddFriendListener implements ActionListener {
    final CompereTieDetailActivity activity;

    CompereAddFriendListener(CompereTieDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onAction(ActionItem actionItem, int position) {
        if (position == 0) {
            if (AppPrefs.getLoginState(activity) < 0) {
                // not logged in
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                // send a friend request to the selected user
                AddFriendTask2 task = new AddFriendTask2(activity);
                task.execute((String) actionItem.getValue());// uid
            }
        }
    }

}
