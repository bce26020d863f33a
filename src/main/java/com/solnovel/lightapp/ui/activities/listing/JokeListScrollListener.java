/*
 * Scroll listener for the joke list. It forwards events to the pull-to-refresh view, reports
 * position changes to the page callback, and loads the next page once the footer row is visible
 * while the list tag is 1.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

final class JokeListScrollListener implements AbsListView.OnScrollListener {
	private JokeListFragment owner;

	JokeListScrollListener(JokeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
        // Forwarded first so the pull-to-refresh view keeps receiving scroll events.
        owner.listView.onScroll(view, firstVisibleItem,  visibleItemCount, totalItemCount);
		
		if (owner.listener != null) {
			owner.listener.onListScroll(firstVisibleItem, owner.page);
			// page holds the previous first visible position for the next report.
			owner.page = firstVisibleItem;
		}
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		owner.listView.onScrollStateChanged(view, scrollState);
		
		if (!owner.jokes.isEmpty()) {
			boolean loadMore = false;
			try {
				// True when the footer is the last visible row. A failing lookup counts as false.
				loadMore = (view.getPositionForView(owner.footerView) == view
						.getLastVisiblePosition());
			} catch (Exception ex) {

			}
			int tag = StringUtils.toInt(owner.listView.getTag());
			// Tag 2 marks a load in progress, which blocks repeat requests from later scroll
			// events.
			if (loadMore && tag == 1) {
				owner.listView.setTag(2);
				owner.footerText.setText(R.string.loading);
				owner.footerProgress.setVisibility(View.VISIBLE);
				// Uses the number of jokes already loaded as the offset. For example, with 20
				// jokes loaded, it calls loadPage(20, 3).
				owner.loadPage(owner.jokes.size(), 3);
			}
		}
	}

}
