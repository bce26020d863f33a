package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

/**
 * Forwards scroll events to the pull-to-refresh list and triggers the next page when the footer
 * becomes the last visible row.
 */
final class CardListScrollListener implements android.widget.AbsListView.OnScrollListener {
	private CardListFragment owner;
	
	CardListScrollListener(CardListFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwarding first keeps the pull-to-refresh list's own scroll tracking running.
		owner.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (owner.listener != null) {
			owner.listener.onListScroll(firstVisibleItem, owner.page);
			// The listener receives the previous first visible position before it is replaced,
			// letting it see the scroll direction.
			owner.page = firstVisibleItem;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastVisiblePosition = -1;
		// Forwarded before the paging check, so the pull-to-refresh state updates even when the
		// list is empty.
		owner.listView.onScrollStateChanged(view, scrollState);
		// An empty list never pages here; the first load comes from loadIfEmpty or a refresh.
		if (!owner.products.isEmpty()) {
			boolean isBottom = false;
			try {
				// getPositionForView can fail when the footer is detached; that case is treated as
				// not at the bottom.
				lastVisiblePosition = view.getPositionForView(owner.footerView);
				isBottom = (lastVisiblePosition == view.getLastVisiblePosition());
			} catch (Exception e) {
				isBottom = false;
			}
			int listViewState = StringUtils.toInt(owner.listView.getTag());
			// Paging starts only when the tag is 1; setting it to 2 first keeps repeated scroll
			// events from sending duplicate requests.
			if (isBottom && listViewState == 1) {
				owner.listView.setTag(2);
				owner.footerText.setText(R.string.lf_text_loading);
				owner.footerProgress.setVisibility(View.VISIBLE);
				// Type 3 makes the handler merge the reply by cateid instead of replacing the
				// list.
				owner.loadPage(owner.handler, 3);
			}
		}
	}
}
