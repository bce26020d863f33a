/*
 * Keeps the main tab bar in step with the pager. On each page selection it checks only the button
 * at that index and calls loadIfEmpty on the selected page if it is one of the four listed page
 * types.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener
{
	private MainTabsFragment owner;
	
	MainPageChangeListener(final MainTabsFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onPageScrollStateChanged(final int state)
	{
		// nothing
	}
	
	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
	{
		// nothing
	}
	
	@Override
	public final void onPageSelected(final int position)
	{
		// The loop bound 4 matches the four buttons MainTabsFragment adds.
		for (int i = 0; i < 4; i++)
		{
			if (i == position)
			{
				owner.tabButtons.get(i).setChecked(true);
			}
			else
			{
				owner.tabButtons.get(i).setChecked(false);
			}
		}
		// The page at position matches the button at the same index; a page of any other type is
		// left alone.
		final Fragment fragment = owner.fragments.get(position);
		if (fragment instanceof TopicListFragment)
		{
			((TopicListFragment) fragment).loadIfEmpty();
		}
		if (fragment instanceof JokeListFragment)
		{
			((JokeListFragment) fragment).loadIfEmpty();
		}
		if (fragment instanceof MicroReadingFragment)
		{
			((MicroReadingFragment) fragment).loadIfEmpty();
		}
		if (fragment instanceof PicReadingFragment)
		{
			((PicReadingFragment) fragment).loadIfEmpty();
		}
	}
}
