/*
 * Fragment that shows a paged list of product groups, with pull-to-refresh and load-more triggered
 * by scrolling. onCreateView connects the list view, footer, adapter, handler and listeners.
 * requestGroups then sends requests whose callback posts the parsed results to the handler, which
 * merges them into items and updates the footer. The package-private fields are shared state that
 * the handler and the scroll and refresh listeners read and write.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.adapter.GroupProductAdapter;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class GroupListFragment extends Fragment {
	/**
	 * Groups currently shown. The handler merges results into this list in place.
	 */
	List<GroupProductItem> items = new ArrayList<GroupProductItem>(); 
	private GroupProductAdapter adapter;
	Handler handler;
	PullToRefreshListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * cateid of the last group received, sent as the start of the next load-more request.
	 */
	String lastCateId;
	
	PageScrollCallback listener;
	/**
	 * Previous first visible position, reported to listener alongside each new one.
	 */
	int scrollPosition = 0;
	
	public GroupListFragment(PageScrollCallback listener) {
		this.listener = listener;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		View selfView = inflater.inflate(R.layout.fragment_group, container, false);
		footerView = inflater.inflate(R.layout.loadmore, null);
		footerText = (TextView) footerView.findViewById(R.id.loadMoreText);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.loadMoreProgress);

		listView = (PullToRefreshListView) selfView
				.findViewById(R.id.list);
		

		listView.addFooterView(footerView);
		adapter = new GroupProductAdapter(items, getActivity(), false, listener);
		listView.setAdapter(adapter);
		
		// Mode 3 is the handler's threshold: a result with fewer groups marks the list as fully
		// loaded.
		handler = new GroupListHandler(this, 3, listView,
                adapter, footerText, footerProgress);

		listView.setOnScrollListener(new GroupListScrollListener(this));

		// Pull-to-refresh requests again from an empty start id as kind 2.
		listView.refreshListener = new GroupListRefreshListener(this);

		return selfView;
	}

	public final void requestGroups(final String lastId, final Handler handler,
			final int requestType) {
		// The callback carries requestType back, so the handler knows whether to replace the list
		// or append to it.
		RequestHelper.ResultCallback callback = new GroupRequestCallback(this, requestType, handler);
		StringBuilder url = new StringBuilder("http://apps.vendor.example/thecard/index?cardtp_show=new&num=8");
		// Each request asks for 8 groups, with the start parameter set to lastId.
		url.append("&start=").append(lastId);
		RequestHelper.request(getActivity(), callback, url
				.toString(), 0, true, true);
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Needs onCreateView to have run first, because handler is created there. Kind 1 marks the
	 * first load.
	 */
	public final void loadIfEmpty() {
		if (items.isEmpty())
			requestGroups("", handler, 1);
	}
	
}
