package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.ExpandableListView;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;

final class ProductChildClickListener implements ExpandableListView.OnChildClickListener {
	private ExpandableProductFragment fragment;
	
	ProductChildClickListener(ExpandableProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// Children whose json value is empty do nothing when clicked.
		ProductItem item = (ProductItem)fragment.adapter.getChild(groupPosition, childPosition);
		if (item != null && !StringUtils.isEmpty(item.getJson())) {
			SystemUtils.openWebPage(fragment.context, item.getJson());
		}
		// Returning false leaves the click unconsumed, so default handling still runs.
		return false;
	}
}
