package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.SystemUtils;

/**
 * Click handler that opens a product by passing its JSON to AppLauncher with the owning adapter's
 * context.
 */
final class ProductOpenListener implements OnClickListener{
	
	private final ProductItem item;
    private GroupProductAdapter owner ;
 
 	ProductOpenListener(GroupProductAdapter owner, ProductItem item) {
 		this.owner = owner;
        this.item = item;
    }
 	
	@Override
	public final void onClick(View v) {
		SystemUtils.openWebPage(owner.context, item.getJson());
	}
}
