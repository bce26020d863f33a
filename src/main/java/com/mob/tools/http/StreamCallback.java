/*
 * Callback that receives a response body as an InputStream and may throw.
 */
package com.mob.tools.http;

import java.io.InputStream;

/**
 *
 * 流类型响应的回调接口
 * */
public interface StreamCallback {
    public void onResponse(InputStream is) throws Throwable;
}
