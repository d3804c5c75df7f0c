/*
 * Turns bytes written into a whole percentage and posts it through the task to the progress
 * dialog; for example, 25000 of 100000 bytes gives 25.
 */
package com.belvenix.myfragment;

import com.belvenix.util.ByteCountListener;

class UploadProgressListener implements ByteCountListener {
	final AvatarUploadTask task;
	
	UploadProgressListener(AvatarUploadTask task){
		this.task=task;
	}
	
	@Override
	public void onBytesWritten(long worked) {
		int progress = (int) (((float) worked / task.contentLength) * 100);
		task.postProgress(progress);
	}
	
}
