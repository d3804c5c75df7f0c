/*
 * Opens the next screen for a tapped row of the host detail list. An item whose isforum is 0 opens
 * the thread detail screen with fid, tid and showauthor 0. Any other value opens the thread list
 * screen with fid and the item's title.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class CompereDetailItemClickListener implements AdapterView.OnItemClickListener {
    final CompereDetailActivity activity;

    CompereDetailItemClickListener(CompereDetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 - 1 is the index into activity.items, so list position 1 maps to the first item and
        // position 0 gives index -1.
        if (activity.items.get(arg2 - 1).isforum == 0) {
            // a thread: open its detail
            Intent intent = new Intent(activity, CompereTieDetailActivity_V1.class);
            intent.putExtra("fid", activity.compereId);
            intent.putExtra("tid", activity.items.get(arg2 - 1).tid);
            intent.putExtra("showauthor", 0);
            activity.startActivity(intent);
            // Both branches use the same push-right-in, push-left-out transition.
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else {
            // a forum: open its thread list
            Intent intent = new Intent(activity, CompereTieListActivity.class);
            intent.putExtra("fid", activity.compereId);
            intent.putExtra("title", activity.items.get(arg2 - 1).title);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

}
