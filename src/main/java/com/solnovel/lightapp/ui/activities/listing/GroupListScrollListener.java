/*
 * Scroll listener for the group list. It forwards events to the pull-to-refresh view, reports
 * position changes to the page callback, and starts load-more once the footer row is visible while
 * the list tag is 1.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

final class GroupListScrollListener implements AbsListView.OnScrollListener {
	private GroupListFragment owner;

	GroupListScrollListener(GroupListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
        // Forwarded first so the pull-to-refresh view keeps tracking the scroll.
        owner.listView.onScroll(view, firstVisibleItem,  visibleItemCount, totalItemCount);
		
		if (owner.listener != null) {
			owner.listener.onListScroll(firstVisibleItem, owner.scrollPosition);
			// Saved so the next call reports both the previous and the new first visible position.
			owner.scrollPosition = firstVisibleItem;
		}
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		owner.listView.onScrollStateChanged(view, scrollState);
		
		if (!owner.items.isEmpty()) {
			boolean loadMore = false;
			try {
				// The footer counts as reached when it is the last visible row. A failing lookup
				// counts as not reached.
				loadMore = (view.getPositionForView(owner.footerView) == view
						.getLastVisiblePosition());
			} catch (Exception ex) {

			}
			int tag = StringUtils.toInt(owner.listView.getTag());
			// Setting tag 2 before requesting stops further scroll events from sending duplicate
			// requests until the handler resets the tag.
			if (loadMore && tag == 1) {
				owner.listView.setTag(2);
				owner.footerText.setText(R.string.loading);
				owner.footerProgress.setVisibility(View.VISIBLE);
				owner.requestGroups(owner.lastCateId, owner.handler, 3);
			}
		}
	}
	
}
