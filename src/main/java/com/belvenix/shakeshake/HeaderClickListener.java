/*
 * Opens the share dialog for the shown user when clicked, passing the name view and user id;
 * clicks before userId is set do nothing.
 */
package com.belvenix.shakeshake;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {

    final MyShowDetailActivity activity;

    HeaderClickListener(MyShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userId != null) {
            activity.showShareDialog(activity.nameView, activity.userId);
        }
    }
}
