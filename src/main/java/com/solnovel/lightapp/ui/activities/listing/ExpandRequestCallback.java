/*
 * Turns the raw response of a product-expand request into a Message for the fragment's handler:
 * obj gets the parsed group list, what gets its size and arg1 gets the request kind.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.util.Utils;

import java.util.List;

final class ExpandRequestCallback implements RequestHelper.ResultCallback {
	private final int mode;
	private final Handler handler;

	ExpandRequestCallback(ProductExpandFragment owner, final int mode,
			Handler handler) {
		this.mode = mode;
		this.handler = handler;
	}

	@Override
	public final void back(final String result, final int id) {
		// Only request id 0, the id the fragment uses, is handled. Other ids post nothing.
		switch (id) {
		case 0:
			Message msg = new Message();
			List<GroupProductItem> items = null;
			try {
				items = Utils.parseGroupProductList(result);
				if (items != null) {
					msg.obj = items;
					msg.what = items.size();
				} else {
					// A null parse result is reported as a failure with what -1.
					msg.what = -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.obj = null;
			}

			msg.arg1 = mode;
			if (handler != null)
				handler.sendMessage(msg);

			break;

		default:
			break;
		}
	}

	/**
	 * Network errors post what -1 and leave arg1 at 0, so the handler shows the error text but not
	 * the refresh time.
	 */
	@Override
	public final void onError(final int id) {
		Message msg = new Message();
		msg.what = -1;
		if (handler != null)
			handler.sendMessage(msg);
	}
	
}
