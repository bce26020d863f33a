/*
 * Turns a product-group response into a Message for the expandable product fragment's handler: obj
 * gets the parsed groups, what gets their count and arg1 gets the request kind.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.util.Utils;

import java.util.List;

final class ProductRequestCallback implements RequestHelper.ResultCallback {
	private final int mode;
	private final Handler handler;

	ProductRequestCallback(ExpandableProductFragment owner,
			final int mode, Handler handler) {
		this.mode = mode;
		this.handler = handler;
	}

	@Override
	public final void back(final String result, final int id) {
		// Only request id 0 produces a message. Other ids post nothing.
		switch (id) {
		case 0:
			Message msg = new Message();
			try {
				List<GroupProductItem> tempProducts = Utils.parseGroupProductList(result);
				msg.obj = tempProducts;
				msg.what = tempProducts.size();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The request kind is set even when parsing threw, so the handler still sees which
			// load finished.
			msg.arg1 = mode;
			if (handler != null)
				handler.sendMessage(msg);

			break;

		default:
			break;
		}
	}

	/**
	 * Network errors post what -1 with arg1 left at 0, so the handler shows the error text but no
	 * refresh time.
	 */
	@Override
	public final void onError(final int id) {
		Message msg = new Message();
		msg.what = -1;
		if (handler != null)
			handler.sendMessage(msg);
	}
	
}
