package com.solnovel.lightapp.ui.activities.listing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.n;

/**
 * 主页面标签适配器
 */
final class MainTabsAdapter extends n
{
	private MainTabsFragment owner;
	
	MainTabsAdapter(final MainTabsFragment owner, final FragmentManager fm)
	{
		super(fm);
		this.owner = owner;
	}
	
	@Override
	public final int a()
	{
		// The page count follows the owner's list. Adding a fragment later changes the count.
		return owner.fragments.size();
	}
	
	@Override
	public final Fragment a(final int position)
	{
		return owner.fragments.get(position);
	}
}
