/*
 * Turns RequestHelper results into messages for the desktop's handler. A successful parse sends
 * the list as obj and its size as what, and a failure sends what = -1 with no list.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.Utils;

import java.util.List;

final class ProductRequestCallback implements RequestHelper.ResultCallback {
	private DesktopFragment desktop;
	ProductRequestCallback(DesktopFragment desktop) {
		this.desktop = desktop;
	}
	
    @Override
    public final void back(String str, int type) {
    	Message msg = Message.obtain();
        List<ProductItem> products;
        if (type == 0) {
            products = Utils.parseProductList(str);
        } else {
            products = Utils.parseProductList(str);
        }

        // A null parse result sends -1 with no obj, which makes the handler fall back to the
        // placeholder.
        if (this.desktop.handler != null && products != null) {
            msg.what = products.size();
            msg.obj = products;
        } else {
            msg.what = -1;
        }

        this.desktop.handler.sendMessage(msg);
    }

    @Override
    public final void onError(int errorCode) {
        // Only error code 0 is forwarded as -1. Other codes post no message, so the handler does
        // not run for them.
        if (errorCode == 0 && this.desktop.handler != null) {
        	Message msg = Message.obtain();
            msg.what = -1;
            this.desktop.handler.sendMessage(msg);
        }
    }
}
