/*
 * Starts a radio live stream for the tapped view, using its view id as the index into the
 * activity's parallel radio arrays.
 */
package com.belvenix.shakeshake;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 更多广播直播点击
 * @ClassName: MoreLiveRadioClickListener 
 */
  class MoreLiveRadioClickListener implements OnClickListener {
	final  MoreLiveActivity activity;

	MoreLiveRadioClickListener(MoreLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Log.i("MoreLiveActivity", "onRadioClickListener == id ==" + id);

		// The slots follow the order LiveUrlTask reads: request token, name, type, extra.
		java.lang.Object[] object = new java.lang.Object[4];
		object[0] = activity.buildRequestParam(activity.categoryKeysExtra[id]);
		object[1] = activity.radioNames[id];
		object[2] = "RADIO";
		object[3] = activity.radioIds[id];
		new LiveUrlTask(activity).execute(object);
	}

}
