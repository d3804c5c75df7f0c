/*
 * Opens the link_content of the tapped gift in WebViewActivity with a fixed title. The index into
 * presentList is the button's view id, which PresentHallAdapter sets to the row position.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

import com.belvenix.shakewatchhnjs.R;

/*
 * 礼品商城
 * */
class PresentHallGiftClickListener implements View.OnClickListener {
    final PresentHallActivity activity;

    PresentHallGiftClickListener(PresentHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, WebViewActivity.class);
        it.putExtra("url", activity.presentList.get(v.getId()).link_content);
        it.putExtra("title", "礼品简介");
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
