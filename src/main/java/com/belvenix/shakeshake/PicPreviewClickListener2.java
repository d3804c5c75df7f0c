/*
 * Opens ShopDetailPicActivity in "ugc" mode, passing the tapped view's tag as the pic extra.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

class PicPreviewClickListener2 implements View.OnClickListener {
    final CommentActivity_V1 activity;

    PicPreviewClickListener2(CommentActivity_V1 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View oView) {
        Intent intent = new Intent(activity, ShopDetailPicActivity.class);
        intent.putExtra("type", "ugc");
        // The tag must be a String, or this cast throws.
        intent.putExtra("pic", (String)oView.getTag());
        activity.startActivity(intent);
    }

}
