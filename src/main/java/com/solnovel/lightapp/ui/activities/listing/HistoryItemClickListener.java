/*
 * Starts a search for a tapped history row. It reads the row through getHistoryItem, so row 0 maps
 * to the newest entry.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	// 历史搜索记录在Listview中的点击事件
	private SearchFragment owner;

	HistoryItemClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final String keyword = ((SearchFragment.HistoryAdapter) parent
				.getAdapter()).getHistoryItem(position);
		owner.startSearch(keyword);

		// Clears any long-press selection so the delete icon disappears after the tap.
		if (owner.selectedIndex != -1) {
			owner.selectedIndex = -1;
			owner.historyAdapter.notifyDataSetChanged();
		}
	}
}
