/*
 * Converts bytes written by the upload entity into a whole percentage of the task's contentLength.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class RegisterProgressListener implements ByteCountListener {

	final RegisterTask task;

	RegisterProgressListener(RegisterTask t) {
		this.task = t;
	}

	@Override
	public void onBytesWritten(long count) {
		// E.g. 512 of 2048 bytes reports 25.
		task.reportProgress((int) ((count / (float) task.contentLength) * 100f));
	}
	
}
