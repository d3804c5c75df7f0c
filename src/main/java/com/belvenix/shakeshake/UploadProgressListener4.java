/*
 * Turns byte counts from the multipart entity into a percentage of task.totalLength and hands it
 * to reportProgress.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class UploadProgressListener4 implements ByteCountListener {

	final UploadAvatarTask task;

	UploadProgressListener4(UploadAvatarTask a1) {
		task = a1;
	}

	@Override
	public void onBytesWritten(long bytesWritten) {
		// Float division keeps the fraction; for example, 25,000 of 100,000 bytes gives 25, where
		// integer division would give 0.
		int progress = (int) ((float) bytesWritten / task.totalLength * 100f);
		task.reportProgress(progress);
	}
}
