/*
 * Turns the outcome of a micro-reading request into a Message for the fragment's current handler.
 * Success carries the parsed items and their count, failure carries -1, and both carry the request
 * type in arg1 so the handler knows whether to replace or append.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.FindMicroReadingItem;
import com.solnovel.lightapp.util.Utils;

import java.util.List;

final class MicroReadingCallback implements RequestHelper.ResultCallback {
    private MicroReadingFragment host = null;
    private final int requestId;

    MicroReadingCallback(MicroReadingFragment host, int requestId) {
        this.host = host;
        this.requestId = requestId;
    }

    @Override
    public final void back(String statusMsg, int statusCode) {
        // Only status 0 is posted. Any other status code sends nothing, so the footer is not
        // updated.
        if (statusCode == 0) {
            Message message = Message.obtain();
            List<FindMicroReadingItem> ztitems = Utils.parseMicroReadingList(statusMsg);
            message.what = ztitems.size();
            message.obj = ztitems;
            message.arg1 = this.requestId;
            // host.handler is read when the response arrives, so the message goes to whichever
            // handler the latest loadPage created.
            if (this.host.handler != null) {
                this.host.handler.sendMessage(message);
            }
        }
    }

    @Override
    public final void onError(int statusCode) {
        if (statusCode == 0) {
            Message message = Message.obtain();
            message.what = -1;
            message.arg1 = this.requestId;
            if (this.host.handler != null) {
                this.host.handler.sendMessage(message);
            }
        }
    }
}
