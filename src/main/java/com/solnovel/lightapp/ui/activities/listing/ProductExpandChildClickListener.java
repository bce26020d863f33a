/*
 * Opens the web page stored in a product's json field when the user taps a child row of the
 * expandable product list. The product is looked up through the fragment's adapter by group and
 * child position.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.ExpandableListView;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;

final class ProductExpandChildClickListener implements ExpandableListView.OnChildClickListener {
	private ProductExpandFragment owner;

	ProductExpandChildClickListener(ProductExpandFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onChildClick(final ExpandableListView parent,
			final View v, final int groupPosition, final int childPosition,
			final long id) {
		ProductItem item = (ProductItem) owner.adapter.getChild(
                groupPosition, childPosition);
		// Rows with no product or an empty json value do nothing.
		if (item != null && !StringUtils.isEmpty(item.getJson())) {
			SystemUtils.openWebPage(owner.context, item.getJson());
		}
		// Returning false reports the click as unhandled to the list view.
		return false;
	}
	
}
