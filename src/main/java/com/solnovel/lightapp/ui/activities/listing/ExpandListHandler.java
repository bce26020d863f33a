/*
 * Processes, on the main thread, each result posted for the expandable product fragment: it hands
 * the message fields to the owner's mergeProducts and then updates the shared load-more state. A
 * non-negative msg.what is a result size and -1 is a failure. The list view's tag becomes 3 when
 * fewer than mode items arrived, and 1 when exactly mode arrived or after a failure. It becomes 4,
 * with the empty text, when the adapter has no groups. The footer spinner is hidden for every
 * message.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.adapter.ExpandableProductListAdapter;
import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

import java.util.Date;

final class ExpandListHandler extends Handler {
	private ExpandableProductFragment owner;
	
	private final PullToRefreshExpandListView listView;
	private final ExpandableProductListAdapter adapter;
	private final TextView footerText;
	private final ProgressBar progressBar;
	private final int mode;

	ExpandListHandler(ExpandableProductFragment owner, final int mode,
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

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what >= 0) {
			owner.mergeProducts(msg.what, msg.obj, msg.arg2, msg.arg1);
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
		if (adapter.getGroupCount() == 0) {
			listView.setTag(4);
			footerText.setText(R.string.load_more_empty);
		}
		progressBar.setVisibility(View.GONE);

		// Only a kind-2 pull-to-refresh shows the update time and returns to the top.
		if (msg.arg1 == 2) {
			listView.showMessage(owner.getString(R.string.pulldown_refresh_updatetime) + new Date().toLocaleString());
			listView.setSelection(0);
		}
	}
	
}
