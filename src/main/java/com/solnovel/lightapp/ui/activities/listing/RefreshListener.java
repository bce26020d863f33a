/*
 * On pull-to-refresh, reloads the group product list from the start in mode 2, so the handler
 * replaces the list and shows the refresh time.
 */
package com.solnovel.lightapp.ui.activities.listing;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

/**
 * 分页刷新列表的刷新监听器（刷新时触发重新加载数据）
 */
final class RefreshListener implements PullToRefreshExpandListView.OnRefreshListener
{
	/** 所属的Fragment */
	private GroupProductFragment owner;
	
	/**
	 * 本地类型的构造函数
	 * @param owner 所属的Fragment
	 */
	RefreshListener(final GroupProductFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onRefresh()
	{
		owner.loadProducts("", owner.handler, 2);
	}
}
