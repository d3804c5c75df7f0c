/*
 * Converts bytes written by the video upload into a whole percentage of task.contentLength and
 * publishes it; for example, 1500 of 6000 bytes gives 25, truncated by the int cast.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class VideoProgressListener implements ByteCountListener {
	final VideoUploadTask2 task;

	VideoProgressListener(VideoUploadTask2 task) {
		super();
		this.task = task;
	}

	@Override
	public void onBytesWritten(long bytes) {
		task.reportProgress(new Integer[] { (int) ((float) bytes
				/ (float) task.contentLength * (float) 100) });
	}

}
