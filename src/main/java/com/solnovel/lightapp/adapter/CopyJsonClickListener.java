package com.solnovel.lightapp.adapter;

import android.view.View;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.SystemUtils;

final class CopyJsonClickListener implements View.OnClickListener {
	private ProductListAdapter2 adapterSuper;
	private final ProductItem item;

	CopyJsonClickListener(ProductListAdapter2 productListAdapter2, ProductItem subItem) {
		this.adapterSuper = productListAdapter2;
		this.item = subItem;
	}

	@Override
	public final void onClick(View v) {
		SystemUtils.openWebPage(adapterSuper.context, item.getJson());
	}

}
