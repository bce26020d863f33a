/*
 * Builds one page view for a sub-category. It inflates the pager layout and gives a CTY_CLASS
 * CategoryItem carrying the given param to a ProductLoader, which fills the list container. It
 * also registers itself with the scroll view, so reaching the bottom asks the loader for more.
 */
package com.solnovel.lightapp.ui.activities.category;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.ui.view.BorderScrollView;
import com.solnovel.lightapp.ui.view.ProductLoader;

/**
 * 二级分类的一页：该分类的应用列表，滚动到底部时加载更多
 */
public final class CategoryPageHolder implements BorderScrollView.BorderScrollListener {
	private final View view;
	private final ProductLoader loader = new ProductLoader();

	public CategoryPageHolder(Activity activity, String param) {
		view = activity.getLayoutInflater().inflate(R.layout.category_child_pager, null);
		((BorderScrollView) view.findViewById(R.id.content_box)).setBorderScrollListener(this);
		CategoryItem category = new CategoryItem(CategoryItem.CTY_CLASS);
		category.setParam(param);
		loader.init(activity, (LinearLayout) view.findViewById(R.id.box_list_container), category);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onBottomReached() {
		// BorderScrollView may call this on several successive scroll steps at the bottom, so each
		// step can reach loadMore.
		loader.loadMore();
	}
}
