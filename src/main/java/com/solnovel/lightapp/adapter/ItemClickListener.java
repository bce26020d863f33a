package com.solnovel.lightapp.adapter;

import android.view.View;

import com.solnovel.lightapp.model.items.ProductItem;

final class ItemClickListener implements View.OnClickListener {
	private ProductListAdapter2 adapterSuper;
	private final ProductItem item;

	ItemClickListener(ProductListAdapter2 productListAdapter2, ProductItem subItem) {
		this.adapterSuper = productListAdapter2;
        this.item = subItem;
	}

	@Override
	public final void onClick(View v) {
		adapterSuper.updateItemButtons(v, item);
	}

}
