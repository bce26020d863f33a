/*
 * Handles clicks on the numbered category tabs, each of whose view tags holds its index. Clicking
 * a tab other than the selected one swaps the highlight. It then either loads that page or reuses
 * the one cached in pages under the same index.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.SecondCategoryItem;
import com.solnovel.lightapp.ui.activities.category.CategoryPageHolder;

import java.util.List;

final class CategoryTabClickListener implements View.OnClickListener
{
	private final List items;
	private CategoryDetailActivity activity;
	
	CategoryTabClickListener(CategoryDetailActivity _activity, List categoryList)
	{
		activity = _activity;
		items = categoryList;
	}

	@Override
	public final void onClick(View v)
	{
		// 如果是不是点中的tab则改变颜色并切换内容
		int tag = (Integer)(v.getTag());
		if(tag != activity.selectedTab)
		{
			((TextView)v).setTextColor(activity.getResources().getColor(R.color.text_color_category_selected));
			TextView view = (TextView) activity.tabContainer.getChildAt(activity.selectedTab);
			view.setTextColor(activity.getResources().getColor(R.color.text_color_category_detail));
			view.setBackgroundResource(0);
			
			// 如果该页还未载入，则载入对应分类的数据
			if(!activity.pages.containsKey(tag))
			{
				// Tab 0 is handled elsewhere, so tab n uses item n - 1; for example, tag 2 loads
				// the code of items.get(1).
				activity.loadCategory(tag, ((SecondCategoryItem)items.get(tag - 1)).code);
			}
			else
			{
				activity.contentContainer.removeAllViews();
				activity.contentContainer.addView(((CategoryPageHolder)activity.pages.get(tag)).getView());
			}
			// This is set after the old tab was reset above.
			activity.selectedTab = tag;
		}
	}
}
