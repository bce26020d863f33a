/*
 * Opens CategoryDetailActivity for one product group when clicked, passing the group's category
 * name as "pgerTitle", its code as "type" and the adapter's hasTitle flag, and starting it from
 * the adapter's context.
 */
package com.solnovel.lightapp.adapter;

import android.content.Intent;
import android.view.View;

import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.ui.activities.CategoryDetailActivity;

final class GroupCategoryClickListener implements View.OnClickListener {
	private final GroupProductItem group;
	private GroupProductAdapter adapter;

	GroupCategoryClickListener(GroupProductAdapter adapter, GroupProductItem groupProductItem) {
		this.adapter = adapter;
		this.group = groupProductItem;
	}

	@Override
	public final void onClick(View view) {
		Intent in = new Intent(adapter.context, CategoryDetailActivity.class);
		in.putExtra("pgerTitle", group.getCatename());
		in.putExtra("type", group.getCode());
		// Read at click time, so it carries the adapter's current flag.
		in.putExtra("hasTitle", adapter.hasTitle);
		adapter.context.startActivity(in);
	}
}
