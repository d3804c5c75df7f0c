/*
 * Maps the share dialog's choice index to a platform key and starts ShareEventTask with it.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ShareChoiceListener implements OnClickListener {

	final JoinDetailActivity activity;
	
	ShareChoiceListener(final JoinDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == 0) { // 微信
			new ShareEventTask(activity).execute("weixin");
		} else if(which == 1) { // 微博
			new ShareEventTask(activity).execute("sina");
		} else if(which == 2) { // QQ
			new ShareEventTask(activity).execute("QQ");
		}
	}

}
