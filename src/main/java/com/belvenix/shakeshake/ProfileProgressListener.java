/*
 * Converts bytes written by the profile upload into a whole percentage of task.contentLength and
 * publishes it; for example, 512 of 2048 bytes gives 25, truncated by the int cast.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class ProfileProgressListener implements ByteCountListener {
	final PostProfileTask task;

	ProfileProgressListener(PostProfileTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onBytesWritten(long bytes) {
		task.reportProgress(new Integer[] { (int) ((float) bytes
				/ (float) task.contentLength * (float) 100) });
	}

}
