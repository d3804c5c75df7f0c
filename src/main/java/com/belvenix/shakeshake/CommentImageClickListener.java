/*
 * Opens ShopDetailPicActivity for a tapped comment image, passing type "ugc" and the String held
 * in the clicked view's tag as the pic extra.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

class CommentImageClickListener implements View.OnClickListener {
    final CommentActivity activity;
    CommentImageClickListener (CommentActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
	// 点击图片打开图片详情
	Intent intent = new Intent(activity, ShopDetailPicActivity.class);
	intent.putExtra("type", "ugc");
	intent.putExtra("pic", (String) v.getTag());
	activity.startActivity(intent);
    }

}
