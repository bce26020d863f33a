package com.solnovel.lightapp.adapter;

import android.view.View;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.SystemUtils;

final class ProductJsonClickListener implements View.OnClickListener {
	private final ProductItem item;
	private GroupProductAdapter adapter;

	ProductJsonClickListener(GroupProductAdapter adapter, ProductItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		SystemUtils.openWebPage(adapter.context, item.getJson());
	}
}
