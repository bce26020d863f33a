/*
 * Response whose body handling only passes the received JSON text to FragmentTabHost.a_2.y when
 * the argument is non-null; it reads no keys and stores nothing.
 */
package com.fentenix.openid.channel.ipay.response;

import android.support.v4.app.FragmentTabHost;

import com.fentenix.interfaces.network.framwork.Response;

import org.json.JSONObject;

public class JsonLogResponse extends Response {
    private final String tag = WaitResponse.class.getSimpleName();

    @Override
    public void bodyReadFrom(JSONObject json) {
        if (null != json) {
            FragmentTabHost.a_2.y("json :" + json.toString());
        }
    }

}
