/*
 * Processes, on the main thread, each result posted by the product-expand request callback and
 * merges the parsed groups into the fragment's shared items list. msg.what holds the result size,
 * or -1 for a failure. msg.arg1 holds the request kind: 1 for the first load, 2 for
 * pull-to-refresh and 3 for load-more. After merging, it sets the list view's tag, which the
 * scroll listener reads before asking for another page, updates the footer text and hides the
 * footer spinner.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.adapter.ExpandableProductListAdapter;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

import java.util.Date;
import java.util.List;

final class ExpandHandler extends Handler {
	private ProductExpandFragment owner;

	private final PullToRefreshExpandListView listView;
	private final ExpandableProductListAdapter adapter;
	private final TextView footerText;
	private final ProgressBar progressBar;
	/**
	 * Size threshold: a result with fewer than mode groups marks the list as fully loaded. The
	 * fragment passes 3.
	 */
	private final int mode;

	ExpandHandler(ProductExpandFragment owner, final int mode,
			final PullToRefreshExpandListView listView,
			final ExpandableProductListAdapter adapter, final TextView footerText,
			final ProgressBar progressBar) {
		this.owner = owner;
		this.mode = mode;
		this.listView = listView;
		this.adapter = adapter;
		this.footerText = footerText;
		this.progressBar = progressBar;

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(final Message msg) {
		// A non-negative what means parsing succeeded, and obj holds a list of what groups.
		if (msg.what >= 0) {
			List<GroupProductItem> items;
			int count;
			switch (msg.arg1) {
			case 1:
			case 2:
				items = (List<GroupProductItem>) msg.obj;
				if (!items.isEmpty()) {
					GroupProductItem last = items.get(items.size() - 1);
					// The last group's cateid becomes the start value of the next load-more
					// request.
					owner.lastCateId = last.getCateid();
				}
				// the list is only replaced when the result brings new groups
				count = msg.what;
				// Counts the result groups whose cateid is not shown yet. For example, with A,B
				// shown, a result of A,B,C gives 1 and replaces the list, while a result of A,B
				// gives 0 and leaves it as it is. With nothing shown, count is simply the result
				// size.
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
					// a leading cloud-app group survives the refresh
					if (owner.items.size() > 0) {
						GroupProductItem first = owner.items.get(0);
						owner.items.clear();
						if (first.isCloudApp()) {
							owner.items.add(first);
						}
					}
					owner.items.addAll(items);
				}
				

				break;
			case 3:
				items = (List<GroupProductItem>) msg.obj;
				if (!items.isEmpty()) {
					GroupProductItem last = items.get(items.size() - 1);
					owner.lastCateId = last.getCateid();
				}
				// Load-more appends only the groups whose cateid is not already present, so an
				// overlapping page adds no duplicates. For example, with A,B shown, a result of
				// B,C appends just C.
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
			
			// Tag 3 means no more pages, and tag 1 lets the scroll listener request the next one.
			// With mode 3, a result of 2 groups gives tag 3 and a result of 3 gives tag 1. A
			// result of 5 matches neither branch, so the tag and footer stay as they were.
			if (msg.what < mode) {
				listView.setTag(3);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.tap_to_load_more_done);
			} else if (msg.what == mode) {
				listView.setTag(1);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.tap_to_load_more);
			}
		} else if (msg.what == -1) {
			listView.setTag(1);
			footerText.setText(R.string.load_more_errors);
		}
		// Runs after the branches above, so an empty adapter overrides their text with the empty
		// message and tag 4, which stops load-more.
		if (adapter.getGroupCount() == 0) {
			listView.setTag(4);
			footerText.setText(R.string.load_more_empty);
		}
		progressBar.setVisibility(View.GONE);

		// Only kind-2 refresh results show the update time and scroll back to the top.
		if (msg.arg1 == 2) {
			listView.showMessage(owner.getString(R.string.pulldown_refresh_updatetime)
					+ new Date().toLocaleString());
			listView.setSelection(0);
		}
	}

}
