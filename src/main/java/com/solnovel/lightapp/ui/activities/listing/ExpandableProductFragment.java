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

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable product listing filtered by cateid; paging uses the cateid of the last loaded item as
 * its start value.
 */
public final class ExpandableProductFragment extends Fragment {
	View footerView;
    PullToRefreshExpandListView listView;
    TextView footerText;
    ProgressBar footerProgress;
	Handler handler;
	List<GroupProductItem> products = new ArrayList<GroupProductItem>();
	ExpandableProductListAdapter adapter;
    private  String cateid = null;
    Context context = null;
    String lastCateid;
	int page = 0;
	PageScrollCallback listener;
	
	public ExpandableProductFragment(String cateIds, PageScrollCallback listener) {
		this.cateid = cateIds;
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	void mergeProducts(int count, Object data, int arg2, int loadType) {
		switch (loadType) {
		case 1:
		case 2: {
			List<GroupProductItem> loaded = (List<GroupProductItem>) data;
			if (loaded != null && !loaded.isEmpty()) {
				// lastCateid is taken from the reply even when the list is not replaced, so the
				// next page starts after this reply's last item.
				lastCateid = loaded.get(loaded.size() - 1).getCateid();
			}
			// with items already shown, count becomes the number of new ones
			if (loaded != null && products.size() > 0) {
				count = 0;
				for (GroupProductItem item : loaded) {
					boolean isContains = false;
					for (GroupProductItem product : products) {
						if (item.getCateid().equals(product.getCateid())) {
							isContains = true;
							break;
						}
					}
					if (!isContains) {
						count++;
					}
				}
			}
			// The list is replaced only if something new arrived; a refresh that returns only
			// known items leaves the list as it is.
			if (count > 0) {
				products.clear();
				products.addAll(loaded);
			}
			break;
		}
		case 3: {
			List<GroupProductItem> loaded = (List<GroupProductItem>) data;
			// Type 3 assumes a non-null page; a null page throws here.
			if (!loaded.isEmpty()) {
				lastCateid = loaded.get(loaded.size() - 1).getCateid();
			}
			if (products.size() > 0) {
				for (GroupProductItem item : loaded) {
					boolean isContains = false;
					for (GroupProductItem product : products) {
						if (item.getCateid().equals(product.getCateid())) {
							isContains = true;
							break;
						}
					}
					if (!isContains) {
						products.add(item);
					}
				}
				break;
			}
			products.addAll(loaded);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.lf_fragm_content_cj, container, false);
		context = container.getContext();
		footerView = inflater.inflate(R.layout.listview_powered_by_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.powered_by_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.powered_by_footer_progress);
        listView = (PullToRefreshExpandListView) view.findViewById(R.id.lf_fragm_content_lv);
        listView.addFooterView(footerView);
        adapter = new ExpandableProductListAdapter(context, listView, products, cateid, listener);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(new ProductChildClickListener(this));
        // This handler treats 3 items as a full page.
        handler = new ExpandListHandler(this, 3, listView, adapter, footerText, footerProgress);
        listView.setOnScrollListener(new ExpandableScrollListener(this));
        listView.refreshListener = new ExpandableRefreshListener(this);
		return view;
	}
	
	public void loadPage(String cates, Handler target, int iVal){
		RequestHelper.ResultCallback callback = new ProductRequestCallback(this, iVal, target);
		String cateIds = "http://api.example/thecard/index?cardtp_show=" + cateid;
		// An empty start value requests the first page, both on the initial load and on refresh.
		cateIds += "&start=" + cates;
		RequestHelper.request(context, callback, cateIds, 0, true, true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void loadIfEmpty() {
		if (products.isEmpty()) {
			loadPage("", handler, 1);
		}
	}
}
