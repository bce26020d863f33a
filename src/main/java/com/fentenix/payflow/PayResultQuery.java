/*
 * Polls the server for a payment result. query stores the listener, wraps this object in a
 * QueryCallback and sends the first request. Later requests come from QueryHandler when a what 2
 * message arrives, and they stop once finished is set.
 */
package com.fentenix.payflow;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;

import com.fentenix.interfaces.bean.PayConfigHelper;
import com.fentenix.network.ResponseListener;
import com.fentenix.payflow.protocol.request.QueryRequest;

public final class PayResultQuery
{
    QueryRequest request;
    ResponseListener orderCallback;
    PayResultListener resultListener;
    Handler handler;
    int intervalMillis;
    /**
     * Retries left before the pending dialog appears; starts at 12 and RetryClickListener sets it
     * back to 12.
     */
    volatile int requestCount;
    boolean finished;
    Activity activity;

    public PayResultQuery(Activity activity)
    {
        finished = false;
        // The Handler binds to the constructing thread's Looper, so the constructor must run on a
        // thread that has one.
        handler = new QueryHandler(this);
        this.activity = activity;
        request = new QueryRequest();
        request.setTag(PayLogger.TAG);
        int intervalSeconds;
        try
        {
            intervalSeconds = PayConfigHelper.getInstance().getQueryCfgInterv();
        }
        catch(Exception exception)
        {
            FragmentTabHost.a_2.z((new StringBuilder("get param's delayMillions,  cause error=")).append(exception.toString()).toString());
            // Example: with the 3 second fallback, intervalMillis is 3000, and 12 retries allow up
            // to 13 queries separated by about 36 seconds of delays.
            intervalSeconds = 3;
        }
        intervalMillis = intervalSeconds * 1000;
        requestCount = 12;
    }

    final void startQuery(QueryRequest queryRequest, ResponseListener responseCallback)
    {
        // Nothing here sets finished back to false, so after it is set, later query calls on this
        // instance send no request.
        if(!finished)
        {
            RequestExecutor executor = RequestExecutor.getInstance();
            executor.new RequestTask(new RequestExecutor.RequestParams("oneclickpay", queryRequest, responseCallback)).execute(new Void[0]);
        }
    }

    public final void query(PayResultListener resultListener)
    {
        FragmentTabHost.a_2.y("start query payResult");
        this.resultListener = resultListener;
        orderCallback = new QueryCallback(this);
        startQuery(request, orderCallback);
    }
}
