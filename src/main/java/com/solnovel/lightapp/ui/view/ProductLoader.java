/*
 * Loads a category's products page by page and shows them as clickable child views of a
 * LinearLayout. init picks the adapter from the category, creates a ProductHandler and starts the
 * first fetch. Each fetch runs GetListItemsRunnable on a new thread with a query built from the
 * category's param and the current product count. The handler then calls back into appendViews,
 * hideFooter and updateResultCount. The loading flag gates loadMore: appending views clears it,
 * and hiding the footer sets it, which stops further pages.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.adapter.ProductBriefAdapter;
import com.solnovel.lightapp.adapter.ProductOptionListAdapter;
import com.solnovel.lightapp.adapter.SharedProductAdapter;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.runnables.GetListItemsRunnable;

import java.util.LinkedList;

public class ProductLoader {
	/**
	 * Shared with ProductHandler and ProductClickListener; the click listener finds its product by
	 * view tag.
	 */
	LinkedList<ProductItem> products;
	Context context;
	private boolean loading;
	public Handler handler;
	CategoryItem category;
	private LinearLayout listLayout;
	private Adapter adapter;

	public ProductLoader() {
		this.products = null;
		this.context = null;
		this.category = null;
		this.loading = false;
		this.handler = null;
		this.listLayout = null;
	}
	
	/**
	 * With an empty query or no handler only the loading flag is cleared; no request thread
	 * starts.
	 */
	public void fetchProducts() {
		String buildQuery = buildQuery();
		if (StringUtils.isEmpty(buildQuery) || this.handler == null) {
			this.loading = false;
			return;
		}
		GetListItemsRunnable runnable = null;
		runnable = new GetListItemsRunnable(this.handler, buildQuery);
		new Thread(runnable).start();
	}

	public final void init(Context context, LinearLayout listLayout, CategoryItem category) {
		this.listLayout = listLayout;
		this.context = context;
		this.category = category;
		this.products = new LinkedList<ProductItem>();
		// The adapter is fixed at init, chosen first by category type and then by the isfound flag
		// in the param.
		if (CategoryItem.CTY_CLOUD_MASTER == this.category.getCategorytype()) {
			this.adapter = new SharedProductAdapter(this.context, this.products, this.listLayout);
		} else if (this.category.getParam().contains("&isfound=true")) {
			this.adapter = new ProductBriefAdapter(this.context, this.products);
		} else {
			this.adapter = new ProductOptionListAdapter(this.context,
					this.products);
		}
		// The handler must exist before fetchProducts; without it the fetch clears loading and
		// returns with no request.
		this.handler = new ProductHandler(this);
		this.fetchProducts();
	}
	
	public final void setLoading(boolean loading) {
		this.loading = loading;
	}
	
	public final String buildQuery() {
		String str = "";
		if (StringUtils.isEmpty(this.category.getParam())) {
			return str;
		}
		str = category.getParam();
		// The start offset is the count already held: with 30 products the query becomes the param
		// followed by "&start=30". An empty list sends the param unchanged, which asks for the
		// first page.
		if (products != null && products.size() > 0) {
			str = str + "&start=";
			str = str + products.size();
		}
		return str;
	}

	public final void hideFooter(boolean hideLoadingIndicator) {
		LinearLayout lstLayout;
		lstLayout = this.listLayout;
		lstLayout = (LinearLayout) lstLayout.getParent();
		View findViewById = lstLayout.findViewById(R.id.loadmore_footer);
		// If the footer is not under the parent, the grandparent is searched, but only when it is
		// a LinearLayout; otherwise nothing changes.
		if (findViewById == null) {
			if (lstLayout.getParent() instanceof LinearLayout) {
				lstLayout = (LinearLayout) lstLayout.getParent();
				findViewById = lstLayout.findViewById(R.id.loadmore_footer);
			} else {
				return;
			}
		}
		if (findViewById != null) {
			findViewById.setVisibility(View.GONE);
			View emptyMessage = lstLayout.findViewById(R.id.goods_empty_text);
			// The empty-result text is shown only when no product was loaded and the view exists;
			// this method never hides it.
			if (this.products.size() <= 0 && emptyMessage != null) {
				emptyMessage.setVisibility(View.VISIBLE);
			}
			// Setting loading after the footer is hidden turns later loadMore calls into no-ops.
			this.loading = true;
		}
	}

	public final void appendViews() {
		// Only indices from the current child count up to the list size get views: 15 children and
		// 30 products build indices 15 to 29. Each view is tagged with its index for
		// ProductClickListener.
		int i = this.listLayout.getChildCount();
		int count = this.products.size();
		while (i < count) {
			View view = this.adapter.getView(i, null, null);
			view.setTag(i);
			this.listLayout.addView(view);
			view.setOnClickListener(new ProductClickListener(this));
			i++;
		}
		updateResultCount();
		if (this.loading) {
			this.loading = false;
		}
	}

	public final void loadMore() {
		if (!this.loading) {
			this.loading = true;
			this.fetchProducts();
		}
	}
	
	public final void updateResultCount() {
		LinearLayout containerLayout = null;
		TextView textView = null;
		String str = "";
		containerLayout = (LinearLayout) this.listLayout.getParent();
		textView = (TextView) containerLayout.findViewById(R.id.result_count);
		// The text view's tag holds the search text; without a tag, no count is shown. The text is
		// the quoted tag, then the current product count inside a fixed Chinese phrase.
		if (textView != null && textView.getTag() != null) {
			str = "\"" + (String) textView.getTag();
			str = str + "\"的";
			str = str + this.products.size();
			str = str + "个搜索结果";
			textView.setText(str);
			textView.setVisibility(View.VISIBLE);
		}
	}
}
