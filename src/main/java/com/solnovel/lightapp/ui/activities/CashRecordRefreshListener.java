/*
 * Pull-to-refresh reloads the withdrawal records through loadPage with an empty query and mode 1,
 * which CashRecordHandler treats as a refresh.
 */
package com.solnovel.lightapp.ui.activities;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

final class CashRecordRefreshListener implements PullToRefreshExpandListView.OnRefreshListener
{
	private CashRecordActivity activity;

	CashRecordRefreshListener(CashRecordActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void onRefresh()
	{
		activity.loadPage("", 1);
	}

}
