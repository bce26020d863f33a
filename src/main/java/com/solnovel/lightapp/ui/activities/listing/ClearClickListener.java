/*
 * Empties the search box when the clear icon is tapped, by calling the fragment's clearInput.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	/**
	 * Clear out text input.
	 */
	private SearchFragment owner;

	ClearClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.clearInput();
	}
}
