/*
 * Handles a tap on a row of the show list by copying that row's fields from the activity's items
 * list into intent extras. It then opens the detail screen with a slide transition. The tapped
 * position indexes activity.items directly, so the list and the adapter behind the view must stay
 * in step.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class MyShowItemClickListener implements AdapterView.OnItemClickListener {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyShowListActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyShowItemClickListener(MyShowListActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MyShowDetailActivity_V1.class);
        // Each extra reads activity.items.get(position) again. The position must still be valid at
        // tap time, because a refresh replaces items and a load-more appends to it.
        intent.putExtra("tid", activity.items.get(position).tid);
        intent.putExtra("fid", activity.items.get(position).fid);
        intent.putExtra("message", activity.items.get(position).message);
        intent.putExtra("subject", activity.items.get(position).subject);
        // The detail screen gets one "username" extra. It holds the nickname when present, else
        // the account username; only null is checked, so an empty nickname still wins.
        if (activity.items.get(position).nickname != null) {
            intent.putExtra("username", activity.items.get(position).nickname);
        } else {
            intent.putExtra("username", activity.items.get(position).username);
        }
        intent.putExtra("dateline", activity.items.get(position).dateline);
        intent.putExtra("video", activity.items.get(position).video);
        intent.putExtra("image", activity.items.get(position).image);
        intent.putExtra("uid", activity.items.get(position).uid);
        intent.putExtra("headerimg", activity.items.get(position).headerimg);
        intent.putExtra("likecount", activity.items.get(position).likecount);
        intent.putExtra("commentcount", activity.items.get(position).commentcount);
        activity.startActivity(intent);
        // This is called right after startActivity, so the slide-in and slide-out animations apply
        // to this transition.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
