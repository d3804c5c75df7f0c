/*
 * Dialog button handler that opens the video source chooser on the UGCActivity_V1 screen; it does
 * not dismiss the current dialog itself.
 */
package com.belvenix.shakeshake;

import android.content.DialogInterface;

class UgcV1ShowVideoSourceListener implements DialogInterface.OnClickListener {
	final UGCActivity_V1 activity;

	UgcV1ShowVideoSourceListener(UGCActivity_V1 uGCActivity_V1) {
		activity = uGCActivity_V1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 切换为视频添加模式
		activity.showVideoSourceDialog();
	}
}
