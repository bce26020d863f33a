/*
 * Reads each payment-query response and drives the polling loop kept in PayResultQuery. A retCode
 * of 106 means the result is still pending. While requestCount is above zero it is decremented,
 * and a what 2 message is posted after intervalMillis so QueryHandler sends the next query. At
 * zero, a non-cancelable dialog offers waiting or closing. Success and failure stop the loop; a
 * non-empty action is passed on as a redirect without stopping it.
 */
package com.fentenix.payflow;

import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;

import com.fentenix.network.ResponseListener;
import com.fentenix.payflow.protocol.response.QueryResponse;
import com.fentenix.ui.widget.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class QueryCallback implements ResponseListener
{

    QueryCallback(PayResultQuery payQueryResult)
    {
        owner = payQueryResult;
    }

    @Override
    public final void onPostExeute(JSONObject resObj)
    {
        QueryResponse queryResp = (QueryResponse) QueryResponse.parse(QueryResponse.class, resObj);
        if(106 == queryResp.getHeader().retCode)
            if(owner.requestCount > 0)
            {
                // Example: twelve 106 replies count 12 down to 0; the thirteenth finds 0 and shows
                // the dialog.
                owner.requestCount--;
                FragmentTabHost.a_2.y((new StringBuilder("requestCount ======= ")).append(owner.requestCount).toString());
                owner.handler.sendEmptyMessageDelayed(2, owner.intervalMillis);
            } else
            {
                PayLogger.dismissProgress();
                CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(owner.activity);
                dialogBuilder.setTitle("\u63D0\u793A").setMessage("\u60A8\u7684\u4EA4\u6613\u6B63\u5728\u8FDB\u884C\u4E2D\uFF0C\u70B9\u51FB\u786E\u5B9A\u7EE7\u7EED\u7B49\u5F85\u4EA4\u6613\u7ED3\u679C\uFF0C\u5982\u6709\u7591\u95EE\u8BF7\u8054\u7CFB\u5BA2\u670D4000-000-000\u3002").setCancelable(false).setPositiveButton("\u7B49\u5F85\u4EA4\u6613", new RetryClickListener(this));
                dialogBuilder.setNeutralButton("\u5173\u95ED", new CancelClickListener(this));
                dialogBuilder.show();
            }
        else
        if(queryResp.getHeader().retCode == 0)
        {
            // Clearing queued what 2 messages and setting finished keeps a delayed retry from
            // firing after the result is known.
            owner.handler.removeMessages(2);
            owner.finished = true;
            owner.resultListener.onSuccess();
        } else
        if(!TextUtils.isEmpty(queryResp.getAction()))
            owner.resultListener.onRedirect(queryResp.getHeader().errMsg, queryResp.getAction());
        else
        {
            owner.handler.removeMessages(2);
            owner.finished = true;
            String errmsg = queryResp.getHeader().errMsg;
            // Used when the header errMsg is empty.
            String tip = "\u8BA2\u5355\u652F\u4ED8\u5931\u8D25";
            if(!TextUtils.isEmpty(errmsg))
                tip = errmsg;
            owner.resultListener.onFailure(tip);
        }
    }

    @Override
    public final void onPreExecute()
    {
    }

    @Override
    public final void dismissPD()
    {
    }

    @Override
    public final void onError(JSONObject jsonObject)
    {
        // A transport error ends polling at once, with no retry, and reports failure.
        owner.handler.removeMessages(2);
        owner.finished = true;
        String msg = "\u652F\u4ED8\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\u3002";
        // A missing or JSON-null ErrMsg keeps the default failure text.
        if(!jsonObject.isNull("ErrMsg"))
        {
            try
            {
                msg = jsonObject.getString("ErrMsg");
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            jsonObject.getInt("RetCode");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        owner.resultListener.onFailure(msg);
    }

    final PayResultQuery owner;
}
