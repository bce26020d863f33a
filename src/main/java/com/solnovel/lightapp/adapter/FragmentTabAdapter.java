package com.solnovel.lightapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.i;
import android.support.v4.app.n;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Fragment pager adapter built from a fixed list of fragments; the shortened method names come
 * from the support library.
 */
public final class FragmentTabAdapter extends n {
	private ArrayList<Fragment> fragments;

	public FragmentTabAdapter(i fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int a() {
		return fragments.size();
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public Object a(ViewGroup container, int position) {
		return super.a(container, position);
	}
	
	@Override
	public int b() {
		// Returns -2 for every item, the value at which the pager treats items as gone and
		// rebuilds them.
		return -2;
	}

}
