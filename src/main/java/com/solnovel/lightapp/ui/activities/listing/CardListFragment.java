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

/**
 * Every card in one list (cardall=1); replies go through a CardListHandler that expects 20 items per full page.
 */
public final class CardListFragment extends Fragment{
	View footerView;
    PullToRefreshListView listView;
    TextView footerText;
    ProgressBar footerProgress;
    List<GroupProductItem> products = new ArrayList<GroupProductItem>();
    private GroupProductAdapter adapter;
	int page = 0;
	PageScrollCallback listener;
	Handler handler;
	
	public CardListFragment(PageScrollCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.rec_tab_listview, container, false);
		
		// The footer row is what the scroll listener compares with the last visible position.
		footerView = inflater.inflate(R.layout.listview_powered_by_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.powered_by_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.powered_by_footer_progress);
        listView = (PullToRefreshListView) view.findViewById(R.id.lf_fragm_content_lv);
        listView.addFooterView(footerView);
        // The adapter wraps products, so the handler edits that list and then notifies the
        // adapter.
        adapter = new GroupProductAdapter(products, getActivity(), true, listener);
        listView.setAdapter(adapter);
        
        // The handler is only created when the view is built, so loadIfEmpty before that passes a
        // null target and the reply is dropped.
        handler = new CardListHandler(this, 20, listView, adapter, footerText, footerProgress);
        listView.setOnScrollListener(new CardListScrollListener(this));
        listView.refreshListener = new CardListRefreshListener(this);
		return view;
	}
	
	/**
	 * iVal is the load type (1 first, 2 refresh, 3 more), which reaches the handler in arg1. The
	 * URL does not vary with it, so every load fetches the same list.
	 */
	public void loadPage(Handler target, int iVal){
		RequestHelper.ResultCallback callback = new CardListCallback(this, iVal, target);
		String cateIds = "http://api.example/thecard/index?cardall=1";
		// The request asks for 8 items while the handler treats only 20 as a full page, so every
		// reply is handled as the last page.
		cateIds += "&num=" + 8;
		RequestHelper.request(getActivity(), callback, cateIds, 0, true, true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void loadIfEmpty() {
		// Loads only while nothing is held, so calls after the first reply do nothing.
		if (products.isEmpty()) {
			loadPage(handler, 1);
		}
	}
}
