/*
 * Opens the web page for a tapped product. Each view's tag, set by ProductLoader.appendViews, is
 * the product's index in the loader's list. That product's getJson value is used as the URL, and
 * nothing happens when it is empty.
 */
package com.solnovel.lightapp.ui.view;

import android.view.View;

import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.model.items.ProductItem;

final class ProductClickListener implements View.OnClickListener {

	private ProductLoader owner;
	
	ProductClickListener(ProductLoader owner) {
		this.owner = owner;
	}
	
	public final void onClick(View v) {
		int position = (int) ((Integer) v.getTag());
		ProductItem product = (ProductItem) owner.products.get(position);
		String actionUrl = product.getJson();
		if (!StringUtils.isEmpty(actionUrl)) {
			SystemUtils.openWebPage(owner.context, actionUrl);
		}
	}
}
