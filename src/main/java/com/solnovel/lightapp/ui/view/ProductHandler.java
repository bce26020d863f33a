/*
 * Takes product results for ProductLoader on the handler's thread. A message with what -1 hides
 * the footer and refreshes the result count. Any other message carries a product list that is
 * appended; an empty list ends paging the same way a what -1 message does.
 */
package com.solnovel.lightapp.ui.view;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.model.items.ProductItem;

import java.util.LinkedList;

final class ProductHandler extends Handler {

	private ProductLoader owner;
	
	ProductHandler(ProductLoader owner) {
		super();
		this.owner = owner;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			owner.hideFooter(false);
			owner.updateResultCount();
			break;
		default:
			LinkedList<ProductItem> moreItems = null;
			if (msg.obj != null) {
				moreItems = (LinkedList<ProductItem>) msg.obj;
			}
			// A null obj skips appending but still runs the page-size check below.
			if (moreItems != null) {
				if (moreItems.size() > 0) {
					owner.products.addAll(moreItems);
					owner.appendViews();
				} else {
					owner.hideFooter(false);
					owner.updateResultCount();
				}
			}
			// an incomplete page means there is nothing more to load
			if (owner.products.size() % 15 > 0) {
				// With 30 products the footer stays; with 37 the remainder 7 hides it.
				owner.hideFooter(false);
			}
			break;
		}
	}
}
