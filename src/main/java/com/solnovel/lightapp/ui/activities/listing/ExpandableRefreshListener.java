package com.solnovel.lightapp.ui.activities.listing;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

/**
 * Pull-to-refresh reloads from the first page.
 */
final class ExpandableRefreshListener implements PullToRefreshExpandListView.OnRefreshListener {
	private ExpandableProductFragment owner;
	
	ExpandableRefreshListener(ExpandableProductFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onRefresh() {
		// Type 2 replaces the list only when the reply holds unseen items.
		owner.loadPage("", owner.handler, 2);
	}
}
