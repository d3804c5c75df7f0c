/*
 * Turns the multipart entity's written byte count into a whole percentage for the comment upload's
 * progress bar.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class CommentPostProgressListener implements ByteCountListener {
	final CommentPostTask task;

	CommentPostProgressListener(CommentPostTask task) {
		this.task = task;
	}

	@Override
	public void onBytesWritten(long writtenBytes) {
		// For example, 512 bytes written of a totalLength of 2048 gives 25.0, which is cast to 25.
		float p = ((float) writtenBytes / task.totalLength ) * 100;
		task.reportProgress((int) p);
	}

}
