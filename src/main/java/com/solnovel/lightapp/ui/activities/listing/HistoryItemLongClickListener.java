/*
 * Toggles which history row shows its delete icon. A long press on the selected row clears the
 * selection; a long press on any other row selects it.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	// 历史搜索记录在Listview中的长点击事件
	private SearchFragment owner;

	HistoryItemLongClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// selectedIndex holds the offset from the first visible row; for example, position 7 with
		// row 5 at the top stores 2.
		if (owner.selectedIndex == position - adapterView.getFirstVisiblePosition()) {
			owner.selectedIndex = -1;
		} else {
			owner.selectedIndex = position
					- adapterView.getFirstVisiblePosition();
		}
		owner.historyAdapter.notifyDataSetChanged();// 刷新一次数据列表，显示或隐藏删除按钮

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
