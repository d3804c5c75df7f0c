/*
 * Opens the profile of the shown post's author when the author name is tapped, and does nothing
 * until a detail response with a post has loaded.
 */
package com.belvenix.shakeshake;

import android.view.View;

class CompereTieAuthorClickListener implements View.OnClickListener {
    final CompereTieDetailActivity activity;

    CompereTieAuthorClickListener(CompereTieDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailResponse != null && activity.detailResponse.post != null) {
            // Passes the tapped view along with the author id, the same form
            // CompereTieItemClickListener uses for commenters.
            activity.openUserProfile(v, activity.detailResponse.post.authorid);
        }
    }

}
