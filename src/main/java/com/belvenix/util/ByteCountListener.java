/*
 * Callback that receives the running total of bytes written so far.
 */
package com.belvenix.util;

public interface ByteCountListener {
    void onBytesWritten(long totalWritten);
}
