/*
 * Forwards scroll events to the pull-to-refresh list and starts the next page load when the footer
 * is the last visible row. The list tag acts as a lock. Loading starts only in state 1 and moves
 * at once to 2, so later scroll events don't start a second request until CashRecordHandler resets
 * the tag.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

final class CashRecordScrollListener implements AbsListView.OnScrollListener
{
	private CashRecordActivity activity;
	
	CashRecordScrollListener(CashRecordActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		activity.listView.onScrollStateChanged(view, scrollState);
		if(!activity.records.isEmpty())
		{
			boolean reachEnd = false;
			// Any exception leaves reachEnd false, so no load starts.
			try
			{
				reachEnd = view.getPositionForView(activity.footerView) == view.getLastVisiblePosition();
			}
			catch (Exception e)
			{
			}
			int state = StringUtils.toInt(activity.listView.getTag());
			if (reachEnd && state == 1)
			{
				activity.listView.setTag(2);
				activity.footerText.setText(R.string.loading_more_records);
				activity.footerProgress.setVisibility(View.VISIBLE);
				// Mode 3 marks a paging load that keeps the current query.
				activity.loadPage(activity.query, 3);
			}
		}
	}

}
