/*
 * Wraps a stream and passes every call through to it, keeping in bytesRead a count of the bytes
 * the read calls deliver.
 */
package com.mob.tools.http;

import java.io.IOException;
import java.io.InputStream;

import android.support.v4.app.listener.ProgressListener;

public final class CountingInputStream extends InputStream {
	
	private long bytesRead;
	private InputStream stream;
	private ProgressListener listener;
	
	public CountingInputStream(InputStream stream) {
		this.stream = stream;
	}
	
	/** 设置进度记录监听器 */
	public final void setListener(ProgressListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final int available() throws IOException {
		return this.stream.available();
	}

	@Override
	public final void close() throws IOException {
		this.stream.close();
	}
	
	@Override
	public final void mark(int readlimit) {
		this.stream.mark(readlimit);;
	}
	
	@Override
	public final boolean markSupported() {
		return this.stream.markSupported();
	}
	
	@Override
	public final int read() throws IOException {
		int read = this.stream.read();
		// -1 marks end of stream, so only real bytes are counted.
		if (read >= 0) {
			bytesRead++;
		}
		return read;
	}
	
	@Override
	public final int read(byte[] b, int off, int len) throws IOException {
		int read = this.stream.read(b, off, len);
		// Reads returning 0 or -1 leave the count unchanged.
		if (read > 0) {
			bytesRead += read;
		}
		return read;
	}
	
	@Override
	public final synchronized void reset() throws IOException {
		this.stream.reset();
		// The count restarts at zero after reset, not at its value when mark was called.
		bytesRead = 0;
	}
	
	@Override
	public final long skip(long n) throws IOException {
		// Skipped bytes are not added to bytesRead.
		return this.stream.skip(n);
	}
}
