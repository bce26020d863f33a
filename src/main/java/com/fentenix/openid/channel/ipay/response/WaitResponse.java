/*
 * Reads one string, the "Wait" value inside "Body", and exposes it through getWait. It stays null
 * until bodyReadFrom finds that key.
 */
package com.fentenix.openid.channel.ipay.response;

import android.support.v4.app.FragmentTabHost;

import com.fentenix.interfaces.network.framwork.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitResponse extends Response {
    private final String tag = WaitResponse.class.getSimpleName();

    private String Wait;

    public final String getWait() {
        return Wait;
    }

    @Override
    public void bodyReadFrom(JSONObject json) {
        if (null != json) {
            FragmentTabHost.a_2.y("json :" + json.toString());
        }

        try {
            if (json.has("Body")) {
                JSONObject jsonobj = json.getJSONObject("Body");
                if (jsonobj != null && jsonobj.has("Wait")) {
                    // A "Body" without "Wait" leaves the earlier value in place rather than
                    // clearing it.
                    Wait = jsonobj.getString("Wait");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
