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

/**
 * Applies a loaded page: msg.what is the item count or -1 on error, and msg.arg1 is the load type.
 */
final class CardListHandler extends Handler {
	private final GroupProductAdapter adapter;
	private final TextView footerText;
	private final ProgressBar footerProgress;
	private final int pageSize;
	private final PullToRefreshListView listView;
	private CardListFragment owner;
	
	CardListHandler(CardListFragment fragment, int pageSize, PullToRefreshListView listView, 
			GroupProductAdapter adapter, TextView footerText, ProgressBar footerProgress) {
		owner = fragment;
		this.pageSize = pageSize;
		this.listView = listView;
		this.adapter = adapter;
		this.footerText = footerText;
		this.footerProgress = footerProgress;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what >= 0) {
			switch(msg.arg1) {
			// A type 1 reply is dropped when the list already holds items.
			case 1:
			case 2:
				// The cast assumes obj is the parsed list; CardListCallback only sends a
				// non-negative what together with a non-null list.
				List<GroupProductItem> m = (List<GroupProductItem>)msg.obj;
				// The first load (type 1) fills an empty list; a refresh (type 2) replaces it with
				// the reply.
				if (msg.arg1 == 2 || owner.products.size() <= 0) {
					owner.products.clear();
					owner.products.addAll(m);
				}
				break;
			// Type 3 appends only groups whose cateid is not yet present, so a reply that repeats
			// earlier groups adds nothing.
			case 3:
				List<GroupProductItem> meals = (List<GroupProductItem>)msg.obj;
				if (owner.products.size() > 0) {
					for (GroupProductItem meal : meals) {
						boolean isContains = false;
						for (GroupProductItem item : owner.products) {
							// getCateid must be non-null on incoming groups, because equals is
							// called on it.
							if (meal.getCateid().equals(item.getCateid())) {
								isContains = true;
								break;
							}
						}
						if (!isContains) {
							owner.products.add(meal);
						}
					}
				} else {
					owner.products.addAll(meals);
				}
				break;
			}
			
			// A page shorter than pageSize marks the end (tag 3); exactly pageSize allows more
			// (tag 1). A count over pageSize changes neither tag nor text.
			if (msg.what < pageSize) {
				listView.setTag(3);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.lf_text_loaded_end);
			} else if (msg.what == pageSize) {
				listView.setTag(1);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.lf_text_loaded_more);
			}
		} else if (msg.what == -1) {
			listView.setTag(1);
			footerText.setText(R.string.lf_text_loaded_error);
		}
		
		// An empty adapter overrides any earlier state with tag 4.
		if (adapter.isEmpty()) {
			listView.setTag(4);
			footerText.setText(R.string.lf_text_loaded_empty);
		}
		// The spinner is hidden for every outcome, including errors and empty lists.
		footerProgress.setVisibility(View.GONE);
		
		if (msg.arg1 == 2) {
			listView.showMessage(owner.getString(R.string.lf_text_last_loaded) + new Date().toLocaleString());
			listView.setSelection(0);
		}
	}
}
