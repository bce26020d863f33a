/*
 * Pull-to-refresh hook that requests the groups again from an empty start id, as kind 2, so the
 * handler shows the update time.
 */
package com.solnovel.lightapp.ui.activities.listing;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

final class GroupListRefreshListener implements PullToRefreshExpandListView.OnRefreshListener {
	private GroupListFragment owner;

	GroupListRefreshListener(GroupListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		owner.requestGroups("", owner.handler, 2);
	}
	
}
