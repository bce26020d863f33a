/*
 * Joins several StreamSources into one upload body: openStream chains the children's streams in
 * add order in a ConcatInputStream, and contentLength is the sum of their lengths.
 */
package com.mob.tools.http;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 *本类值得是组合型数据源类
 * */
public final class CompositeSource extends StreamSource {
	
	private ArrayList<StreamSource> sources;

	public CompositeSource() {
		sources = new ArrayList<StreamSource>();
	}

    public final CompositeSource add(StreamSource source) throws Throwable {
    	sources.add(source);
    	return this;
    }

    @Override
    protected final InputStream openStream() throws Throwable {
    	ConcatInputStream stream = new ConcatInputStream();
    	// Every child stream is opened here at once, not when the previous one runs out.
    	for (StreamSource source : sources) {
    		stream.append(source.openStream());
    	}
    	return stream;
     }

    @Override
    protected final long contentLength() throws Throwable {
    	long len = 0;
    	for (StreamSource source : sources) {
    		// e.g. a 10-byte StringSource plus a 5-byte FileSource report 15.
    		len += source.contentLength();
    	}
    	return len;
     }

    /** 返回各数据源描述的拼接 */
    @Override
    public final String toString() {
       	StringBuilder string = new StringBuilder();
       	for (StreamSource source : sources) {
       		string.append(source.toString());
       	}
       	return string.toString();
    }
}
