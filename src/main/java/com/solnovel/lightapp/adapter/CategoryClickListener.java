/*
 * Opens CategoryDetailActivity for one category header, passing the category name as the page
 * title and its code as the type, with the adapter's context used to build and start the intent.
 */
package com.solnovel.lightapp.adapter;

import android.content.Intent;
import android.view.View;

import com.solnovel.lightapp.ui.activities.CategoryDetailActivity;

final class CategoryClickListener implements View.OnClickListener {
	
	private ExpandableProductListAdapter adapter;
	private final String pageTitle;
	private final boolean found;
	private final String type;
	
	CategoryClickListener(final ExpandableProductListAdapter adapter, final String title, final boolean b, final String code) {
		super();
		this.adapter = adapter;
		this.pageTitle = title;
		this.found = b;
		this.type = code;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, CategoryDetailActivity.class);
		intent.putExtra("pgerTitle", pageTitle);
		if (found) {
			// In find mode the flag travels inside the type string, so code "12" is sent as
			// "12&isfound=true" rather than as a separate extra.
			intent.putExtra("type", type + "&isfound=true");
		} else {
			intent.putExtra("type", type);
		}
		intent.putExtra("hasTitle", false);
		adapter.context.startActivity(intent);
	}

}
