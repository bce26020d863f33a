/*
 * Deletes the stored history, removes every row from the activity's list container and shows the
 * empty-text view, so the screen and the store both end empty.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.HistoryStore;

/**
 * 清空历史记录，列表随之清空
 */
final class ClearHistoryClickListener implements View.OnClickListener {
	private final ProductListActivity activity;

	ClearHistoryClickListener(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HistoryStore.clear(activity);
		activity.container.removeAllViews();
		activity.findViewById(R.id.goods_empty_text).setVisibility(View.VISIBLE);
	}
}
