/*
 * Reads a list of streams one after another as one stream. index moves to the next stream whenever
 * the current one ends, and -1 comes back only after the last one ends.
 */
package com.mob.tools.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * 
 * 这是一个依次读取多个输入流的组合输入流
 * */
public final class ConcatInputStream extends InputStream {
	private ArrayList<InputStream> streams;
	private int index;

	ConcatInputStream() {
		streams = new ArrayList<InputStream>();
	}

	private boolean isEmpty() {
		// Also true once every stream has been read to its end.
		return streams == null || streams.size() <= 0 || index >= streams.size();
	}
	
	public final void append(InputStream stream) throws Throwable {
		streams.add(stream);
	}

	@Override
	public final int available() throws IOException {
		if (isEmpty()) {
			return 0;
		}
		// Reports only the current stream's bytes, not the total left across all streams.
		return streams.get(index).available();
	}
	
    @Override
    public final void close() throws IOException {
		for (InputStream stream : streams) {
			stream.close();
		}
	}

	@Override
	public final int read() throws IOException {
		if (isEmpty()) {
			return -1;
		}
		int next = streams.get(index).read();
		// e.g. with streams of 2 and 1 bytes, the third read gets -1 from the first, moves on and
		// returns the second's byte; the fourth moves index past the end and returns -1.
		while (next < 0) {
			index++;
			if (index >= streams.size()) {
				break;
			}
			next = streams.get(index).read();
		}
		return next;
	}
	
    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
		if (isEmpty()) {
			return -1;
		}
    	int count = streams.get(index).read(buffer, offset, length);
    	while (count < 0) {
    		index++;
    		if (index >= streams.size()) {
    			break;
    		}
        	count = streams.get(index).read(buffer, offset, length);
    	}
    	return count;
    }

	@Override
	public final long skip(long n) throws IOException {
		// Skipping always fails, including the offset skip in StreamSource.toEntity.
		throw new IOException();
	}

}
