package com.belvenix.util;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/** A multipart body that reports the bytes written so far to its listener. */
public class ProgressMultipartEntity extends MultipartEntity {

	private final ByteCountListener listener;

	public ProgressMultipartEntity(ByteCountListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		super.writeTo(new CountingOutputStream(out, listener));
	}
}
