/*
 * Handles a click on tab 0, which has no view tag of its own. It highlights the clicked view,
 * resets the tab selected before, then shows the cached page for index 0 or loads it. The page for
 * tab 0 is loaded with the code of the last item in the category list.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.SecondCategoryItem;
import com.solnovel.lightapp.ui.activities.category.CategoryPageHolder;

import java.util.List;

final class CategoryFirstTabClickListener implements View.OnClickListener
{
	private final List items;
	private CategoryDetailActivity activity;
	
	CategoryFirstTabClickListener(CategoryDetailActivity _activity, List categoryList)
	{
		activity = _activity;
		items = categoryList;
	}

	@Override
	public final void onClick(View v)
	{
		// 如果是不是点中的tab则改变颜色并切换内容
		if(activity.selectedTab != 0)
		{
			((TextView) v).setTextColor(activity.getResources().getColor(R.color.text_color_category_selected));
			// The old tab is found by child index, so the order of children in tabContainer must
			// match the selectedTab values.
			TextView view = (TextView) activity.tabContainer.getChildAt(activity.selectedTab);
			view.setTextColor(activity.getResources().getColor(R.color.text_color_category_detail));
			view.setBackgroundResource(0);
			
			// 如果该页还未载入，则按列表末项的code载入
			if(!activity.pages.containsKey(0))
			{
				// The items list must not be empty here, or get(-1) throws.
				activity.loadCategory(0, ((SecondCategoryItem)items.get(items.size() - 1)).code);
			}
			else
			{
				activity.contentContainer.removeAllViews();
				activity.contentContainer.addView(((CategoryPageHolder)activity.pages.get(0)).getView());
			}
			// This is updated last so the old tab could still be looked up above.
			activity.selectedTab = 0;
		}
	}
}
