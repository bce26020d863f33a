/*
 * Builds the four-tab explore screen. onCreateView inflates the tab bar, creates one page fragment
 * per tab in the shared fragments list, hands that list to ExploreTabsAdapter and opens the pager
 * on the second tab. Tab clicks and swipes both go through the ViewPager. TabPageChangeListener
 * then slides the indicator under the tab strip, recolours the titles and calls the selected
 * page's loadIfEmpty. onActivityResult passes results on only to the page being shown.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Bundle;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现主标签（导览标签）页
 */
public final class ExploreTabsFragment extends Fragment implements View.OnClickListener
{
	/** ViewPager */
	private CustomViewPager viewPager;
	/**Fragment适配器*/
	private FragmentPagerAdapter pagerAdapter;
	/**页面滑动条*/
	private ImageView indicator;
	/**标签页数据集合*/
	List<Fragment> fragments = new ArrayList<Fragment>();
	/**标签栏*/
	private List<TextView> tabTextViews = new ArrayList<TextView>(); 
	
	/**
	 * Clickable tab areas, in the same order as fragments and tabTitles, because onClick uses the
	 * list index as the page index.
	 */
	private List<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();
	/**标签页的标题*/
	private String[] tabTitles = new String[]{"名站", "精选", "人气", "分类"};
	/**屏幕宽度*/
	private int tabWidth;
	/**当前标签页的序号*/
	private int currentIndex = 1;
	
	
	private PageScrollCallback host = null;
	
	public ExploreTabsFragment(final PageScrollCallback host)
	{
		this.host = host;
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_ui_explore_main_tabs, container, false);
		tabLayouts.add((LinearLayout) layout.findViewById(R.id.tab_tagg));
		tabLayouts.add((LinearLayout) layout.findViewById(R.id.tab_stick));
		tabLayouts.add((LinearLayout) layout.findViewById(R.id.tab_popular));
		tabLayouts.add((LinearLayout) layout.findViewById(R.id.tab_category));
		
		for (int i = 0; i < tabLayouts.size(); i++)
		{
			tabLayouts.get(i).setOnClickListener(this);
		}
		
		tabTextViews = new ArrayList<TextView>();
		tabTextViews.add((TextView) layout.findViewById(R.id.txt_nav_tagged));
		tabTextViews.add((TextView) layout.findViewById(R.id.txt_nav_stick));
		tabTextViews.add((TextView) layout.findViewById(R.id.txt_nav_popular));
		tabTextViews.add((TextView) layout.findViewById(R.id.txt_nav_category));
		
		// Pages are added in tab order: index 0 to 3 must line up with the tab areas and title
		// views added above.
		GroupListFragment topics = new GroupListFragment(host);
		fragments.add(topics);
		
		ProductExpandFragment products = new ProductExpandFragment(host);
		fragments.add(products);
		
		ExpandableProductFragment popular = new ExpandableProductFragment("pop", host);
		fragments.add(popular);
		
		CardListFragment cards = new CardListFragment(host);
		fragments.add(cards);
		
		pagerAdapter = new ExploreTabsAdapter(this, getActivity().getSupportFragmentManager());
		viewPager = (CustomViewPager) layout.findViewById(R.id.tab_pager);
		viewPager.setAdapter(pagerAdapter);
		// A limit equal to the page count keeps all four pages alive once created, so their loaded
		// lists survive tab switches.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setOnPageChangeListener(new TabPageChangeListener());
		
		indicator = (ImageView) layout.findViewById(R.id.img_slide_indicator);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		tabWidth = dm.widthPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		// The indicator is half a tab slot wide: on a 1080 px screen a slot is 270 px and the
		// indicator 135 px.
		params.width = tabWidth/tabTitles.length/2; 
		indicator.setLayoutParams(params);
		// Called after the page change listener is attached, so the listener sees this switch.
		viewPager.setCurrentItem(currentIndex);
		
		return layout;
	}
	
	/**
	 * 当前 ViewPager 中的分页需要 handle 返回的结果的
	 * @param requestCode 请求码
	 * @param resultCode 返回码
	 * @param data 返回的数据
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the page currently shown receives the result; other pages in the pager never see
		// it.
		final int currentItem = viewPager.getCurrentItem();
		// The size check keeps the list lookup from throwing if the pager index is past the end of
		// the list.
		if (fragments.size() > currentItem) 
		{
			final Fragment fragment = fragments.get(currentItem);
			fragment.onActivityResult(requestCode,resultCode,data);
		}
	}
	
	/**
	 * 重置标签的颜色
	 */
	protected void resetTabColors() 
	{
		// All titles go back to white so onPageSelected can then mark only the chosen one yellow.
		for (TextView tab : tabTextViews) 
		{
			tab.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	/** 隐藏键盘 */
	public void hideKeyboard()
	{
		final InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		// The indicator's window token is used to close the keyboard; this runs on every tab click
		// and every scroll callback.
		manager.hideSoftInputFromWindow(indicator.getWindowToken(), 0); 
	}
	
	@Override
	public void onClick(final View v) 
	{
		hideKeyboard();
		// The clicked view is matched by id against each tab area, and the matching index becomes
		// the page index.
		for (int i = 0; i < tabTitles.length; i++) 
		{
			if (v.getId() == tabLayouts.get(i).getId() && viewPager != null) 
			{
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}
	
	/**
	 * Reads and writes the outer fragment's fields (currentIndex, indicator, tabTextViews) through
	 * owner.
	 */
	final class TabPageChangeListener implements ViewPager.OnPageChangeListener
	{
		private ExploreTabsFragment owner = ExploreTabsFragment.this;
		TabPageChangeListener()
		{
			
		}
		
		@Override
		public final void onPageScrollStateChanged(final int state)
		{
			
		}
		
		@Override
		public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
		{
			owner.hideKeyboard();
			// Adding tabSpace / 2 centres the half-slot indicator in its slot: with a 270 px slot,
			// tabSpace is 135 and the margin gains 67.
			int tabSpace = owner.tabWidth/owner.tabTitles.length/2;
			// Dragging toward an earlier tab moves the indicator left from the current slot by (1
			// - positionOffset) of a slot. With currentIndex 1, a 270 px slot, position 0 and
			// offset 0.25: -(0.75 * 270) + 270 = 67.5, cast to 67, plus 67 gives 134.
			if (position < owner.currentIndex) 
			{
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) owner.indicator.getLayoutParams();
				params.leftMargin = (int) (-(1 - positionOffset) * ((double) owner.tabWidth / owner.tabTitles.length) + owner.currentIndex * (owner.tabWidth / owner.tabTitles.length));
				params.leftMargin = params.leftMargin + tabSpace / 2;
				owner.indicator.setLayoutParams(params);
			} 
			else if (position >= owner.currentIndex)
			{
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) owner.indicator.getLayoutParams();
				// Dragging toward a later tab moves it right by positionOffset of a slot. With
				// currentIndex 1 and offset 0.5: 135 + 270 = 405, plus 67 gives 472.
				params.leftMargin = (int) (positionOffset * ((double) owner.tabWidth / owner.tabTitles.length) + owner.currentIndex * (owner.tabWidth / owner.tabTitles.length));
				params.leftMargin = params.leftMargin + tabSpace / 2;
				owner.indicator.setLayoutParams(params);				
			}
		}
		
		@Override
		public final void onPageSelected(final int index)
		{
			// After recolouring, the new index is stored so later onPageScrolled calls measure
			// from the new slot.
			owner.resetTabColors();
			owner.tabTextViews.get(index).setTextColor(owner.getResources().getColor(R.color.yellow));
			owner.currentIndex = index;
			
			// Each page type has its own loadIfEmpty, which is called only for the page just
			// selected.
			final Fragment fragment = owner.fragments.get(index);
			if (fragment instanceof ExpandableProductFragment) 
			{
				((ExpandableProductFragment) fragment).loadIfEmpty();
			}
			if (fragment instanceof ProductExpandFragment) 
			{
				((ProductExpandFragment)fragment).loadIfEmpty();
			}
			if (fragment instanceof CardListFragment) 
			{
				((CardListFragment) fragment).loadIfEmpty();
			}
			if (fragment instanceof GroupListFragment) 
			{
				((GroupListFragment) fragment).loadIfEmpty();
			}
		}
	}
}
