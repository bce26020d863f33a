/*
 * Serves a fixed list of fragments to a view pager by position. getItemPosition returns -2,
 * PagerAdapter's POSITION_NONE, so the pager treats every page as removed on notifyDataSetChanged
 * and rebuilds it.
 */
package com.solnovel.lightapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class FragmentTabAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

}
