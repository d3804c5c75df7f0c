package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class BaomingSubmitProgressListener implements ByteCountListener
{
	final BaomingSubmitTask task;

	BaomingSubmitProgressListener(BaomingSubmitTask task) { this.task = task; }

	@Override
	public void onBytesWritten(long byteCount) 
	{
		// calculate how many percent have been uploaded
		int percentage = (int) (byteCount / (float) task.contentLength * 100);

		// call the progress listener that it was updated.
		task.reportProgress(new Integer(percentage));
	}
}
