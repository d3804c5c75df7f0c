/*
 * Opens ShopDetailPicActivity for a tapped picture, passing the view's String tag as the "pic"
 * extra and "ugc" as the type.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

class PicShowListener implements View.OnClickListener {
	final BaomingActivity_V1 activity;

	PicShowListener(BaomingActivity_V1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopDetailPicActivity.class);
		intent.putExtra("type", "ugc");
		String pic = (String)v.getTag();
		intent.putExtra("pic", pic);
		activity.startActivity(intent);
	}

}
