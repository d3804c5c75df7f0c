package com.belvenix.shakeshake;

import android.view.View;
import android.view.View.OnClickListener;

class VideoDetailActionListener implements OnClickListener {
	final MyVideoDetailActivity activity;
	VideoDetailActionListener(MyVideoDetailActivity a) {
		activity = a;
	}
	@Override
	public void onClick(View v) {
		// Does nothing until authorUid is set. The menu is anchored to the name view.
		if (activity.authorUid != null) {
			activity.showShareMenu(activity.nameView, activity.authorUid);
		}
	}
}
