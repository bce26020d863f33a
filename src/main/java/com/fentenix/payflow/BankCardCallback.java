/*
 * Turns the network result of one bank-card step into a Message posted to the supplied Handler,
 * after dismissing progress through PayLogger. cardType ("cardno", "cardinfo" or "verifycode")
 * picks the code family put in arg1: 201xx, 202xx or 203xx. The last digits give the outcome. They
 * are 0 when the header retCode is 0 and 1 for a transport error. For a non-zero retCode they are
 * 3 for cardno and 2 for the other two types.
 */
package com.fentenix.payflow;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;

import com.fentenix.PayContext;
import com.fentenix.network.ResponseListener;
import com.fentenix.payflow.protocol.response.PayResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class BankCardCallback implements ResponseListener
{
    /**
     * Compared with equals, so case matters; any other value leaves arg1 at 0.
     */
    private String cardType;
    private Handler handler;

    BankCardCallback(String cardType, Handler handler)
    {
        this.cardType = cardType;
        this.handler = handler;
    }

    @Override
    public final void onError(JSONObject jsonObject)
    {
        PayLogger.dismissProgress();
        // Example: cardType "cardinfo" gives 20211 here; an unknown type sends 0.
        int code = 0;
        if(cardType.equals("cardno"))
            code = 20111;
        else
        if(cardType.equals("cardinfo"))
            code = 20211;
        else
        if(cardType.equals("verifycode"))
            code = 20311;
        String errorMsg = "";
        try
        {
            // Reads "ErrorMsg"; a missing key throws, is printed, and leaves errorMsg empty so the
            // fallback below applies.
            errorMsg = jsonObject.getString("ErrorMsg");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        // An empty message is replaced by the FragmentTabHost.a_2.h value for key
        // ipay_network_unconnent.
        String tip = TextUtils.isEmpty(errorMsg) ? FragmentTabHost.a_2.h(PayContext.getInstance().getContext(), "ipay_network_unconnent") : errorMsg;
        Message message = Message.obtain();
        message.arg1 = code;
        message.obj = tip;
        handler.sendMessage(message);
    }

    @Override
    public final void onPostExeute(JSONObject jsonObject)
    {
        PayLogger.dismissProgress();
        PayResponse response = (PayResponse)PayResponse.parse(PayResponse.class, jsonObject);
        int code = 0;
        Message message;
        // Both branches send the parsed response as obj, so the receiver tells success from
        // failure only by arg1.
        if(response.getHeader().retCode == 0)
        {
            if(cardType.equals("cardno"))
                code = 20110;
            else
            if(cardType.equals("cardinfo"))
                code = 20210;
            else
            if(cardType.equals("verifycode"))
                code = 20310;
            message = Message.obtain();
            message.arg1 = code;
            message.obj = response;
            handler.sendMessage(message);
            return;
        }
        if(cardType.equals("cardno"))
            code = 20113;
        else
        if(cardType.equals("cardinfo"))
            code = 20212;
        else
        if(cardType.equals("verifycode"))
            code = 20312;
        message = Message.obtain();
        message.arg1 = code;
        message.obj = response;
        handler.sendMessage(message);
    }

    @Override
    public final void onPreExecute()
    {
    }

    @Override
    public final void dismissPD()
    {
    }
}
