package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

/**
 * Same paging trigger as the group product list, but the next request starts from lastCateid.
 */
final class ExpandableScrollListener implements android.widget.AbsListView.OnScrollListener {
	private ExpandableProductFragment owner;
	
	ExpandableScrollListener(ExpandableProductFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (owner.listener != null) {
			owner.listener.onListScroll(firstVisibleItem, owner.page);
			owner.page = firstVisibleItem;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.listView.onScrollStateChanged(view, scrollState);
		if (!owner.products.isEmpty()) {
			boolean isBottom = false;
			try {
				isBottom = (view.getPositionForView(owner.footerView) == view.getLastVisiblePosition());
			} catch (Exception e) {
				isBottom = false;
			}
			int listViewState = StringUtils.toInt(owner.listView.getTag());
			// Setting the tag to 2 before loading blocks repeated triggers until the handler
			// resets it.
			if (isBottom && listViewState == 1) {
				owner.listView.setTag(2);
				owner.footerText.setText(R.string.lf_text_loading);
				owner.footerProgress.setVisibility(View.VISIBLE);
				// If no page has set lastCateid yet, a null value is appended to the request.
				owner.loadPage(owner.lastCateid, owner.handler, 3);
			}
		}
	}
}
