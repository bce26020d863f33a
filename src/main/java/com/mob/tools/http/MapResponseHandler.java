/*
 * Stores a 200 or 201 response body, decoded as UTF-8, under "resp" in the caller's map, and
 * throws for any other status.
 */
package com.mob.tools.http;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

import com.mob.tools.json.JsonSerializer;

/**
 *
 * 获取一般的接口数据类型
 *
 */
@SuppressWarnings("all")
final class MapResponseHandler implements ResponseHandler {
    private HashMap hash;
    MapResponseHandler(NetworkHelper hp, HashMap hash) {
        this.hash = hash;
    }

    @Override
    public final void handle(HttpResponse resp) throws Throwable {
        StatusLine status = resp.getStatusLine();
        int statusCode = status.getStatusCode();
        if (statusCode == 200 || statusCode == 201) {
            String json = EntityUtils.toString(resp.getEntity(), "utf-8");
            hash.put("resp", json);
        } else {
            String json = EntityUtils.toString(resp.getEntity(), "utf-8");
            HashMap<String, Object> errorMap = new HashMap<String, Object>();
            errorMap.put("error", json);
            errorMap.put("status", statusCode);
            // The Throwable's message is JSON holding the body under "error" and the code under
            // "status", e.g. 404 for a not-found reply.
            throw new Throwable(new JsonSerializer().serialize(errorMap));
        }
    }
}
