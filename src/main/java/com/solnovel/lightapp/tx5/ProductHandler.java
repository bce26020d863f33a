/*
 * A Handler that acts only on messages whose what is 0. It reads the JSON string in obj, takes the
 * first element of its "item" array, and stores it as the activity's product after parsing it with
 * Utils.parseProductItem. Other what codes are ignored. Malformed JSON or a missing "item" key is
 * logged and leaves product unchanged.
 */
package com.solnovel.lightapp.tx5;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductHandler extends Handler {

    private TencentWebViewActivity activity;

    ProductHandler(TencentWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {

        switch (message.what) {
            default:
                break;
            case 0:
                String json = (String) message.obj;

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray item = jsonObject.getJSONArray("item");
                    if (null != item && item.length() > 0) {
                        Object productJson = item.get(0);
                        this.activity.product = Utils.parseProductItem(productJson.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
