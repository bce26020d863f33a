/*
 * Processes, on the main thread, the group results posted by GroupRequestCallback and merges them
 * into the fragment's items. msg.what is the result size, or -1 on failure. msg.arg1 is the
 * request kind: 1 or 2 may replace the list and 3 appends. Afterwards the list view's tag is set
 * for the scroll listener: 1 means more may be loaded, 3 means done and 4 means empty. The footer
 * text is updated and its spinner hidden.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.adapter.GroupProductAdapter;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;

import java.util.Date;
import java.util.List;

final class GroupListHandler extends Handler {
	private GroupListFragment owner;

	private final PullToRefreshListView listView;
	private final GroupProductAdapter adapter;
	private final TextView footerText;
	private final ProgressBar progressBar;
	private final int mode;

	GroupListHandler(GroupListFragment owner, final int mode,
			final PullToRefreshListView listView,
			final GroupProductAdapter adapter, final TextView footerText,
			final ProgressBar progressBar) {
		this.owner = owner;
		// mode is the size threshold: a result smaller than mode marks the list as fully loaded.
		this.mode = mode;
		this.listView = listView;
		this.adapter = adapter;
		this.footerText = footerText;
		this.progressBar = progressBar;

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what >= 0) {
			List<GroupProductItem> items;
			int count;
			switch (msg.arg1) {
			case 1:
			case 2:
				items = (List<GroupProductItem>) msg.obj;
				if (!items.isEmpty()) {
					GroupProductItem last = items.get(items.size() - 1);
					// Remembered as the start of the next load-more request.
					owner.lastCateId = last.getCateid();
				}
				// the list is only replaced when the result brings new groups
				count = msg.what;
				// Counts the result groups not shown yet. For example, with A,B shown, a result of
				// B,C gives 1 and replaces the list with B,C, while a result of A,B gives 0 and
				// changes nothing. With nothing shown, the count is the result size.
				if (owner.items.size() > 0) {
					count = 0;
					for (GroupProductItem it : items) {
						boolean added = false;
						for (GroupProductItem item : owner.items) {
							if (it.getCateid().equals(item.getCateid())) {
								added = true;
								break;
							}
						}
						if (!added) count++;
					}
				}
				if (count > 0) {
					owner.items.clear();
					owner.items.addAll(items);
				}
				break;
			case 3:
				items = (List<GroupProductItem>) msg.obj;
				if (!items.isEmpty()) {
					GroupProductItem last = items.get(items.size() - 1);
					owner.lastCateId = last.getCateid();
				}
				// Appends only the groups whose cateid is absent. For example, with A,B shown, a
				// result of B,C,D adds C and D.
				if (owner.items.size() > 0) {
					for (GroupProductItem it : items) {
						boolean added = false;
						for (GroupProductItem item : owner.items) {
							if (it.getCateid().equals(item.getCateid())) {
								added = true;
								break;
							}
						}
						if (!added) owner.items.add(it);
					}
				} else {
					owner.items.addAll(items);
				}

				break;

			default:
				break;
			}
			
			// Any result of at least mode groups re-enables load-more with tag 1. With mode 3, a
			// result of 2 gives tag 3 and a result of 8 gives tag 1.
			if (msg.what < mode) {
				listView.setTag(3);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.tap_to_load_more_done);
			} else {
				listView.setTag(1);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.tap_to_load_more);
			}
		} else if (msg.what == -1) {
			listView.setTag(1);
			footerText.setText(R.string.load_more_errors);
		}
		// Runs last, so an empty adapter overrides the text above and sets tag 4, which blocks
		// load-more.
		if (adapter.isEmpty()) {
			listView.setTag(4);
			footerText.setText(R.string.load_more_empty);
		}
		progressBar.setVisibility(View.GONE);

		// Only a kind-2 refresh shows the update time and scrolls back to the top.
		if (msg.arg1 == 2) {
			listView.showMessage(owner.getString(R.string.pulldown_refresh_updatetime)
					+ new Date().toLocaleString());
			listView.setSelection(0);
		}
	}

}
