/*
 * Opens a web view with the tapped program's link_content URL and a fixed title, sliding in from
 * the right.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class GoldenProgramItemClickListener implements AdapterView.OnItemClickListener {
    final GoldenProgramActivity activity;

    GoldenProgramItemClickListener(GoldenProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The loading footer is added as not selectable, so taps on it never reach this listener
        // and position indexes programs directly.
        intent.putExtra("url", activity.programs.get(position).link_content);
        intent.putExtra("title", "黄金剧场简介");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
