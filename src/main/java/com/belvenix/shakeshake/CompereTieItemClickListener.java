/*
 * Opens the commenter's profile when a comment row is tapped, using the uid stored as the tag of
 * that row's name view.
 */
package com.belvenix.shakeshake;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvenix.shakewatchhnjs.R;

class CompereTieItemClickListener implements AdapterView.OnItemClickListener {
    final CompereTieDetailActivity activity;

    CompereTieItemClickListener(CompereTieDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView nameView = (TextView) view.findViewById(R.id.textViewName);
        // The row's name view must carry the commenter's uid as a String tag, or the cast throws.
        activity.openUserProfile(nameView, (String) nameView.getTag());
    }

}
