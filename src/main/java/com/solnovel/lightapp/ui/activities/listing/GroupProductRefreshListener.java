package com.solnovel.lightapp.ui.activities.listing;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

final class GroupProductRefreshListener implements PullToRefreshExpandListView.OnRefreshListener {
	private GroupProductFragment2 owner;
	
	GroupProductRefreshListener(GroupProductFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public final void onRefresh() {
		// Load type 2 marks a refresh, which the handler follows with a timestamp message and a
		// jump to the top.
		owner.loadPage(owner.handler, 2);
	}
}
