/*
 * Base for upload bodies: subclasses supply a fresh stream and its full length, and toEntity wraps
 * that stream in a CountingInputStream carrying the listener, skips offset bytes and builds an
 * HttpClient entity of the remaining length.
 */
package com.mob.tools.http;

import java.io.InputStream;

import org.apache.http.entity.InputStreamEntity;

import android.support.v4.app.listener.ProgressListener;

/**
 * 
 * 这是一个流的数据源类
 * */
public abstract class StreamSource {
	/**
	 * Bytes at the start of the source left out of the entity; 0 sends everything.
	 */
	private long offset;
        private ProgressListener listener;
       	
       	/** 设置跳过长度 */
        public final void setOffset(long offset) {
            this.offset = offset;
        }
	
        /** 设置进度记录监听器 */
        public final void setListener(ProgressListener listener) {
            this.listener = listener;
        }
        
    	/** 子类重载此方法以提供输入流 */
       	protected abstract InputStream openStream() throws Throwable;
       	/** 子类重载此方法以提供数据源的全长度（含跳过长度） */
       	protected abstract long contentLength() throws Throwable;
       	
         public final InputStreamEntity toEntity() throws Throwable {
            CountingInputStream stream = new CountingInputStream(openStream());
            stream.setListener(listener);
            if (offset > 0) {
            	stream.skip(offset);
            }
            // e.g. a 1000-byte source with offset 200 yields an 800-byte entity.
            long len = contentLength() - offset;
            return new InputStreamEntity(stream, len);
        }
        
}
