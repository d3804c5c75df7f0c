/*
 * Opens the full-size picture screen for a tapped user picture, passing type ugc and the tapped
 * view's tag as the picture to show.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

class UgcPicClickListener2 implements View.OnClickListener {
	
	final AgainstSwindleActivity_V1 activity;
	
	UgcPicClickListener2(AgainstSwindleActivity_V1 activity) {
		this.activity = activity;
	}	
	
	public void onClick(View v) {
		Intent i = new Intent(activity, ShopDetailPicActivity.class);
		i.putExtra("type", "ugc");
		i.putExtra("pic", (String) v.getTag());
		activity.startActivity(i);
	}
}
