package com.solnovel.lightapp.ui.activities.listing;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

/**
 * Pull-to-refresh hook that reloads the card list through the fragment's handler.
 */
final class CardListRefreshListener implements PullToRefreshExpandListView.OnRefreshListener {
	private CardListFragment owner;
	
	CardListRefreshListener(CardListFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onRefresh() {
		// Load type 2 marks a refresh, which the handler follows with a timestamp message and a
		// jump to the top.
		owner.loadPage(owner.handler, 2);
	}
}
