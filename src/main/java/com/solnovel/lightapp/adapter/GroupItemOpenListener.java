package com.solnovel.lightapp.adapter;

import android.view.View;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.SystemUtils;

final class GroupItemOpenListener implements View.OnClickListener {
	private final ProductItem item;
	private GroupProductAdapter adapter;

	GroupItemOpenListener(GroupProductAdapter adapter, ProductItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		SystemUtils.openWebPage(adapter.context, item.getJson());
	}
}
