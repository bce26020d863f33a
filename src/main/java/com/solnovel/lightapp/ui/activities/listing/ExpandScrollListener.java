/*
 * Scroll listener for the product-expand list. It keeps the pull-to-refresh view informed, reports
 * position changes to the page callback, and starts load-more once the footer row scrolls into
 * view while the list is idle.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

final class ExpandScrollListener implements AbsListView.OnScrollListener {
	private ProductExpandFragment owner;

	ExpandScrollListener(ProductExpandFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
        // Forwarded first so the pull-to-refresh view still receives every scroll event.
        owner.listView.onScroll(view, firstVisibleItem,  visibleItemCount, totalItemCount);
		
		if (owner.listener != null) {
			owner.listener.onListScroll(firstVisibleItem, owner.scrollPosition);
			// Stores this position so the next callback can report the previous one together with
			// the new one.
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
				// True when the footer row is the last visible row. Any exception from the lookup
				// counts as false.
				loadMore = (view.getPositionForView(owner.footerView) == view
						.getLastVisiblePosition());
			} catch (Exception ex) {

			}
			int tag = StringUtils.toInt(owner.listView.getTag());
			// Tag 1 means idle. Setting 2 before requesting blocks repeat requests until the
			// handler sets the tag again.
			if (loadMore && tag == 1) {
				owner.listView.setTag(2);
				owner.footerText.setText(R.string.loading);
				owner.footerProgress.setVisibility(View.VISIBLE);
				owner.requestProducts(owner.lastCateId, owner.handler, 3);
			}
		}
	}

}
