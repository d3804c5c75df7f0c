/*
 * Opens the link_content of the program whose button was tapped in WebViewActivity. The index
 * comes from the button id, which ProgramAdapter sets to the row position.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

/*
 * 节目简介
 * */
class ProgramGiftClickListener implements View.OnClickListener {
    final ProgramActivity activity;

    ProgramGiftClickListener(ProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, WebViewActivity.class);
        it.putExtra("url", activity.programList.get(v.getId()).link_content);
        it.putExtra("title", "节目简介");
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
