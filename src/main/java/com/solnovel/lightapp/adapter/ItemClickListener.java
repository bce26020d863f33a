/*
 * Handles the add button of a cloud sub item that is not yet added, passing the tapped view and
 * its fixed ProductItem to the adapter's updateItemButtons.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;

import com.solnovel.lightapp.model.items.ProductItem;

final class ItemClickListener implements View.OnClickListener {
	private ExpandableProductListAdapter adapter;
	private final ProductItem item;

	ItemClickListener(ExpandableProductListAdapter adapter, ProductItem subItem) {
		this.adapter = adapter;
        this.item = subItem;
	}

	@Override
	public final void onClick(View v) {
		adapter.updateItemButtons(v, item);
	}

}
