/*
 * Like MapResponseHandler but never throws for a status: the code always goes under "status" in
 * the caller's map, and "resp" gets either the 200 or 201 body or a JSON text of the error body
 * and code.
 */
package com.mob.tools.http;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

import com.mob.tools.json.JsonSerializer;

/**
 *
 * 获取含有状态信息的接口响应类
 *
 */
@SuppressWarnings("all")
final class StatusMapResponseHandler implements ResponseHandler {
    private HashMap hash;

    StatusMapResponseHandler(NetworkHelper hp, HashMap hash) {
        this.hash = hash;
    }

    @Override
    public final void handle(HttpResponse resp) throws Throwable {
        StatusLine status = resp.getStatusLine();
        int statusCode = status.getStatusCode();
        hash.put("status", statusCode);
        if (statusCode == 200 || statusCode == 201) {
            String json = EntityUtils.toString(resp.getEntity(), "utf-8");
            hash.put("resp", json);
        } else {
            String json = EntityUtils.toString(resp.getEntity(), "utf-8");
            HashMap<String, Object> errorMap = new HashMap<String, Object>();
            errorMap.put("error", json);
            errorMap.put("status", statusCode);
            // Callers detect failure by checking "status", not by catching an error.
            hash.put("resp", new JsonSerializer().serialize(errorMap));
        }
    }
}
