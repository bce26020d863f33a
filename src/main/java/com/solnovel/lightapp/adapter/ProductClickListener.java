/*
 * Forwards each click to GroupProductAdapter's onImageClick with the clicked view and the
 * ProductItem captured when the listener was built.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.solnovel.lightapp.model.items.ProductItem;

final class ProductClickListener implements OnClickListener{
	
	private final ProductItem item;
    private GroupProductAdapter owner ;
 
 	ProductClickListener(GroupProductAdapter owner, ProductItem item) {
 		this.owner = owner;
        this.item = item;
    }
 	
	@Override
	public final void onClick(View v) {
		owner.onImageClick(v, item);
	}
}
