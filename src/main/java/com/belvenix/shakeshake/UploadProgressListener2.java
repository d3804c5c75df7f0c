/*
 * Turns bytes written into a percentage of the task's totalLength and publishes it. For example,
 * 250000 of 1000000 bytes gives 25.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class UploadProgressListener2 implements
ByteCountListener {
	final UploadUGCTask uploadTask;

	UploadProgressListener2(UploadUGCTask task) {
		this.uploadTask = task;
	}

	@Override
	public void onBytesWritten(long bytesWritten) {
		uploadTask.postProgress((int) (((float) bytesWritten / uploadTask.totalLength) * 100));
	}
}
