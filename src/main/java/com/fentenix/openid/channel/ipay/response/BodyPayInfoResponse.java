/*
 * Parses a payment-info response body into user, account, order, payment-type and view schema
 * objects, which callers read once bodyReadFrom has run. bodyReadFrom takes the "Body" object from
 * the incoming JSON. Each key that is present is decoded through ABSIO.decodeSchema, or through
 * ABSIO.decodeSchemaArray for the payment-type list. A key that is absent leaves its field as it
 * was. Account and user are read through final getters, while view, orderInfo and paytypes are
 * public fields.
 */
package com.fentenix.openid.channel.ipay.response;

import android.support.v4.app.FragmentTabHost;

import com.fentenix.interfaces.network.framwork.ABSIO;
import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.interfaces.network.protocol.schemas.Account_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Order_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Paytype_Schema;
import com.fentenix.interfaces.network.protocol.schemas.User_Schema;
import com.fentenix.interfaces.network.protocol.schemas.View_Schema;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyPayInfoResponse extends Response {
    private final String tag = BodyPayInfoResponse.class.getSimpleName();
    /**
     * 账户信息 <br/>
     */
    public static String accountInfoKey = "AccountInfo";
    private static String userKey = "User";

    private Account_Schema accountSchema;
    private User_Schema userSchema;
    public View_Schema view;
    public Order_Schema orderInfo;
    public Paytype_Schema[] paytypes;

    public final Account_Schema getAccount() {
        return accountSchema;
    }

    public final User_Schema getUser() {
        return userSchema;
    }

    @Override
    public void bodyReadFrom(JSONObject json) {
        // The full message goes to FragmentTabHost.a_2.y only when json is non-null. A null
        // argument skips this call and the parse below.
        if (null != json) {
            FragmentTabHost.a_2.y("json :" + json.toString());
        }

        try {
            // A null json, or one without "Body", leaves every field at its previous value, which
            // is null on a fresh instance.
            if (json != null && json.has("Body")) {
                JSONObject jsonobj = json.getJSONObject("Body");

                if (jsonobj != null) {

                    if (jsonobj.has(userKey)) {
                        userSchema = (User_Schema) ABSIO.decodeSchema(User_Schema.class, jsonobj.getJSONObject(userKey));
                    }

                    if (jsonobj.has(accountInfoKey)) {
                        accountSchema = (Account_Schema) ABSIO.decodeSchema(Account_Schema.class, jsonobj.getJSONObject(accountInfoKey));
                    }

                    if (jsonobj.has("OrderInfo")) {
                        orderInfo = (Order_Schema) ABSIO.decodeSchema(Order_Schema.class, jsonobj.getJSONObject("OrderInfo"));
                    }

                    if (jsonobj.has("RechrTypeList")) {
                        // The list is decoded from the parent object by its key rather than from a
                        // nested object, so decodeSchemaArray is given jsonobj together with
                        // "RechrTypeList".
                        paytypes = (Paytype_Schema[]) ABSIO.decodeSchemaArray(Paytype_Schema.class, "RechrTypeList", jsonobj);
                    }

                    if (jsonobj.has("View")) {
                        view = (View_Schema) ABSIO.decodeSchema(View_Schema.class, jsonobj.getJSONObject("View"));
                    }
                }
            }

        } catch (JSONException e) {
            // A JSONException stops decoding at the failing key. Fields decoded before it keep
            // their new values, and later ones are not updated.
            e.printStackTrace();
        }

    }

}
