/*
 * Pull-to-refresh hook for the joke list that reloads from offset 0 as request kind 1.
 */
package com.solnovel.lightapp.ui.activities.listing;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

final class ListRefreshListener implements PullToRefreshExpandListView.OnRefreshListener {
	private JokeListFragment owner;

	ListRefreshListener(JokeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		owner.loadPage(0, 1);
	}
	
}
