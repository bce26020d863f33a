/*
 * Pull-to-refresh hook that requests the product groups again from an empty start id, as request
 * kind 2, which makes the handler show the update time.
 */
package com.solnovel.lightapp.ui.activities.listing;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

final class ExpandRefreshListener implements PullToRefreshExpandListView.OnRefreshListener {
	private ProductExpandFragment owner;

	ExpandRefreshListener(ProductExpandFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		owner.requestProducts("", owner.handler, 2);
	}
	
}
