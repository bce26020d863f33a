/*
 * Feeds the explore tab pager straight from the owning fragment's fragments list, so the page
 * count and page order are whatever that list holds when the pager asks.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 发现主页面（分页标签页）适配器
 */
final class ExploreTabsAdapter extends FragmentPagerAdapter
{
	private ExploreTabsFragment owner;
	
	/**
	 * 本地类型的构造函数
	 * @param owner 所属的主Fragment
	 * @param fm FragmentManager
	 */
	ExploreTabsAdapter(final ExploreTabsFragment owner, final FragmentManager fm) 
	{
		super(fm);
		this.owner = owner;
	}

	@Override
	public final int getCount() 
	{
		return owner.fragments.size();
	}

	@Override
	public final Fragment getItem(final int position) 
	{
		// The position comes from the pager and must be below getCount(), or the list lookup
		// throws.
		return owner.fragments.get(position);
	}
}
