/*
 * Requests the card index with the raw, unencoded mParamData as the query string and parses each
 * entry of the "list" array into a ProductItem. The result goes to the handler as a Message whose
 * what is the item count, or -1 when no list could be read.
 */
package com.solnovel.lightapp.runnables;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDetailRunnable extends GetListItemsRunnable {

    public GetDetailRunnable(Handler handler, String paramData) {
        super(handler,paramData);
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(mParamData) || mHandler == null) {
            return;
        }

        String loadDataUrl = "http://apps.vendor.example/thecard/index?" + mParamData;
        // The placeholder JSON has no "list" key. So when the last "=" ends the parameter string,
        // the handler receives what = -1 without any request being made.
        String jsonData = paramIsEmpty(mParamData) ? "{\"count\":\"15\",\"item\":[]}" : HttpUtil.get(loadDataUrl);

        JSONObject jObj = Utils.parseJsonObject(jsonData);
        List<ProductItem> productList = null;
        Message message = new Message();
        if (jObj != null && jObj.has("list")) {
            try {
                // The list is created before the loop, so a JSONException partway through still
                // sends the items parsed up to that point.
                productList = new LinkedList<ProductItem>();
                JSONArray jarray = jObj.getJSONArray("list");
                int rLen = jarray.length();
                for (int i = 0; i < rLen; i++) {
                    String jsonProduct = jarray.get(i).toString();
                    productList.add(Utils.parseProductItem(jsonProduct));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (productList != null) {
            message.what = productList.size();
            message.obj = productList;
        } else {
            message.what = -1;
        }
        if (mHandler != null) {
            mHandler.sendMessage(message);
        }

    }
}
