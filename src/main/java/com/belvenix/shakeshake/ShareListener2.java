/*
 * Handles the share dialog's first item. It sends a friend request for the user stored in the
 * dialog's tag, or sends the user to log in first.
 */
package com.belvenix.shakeshake;

import android.content.Intent;

import com.belvenix.popup.ShareDialog;
import com.belvenix.popup.ActionListener;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.AppPrefs;

class ShareListener2 implements ActionListener{

    final MyShowDetailActivity activity;

    ShareListener2(MyShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ShareDialog item, int position) {
        // Other positions are ignored.
        if (position == 0) {
            // A negative login state means no user is signed in.
            if (AppPrefs.getLoginState(activity) < 0) {
                // 尚未登录时，跳转登录界面
                Intent intent = new Intent(activity,
                        LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(
                        R.anim.push_right_in, R.anim.push_left_out);
            } else {
                // The tag must be a String uid; AddFriendTask5 reads it as its first argument.
                new AddFriendTask5(activity).execute((String) item
                        .getTag());
            }
        }
    }
}
