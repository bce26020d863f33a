/*
 * Supplies the main pager's pages straight from MainTabsFragment's fragments list, so count and
 * order are whatever that list holds.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 主页面标签适配器
 */
final class MainTabsAdapter extends FragmentPagerAdapter
{
	private MainTabsFragment owner;
	
	MainTabsAdapter(final MainTabsFragment owner, final FragmentManager fm)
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
		// position must be below getCount(), or the list lookup throws.
		return owner.fragments.get(position);
	}
}
