/*
 * The context and ProductItem are fixed at construction, so every click hands the same item's JSON
 * to SystemUtils.openWebPage until a new listener replaces this one.
 */
package com.solnovel.lightapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.SystemUtils;

/**
 * Click handler that opens a product's page from its JSON.
 */
final class ProductOpenListener implements OnClickListener{
	
	private final ProductItem item;
    private final Context context;
 
 	ProductOpenListener(Context context, ProductItem item) {
 		this.context = context;
        this.item = item;
    }
 	
	@Override
	public final void onClick(View v) {
		SystemUtils.openWebPage(context, item.getJson());
	}
}
