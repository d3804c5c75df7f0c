/*
 * Opens the full-screen picture screen for a tapped image, taking the picture address from the
 * tapped view's tag. Views using this listener must carry their url as a String tag, as the detail
 * load task sets on its thumbnails. Any other tag type fails the cast.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

class MyUGCPicClickListener implements View.OnClickListener {

    // ============================================================================================
    // Fields
    // ============================================================================================

    private final MyUGCDetailActivity activity;

    // ============================================================================================
    // Constructors
    // ============================================================================================

    MyUGCPicClickListener(MyUGCDetailActivity activity) {
        this.activity = activity;
    }

    // ============================================================================================
    // Overrides
    // ============================================================================================

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShopDetailPicActivity.class);
        // The type extra is fixed to "shop" for every picture opened from here, whatever screen it
        // came from.
        intent.putExtra("type", "shop");
        intent.putExtra("pic", (String) v.getTag());
        activity.startActivity(intent);
    }
}
