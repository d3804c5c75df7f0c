/*
 * A FilterOutputStream that forwards each write to the wrapped stream and then reports the
 * cumulative byte count to the listener, which must not be null. The array override passes the
 * whole slice in one call instead of the inherited per-byte loop. The count grows only after
 * out.write returns, so a write that throws is not counted.
 */
package com.belvenix.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {

    private final ByteCountListener listener;
    private long written;

    public CountingOutputStream(OutputStream out, ByteCountListener listener) {
        super(out);
        this.listener = listener;
        written = 0;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        written += 1;
        listener.onBytesWritten(written);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        written += length;
        listener.onBytesWritten(written);
    }
}
