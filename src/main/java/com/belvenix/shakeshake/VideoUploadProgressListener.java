/*
 * Turns bytes written by the video multipart body into a whole percentage of the task's
 * contentLength; for example, 300 of 1200 bytes reports 25.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class VideoUploadProgressListener implements ByteCountListener {
	
	final VideoUploadTask task;
	
	VideoUploadProgressListener(VideoUploadTask task) {
		this.task = task;
	}
	
	public void onBytesWritten(long count) {
		task.reportProgress(new Integer[] { (int) (
				(((float)count) / task.contentLength) * 100) });
	}
	
}
