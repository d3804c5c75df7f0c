/*
 * Converts bytes written by the video upload entity into a whole percentage of the task's
 * contentLength, e.g. 300 of 1200 gives 25.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class VideoUploadProgressListener3 implements ByteCountListener {

	final VideoUploadTask4 task;

	VideoUploadProgressListener3(VideoUploadTask4 t) {
		this.task = t;
	}

	@Override
	public void onBytesWritten(long count) {
		task.reportProgress((int) ((count / (float) task.contentLength) * 100f));
	}
}
