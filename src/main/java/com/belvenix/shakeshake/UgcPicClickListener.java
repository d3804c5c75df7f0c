package com.belvenix.shakeshake;

import android.content.Intent;
import android.view.View;

/**
 * Opens ShopDetailPicActivity in "ugc" mode to show the picture whose string is stored as the
 * tapped view's tag.
 */
class UgcPicClickListener implements View.OnClickListener {

	final AgainstSwindleActivity activity;
	
	UgcPicClickListener(AgainstSwindleActivity swindleActivity) {
		activity = swindleActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				activity,
				ShopDetailPicActivity.class);
		intent.putExtra("type", "ugc");
		intent.putExtra("pic", (String) v.getTag());
		activity.startActivity(intent);
	}

}
