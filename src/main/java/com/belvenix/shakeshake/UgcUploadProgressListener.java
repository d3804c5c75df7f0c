/*
 * Turns bytes written by the multipart body into a whole percentage of the task's contentLength;
 * for example, 512 of 2048 bytes reports 25.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class UgcUploadProgressListener implements ByteCountListener {
	
	final UgcUploadTask task;
	
	UgcUploadProgressListener(UgcUploadTask task) {
		this.task = task;
	}

	@Override
	public void onBytesWritten(long count) {
		task.reportProgress(new Integer[] { (int) (
				(((float)count) / task.contentLength) * 100) });
	}
	
}
