/*
 * Upload source backed by a file set through setPath, which must be called before openStream,
 * contentLength or toString.
 */
package com.mob.tools.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 
 * 这是一个以文件作为数据源的类
 * */
public final class FileSource extends StreamSource {

	private File file;

	public final void setPath(String path) {
		this.file = new File(path);
	}

	@Override
	protected final InputStream openStream() throws Throwable {
		return new FileInputStream(file);
	}

	@Override
	protected final long contentLength() throws Throwable {
		// Read from the file at call time; a missing file reports 0 here while openStream throws.
		return file.length();
	}

	/** 返回源路径 */
	@Override
	public final String toString() {
		return this.file.toString();
	}
}
