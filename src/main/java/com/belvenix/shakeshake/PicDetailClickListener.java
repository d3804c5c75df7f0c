/*
 * Opens ShopDetailPicActivity for a clicked picture, passing type "ugc" and the picture string
 * from the clicked view's tag; that tag must be a String, or the cast fails.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

class PicDetailClickListener implements View.OnClickListener{
    final YueCeActivity activity;
	
	PicDetailClickListener(YueCeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopDetailPicActivity.class);
		intent.putExtra("type", "ugc");
		intent.putExtra("pic", (String) v.getTag());
		activity.startActivity(intent);
	}
}
