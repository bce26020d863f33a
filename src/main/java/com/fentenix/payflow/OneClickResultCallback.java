/*
 * Reports the one-click order request to the supplied Handler after dismissing progress. A header
 * retCode of 0 sends arg1 20510 with the parsed OrderResponse as obj. Anything else sends arg1
 * 20511 with an error text.
 */
package com.fentenix.payflow;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;

import com.fentenix.PayContext;
import com.fentenix.network.ResponseListener;
import com.fentenix.payflow.protocol.response.OrderResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class OneClickResultCallback implements ResponseListener
{
    private Handler handler;

    OneClickResultCallback(Handler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onPostExeute(JSONObject jsonObject)
    {
        PayLogger.dismissProgress();
        OrderResponse res = (OrderResponse) OrderResponse.parse(OrderResponse.class, jsonObject);
        // A null parse result counts as failure, the same as a non-zero retCode.
        if(res != null && res.getHeader().retCode == 0)
        {
            Message message = Message.obtain();
            message.arg1 = 20510;
            message.obj = res;
            handler.sendMessage(message);
        } else
        {
            String errmsg = FragmentTabHost.a_2.h(PayContext.getInstance().getContext(), "ipay_network_error");
            if(res != null && !TextUtils.isEmpty(res.getHeader().errMsg))
                errmsg = res.getHeader().errMsg;
            Message msg = Message.obtain();
            msg.arg1 = 20511;
            // arg2 carries the server retCode, or -1 when the body could not be parsed; the
            // onError path leaves arg2 at 0.
            msg.arg2 = res != null ? res.getHeader().retCode : -1;
            msg.obj = errmsg;
            handler.sendMessage(msg);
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
        PayLogger.dismissProgress();
        String msg = "";
        try
        {
            // Reads "ErrMsg", unlike BankCardCallback's "ErrorMsg"; a missing key is printed and
            // the ipay_network_error text is used instead.
            msg = jsonObject.getString("ErrMsg");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        String tip = TextUtils.isEmpty(msg) ? FragmentTabHost.a_2.h(PayContext.getInstance().getContext(), "ipay_network_error") : msg;
        Message message = Message.obtain();
        message.arg1 = 20511;
        message.obj = tip;
        handler.sendMessage(message);
    }
}
