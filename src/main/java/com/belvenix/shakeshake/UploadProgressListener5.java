/*
 * Converts the byte count written by the upload into a whole percentage of the task's
 * contentLength; for example, 250 of 1000 bytes gives 25.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class UploadProgressListener5 implements ByteCountListener {

	final UploadUgcTask task;

	UploadProgressListener5(UploadUgcTask uploadUGCTask) {
		task = uploadUGCTask;
	}

	@Override
	public void onBytesWritten(long bytesWritten) {
		// 更新进度
		task.reportProgress((int) (((float) bytesWritten / (float) task.contentLength) * 100));
	}
}
