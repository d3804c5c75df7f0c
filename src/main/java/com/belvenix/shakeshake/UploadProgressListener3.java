/*
 * Turns the video upload's written byte count into a whole percentage for the progress dialog.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ByteCountListener;

class UploadProgressListener3 implements ByteCountListener {
    final VideoUploadTask5 task;
    
    UploadProgressListener3(VideoUploadTask5 task) {
        this.task = task;
    }
    
    @Override
    public void onBytesWritten(long writtenBytes) {
        // For example, 3000 bytes of a totalLength of 12000 gives 25; 100 makes the dialog change
        // its message.
        float p = ((float)writtenBytes / task.totalLength ) * 100;
        task.reportProgress((int) p);
    }

}
