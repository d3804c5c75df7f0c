/*
 * Turns the bytes written so far into a whole percentage of the task's totalLength and hands it to
 * the task to publish. For example, 250000 of 1000000 bytes gives 25.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

	class UploadProgressListener
    implements ByteCountListener
{

	final SignUpTask task;

	
	@Override
	public void onBytesWritten(long l)
	{
		int i = (int)((float) l / this.task.totalLength * 100F);
		task.reportProgress(new Integer[] {
				Integer.valueOf(i)
			});
	}

	UploadProgressListener(SignUpTask paramSignUpTask)
	{
        task = paramSignUpTask;
	}
}
