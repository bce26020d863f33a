/*
 * Passes scroll events on to the pull-to-refresh list. On each scroll state change it also checks
 * whether the footer is the last visible row. If so, and the list tag is 1, it sets tag 2, shows
 * the loading footer and requests the page after lastCateId in mode 3.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

/**
 * 加载更多的滑动监听器
 */
final class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
	/** 所属的Fragment */
	private GroupProductFragment owner;
	
	/**
	 * 本地类型的构造函数
	 * @param owner 所属的Fragment
	 */
	LoadMoreScrollListener(final GroupProductFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
	{
		owner.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState)
	{
		owner.listView.onScrollStateChanged(view, scrollState);
		
		// 列表有数据时
		if (!owner.products.isEmpty())
		{
			// 判断是否滚动到底部
			boolean scrollEnd = false;
			// Any exception here is treated as not being at the bottom.
			try
			{
				if (view.getPositionForView(owner.footerView) == view.getLastVisiblePosition())
				{
					scrollEnd = true;
				}
			}
			catch (final Exception e)
			{
				scrollEnd = false;
			}
			
			final int state = StringUtils.toInt(owner.listView.getTag());
			if (scrollEnd && state == 1)
			{
				// Tag 2 is set before the request, so later scroll events cannot start a second
				// load until the handler changes the tag.
				owner.listView.setTag(2);
				owner.footerText.setText(R.string.tip_loading);
				owner.footerProgress.setVisibility(View.VISIBLE);
				owner.loadProducts(owner.lastCateId, owner.handler, 3);
			}
		}
	}
}
