/*
 * Fragment that shows recommended product groups in an expandable, pull-to-refresh list with
 * load-more. onCreateView loads the cloud app data, builds the adapter over items, and installs
 * the handler, scroll, refresh and child-click listeners. It then starts the first load. Each
 * request posts its parsed result to ExpandHandler, which merges groups into items and updates the
 * footer and the list view's tag. The scroll listener reads that tag to decide whether to request
 * the next page. The package-private fields are the state shared by these classes.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Bundle;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.adapter.ExpandableProductListAdapter;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;
import com.solnovel.lightapp.util.CloudAppManager;

import java.util.ArrayList;
import java.util.List;

public final class ProductExpandFragment extends Fragment {

	/**
	 * Groups shown. ExpandHandler merges results into this list in place, keeping a leading
	 * cloud-app group on refresh.
	 */
	List<GroupProductItem> items = new ArrayList<GroupProductItem>();
	ExpandableProductListAdapter adapter;
	Handler handler;
	PullToRefreshExpandListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * cateid of the last group received, used as the start of the next load-more request.
	 */
	String lastCateId;
	
	/**
	 * Set in onCreateView and used for requests and for opening web pages.
	 */
	Context context = null;

	PageScrollCallback listener;
	/**
	 * Previous first visible position, passed to listener alongside each new one.
	 */
	int scrollPosition = 0;

	public ProductExpandFragment(PageScrollCallback listener) {
		this.listener = listener;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		View selfView = inflater.inflate(R.layout.fragment_product_expand,
				container, false);
		context = container.getContext();
		footerView = inflater.inflate(R.layout.loadmore, null);
		footerText = (TextView) footerView.findViewById(R.id.loadMoreText);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.loadMoreProgress);

		listView = (PullToRefreshExpandListView) selfView.findViewById(R.id.list);
		

		listView.addFooterView(footerView);
		// Loaded before the adapter is created.
		CloudAppManager.load(getActivity());
		adapter = new ExpandableProductListAdapter(context,
				listView, items, "", listener);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new ProductExpandChildClickListener(this));

		// Mode 3: a result with fewer than 3 groups marks the list as fully loaded.
		handler = new ExpandHandler(this, 3, listView,
				adapter, footerText, footerProgress);

		listView.setOnScrollListener(new ExpandScrollListener(this));

		listView.refreshListener = new ExpandRefreshListener(this);
		
		// Called after handler exists, because requestProducts posts results to it.
		loadIfEmpty();

		return selfView;
	}

	public final void requestProducts(final String lastId,
			final Handler handler, final int requestType) {
		// The request kind travels with the callback, so the handler can tell a first load, a
		// refresh and a load-more apart.
		RequestHelper.ResultCallback callback = new ExpandRequestCallback(this, requestType,
				handler);
		StringBuilder url = new StringBuilder("http://apps.vendor.example/thecard/index?cardtp_show=");
		// Every request asks for the recommend listing, with the start parameter set to lastId.
		url.append("recommend");
		url.append("&start=").append(lastId);
		RequestHelper.request(context, callback, url
				.toString(), 0, true, true);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Guarded because onResume can run before any view has been created. The refresh redraws
		// rows with the current items.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Only a fragment with no groups triggers a first load, as kind 1.
	 */
	public final void loadIfEmpty() {
		if (items.isEmpty())
			requestProducts("", handler, 1);
	}
}
