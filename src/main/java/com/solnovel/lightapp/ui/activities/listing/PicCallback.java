/*
 * Turns the outcome of a picture-list request into a Message for PicReadingFragment's current
 * handler. Success carries the item count and the list, failure carries -1, and both carry the
 * request type in arg1.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.FindPicItem;
import com.solnovel.lightapp.util.Utils;

import java.util.List;

final class PicCallback implements RequestHelper.ResultCallback {
    private PicReadingFragment host = null;
    private final int requestId;

    PicCallback(PicReadingFragment host, int requestId) {
        this.host = host;
        this.requestId = requestId;
    }

    @Override
    public final void back(String statusMsg, int statusCode) {
        if (statusCode == 0) {
            Message message = Message.obtain();
            List<FindPicItem> ztitems = Utils.parsePicList(statusMsg);
            // A null parse result is posted as -1, which the handler shows as an error rather than
            // as an empty page.
            if (ztitems != null) {
                message.what = ztitems.size();
                message.obj = ztitems;
            } else {
                message.what = -1;
            }
            message.arg1 = this.requestId;
            if (this.host.handler != null) {
                this.host.handler.sendMessage(message);
            }
        }
    }

    @Override
    public final void onError(int statusCode) {
        // Only status 0 posts an error message. Any other code sends nothing, so the footer is not
        // updated.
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
