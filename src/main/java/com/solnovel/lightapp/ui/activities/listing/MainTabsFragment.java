/*
 * Builds the main screen's four-tab pager. onCreateView collects the tab buttons, adds one page
 * fragment per tab to the shared fragments list, and connects MainTabsAdapter and
 * MainPageChangeListener. Button clicks switch pages through the pager; the listener then checks
 * the matching button and calls the page's loadIfEmpty.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.ui.view.CustomViewPager;
import com.solnovel.lightapp.ui.view.IconWithTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主标签（导览标签）页
 */
public final class MainTabsFragment extends Fragment implements View.OnClickListener
{
	public List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Button order must match page order, since both onClick and the page change listener use the
	 * list index as the page index.
	 */
	List<IconWithTextView> tabButtons = new ArrayList<IconWithTextView>();
	
	/** ViewPager */
	private CustomViewPager viewPager;
	
	/** Fragment 适配器 */
	private FragmentPagerAdapter pagerAdapter;
	
	private PageScrollCallback host = null;
	
	public MainTabsFragment(final PageScrollCallback host)
	{
		this.host = host;
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_ui_main_tabs, container, false);
		tabButtons.add((IconWithTextView) layout.findViewById(R.id.tab_micro));
		tabButtons.add((IconWithTextView) layout.findViewById(R.id.tab_joke));
		tabButtons.add((IconWithTextView) layout.findViewById(R.id.tab_pic));
		tabButtons.add((IconWithTextView) layout.findViewById(R.id.tab_topic));
		
		for (int i = 0; i < tabButtons.size(); i++)
		{
			tabButtons.get(i).setOnClickListener(this);
		}
		
		// Pages must be added in the same order as the buttons above, index for index.
		fragments.add(new MicroReadingFragment(host));
		fragments.add(new JokeListFragment(host));
		fragments.add(new PicReadingFragment(host));
		fragments.add(new TopicListFragment(host));
		
		viewPager = (CustomViewPager) layout.findViewById(R.id.main_tab_pager);
		pagerAdapter = new MainTabsAdapter(this, getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit equal to the page count keeps every page alive once created.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		viewPager.setCurrentItem(0);
		// The first button is checked directly here rather than by the page change listener.
		tabButtons.get(0).setChecked(true);
		
		return layout;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// The clicked view is matched by id to a button, and that button's index picks the page.
		for (int i = 0; i < 4; i++)
		{
			if (v.getId() == tabButtons.get(i).getId())
			{
				viewPager.setCurrentItem(i);
			}
		}
	}
}
