/*
 * Holds a row's picture and two text views for reuse by the AddFriendsAdapter it keeps as owner.
 */
package com.belvenix.shakeshake;

import android.widget.ImageView;
import android.widget.TextView;

public class CompereListHolder {
    final AddFriendsAdapter owner;
    public ImageView picture;
    public TextView title;
    public TextView info;

    public CompereListHolder(AddFriendsAdapter pAdapter) {
        owner = pAdapter;
    }
}
