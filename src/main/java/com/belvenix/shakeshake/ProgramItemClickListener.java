/*
 * Opens the link_content of a tapped program row in WebViewActivity with a fixed title. Unlike
 * ProgramGiftClickListener, it takes the index from the list position passed to onItemClick
 * instead of from a button id.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvenix.shakewatchhnjs.R;

class ProgramItemClickListener implements AdapterView.OnItemClickListener{
    final ProgramActivity activity;
    ProgramItemClickListener(ProgramActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        Intent it = new Intent(activity, WebViewActivity.class);
        it.putExtra("url", activity.programList.get(position).link_content);
        it.putExtra("title", "节目简介");
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

}
