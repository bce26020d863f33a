package com.solnovel.lightapp.adapter;

import android.view.View;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.SystemUtils;

final class CopyJsonItemListener implements View.OnClickListener {
	private ProductListAdapter2 adapterSuper;
	private final ProductItem item;

	CopyJsonItemListener(ProductListAdapter2 productListAdapter2,
			ProductItem item) {
		this.adapterSuper = productListAdapter2;
        this.item = item;
	}

	@Override
	public final void onClick(View v) {
		SystemUtils.openWebPage(adapterSuper.context, item.getJson());
	}

}
