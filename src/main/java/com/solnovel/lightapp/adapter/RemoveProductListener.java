/*
 * Removes a shared product from CloudAppManager, from SharedProductAdapter's list and from its
 * container at the same index, then retags the following children with their new indexes.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.CloudAppManager;

final class RemoveProductListener implements OnClickListener {

	private final ProductItem item;
	private SharedProductAdapter adapter;

	RemoveProductListener(SharedProductAdapter adapter, ProductItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// An item already removed is ignored; removing index 1 of four children moves the last two
		// to indexes 1 and 2, tagged to match.
		if (adapter.products.contains(item)) {
			CloudAppManager.remove(adapter.context, item.getUniqueId());
			int index = adapter.products.indexOf(item);
			adapter.products.remove(index);
			adapter.container.removeViewAt(index);
			for (int i = index; i < adapter.container.getChildCount(); i++) {
				adapter.container.getChildAt(i).setTag(i);
			}
		}
	}
}
