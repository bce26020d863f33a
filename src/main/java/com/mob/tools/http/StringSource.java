/*
 * Upload source whose text is built up with append and sent as UTF-8 bytes.
 */
package com.mob.tools.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 
 * 这是一个字符串作为数据源的类
 * */
public final class StringSource extends StreamSource {

	private StringBuilder str;
	
    public StringSource() {
    	str = new StringBuilder();
    }
    
    public final StringSource append(String str) {
    	this.str.append(str);
    	return this;
    }
    
	@Override
	protected final InputStream openStream() throws Throwable {
		// A new stream is made from the current text on each call, so text appended later shows up
		// only in later entities.
		return new ByteArrayInputStream(str.toString().getBytes("utf-8"));
	}

	@Override
	protected final long contentLength() throws Throwable {
		// Counts UTF-8 bytes, not chars: "中a" is 3 + 1 = 4.
		return str.toString().getBytes("utf-8").length;
	}

   /** 返回字符串内容 */
    @Override
    public final String toString() {
    	return this.str.toString();
    }
}
