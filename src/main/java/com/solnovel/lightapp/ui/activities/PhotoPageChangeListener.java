/*
 * Keeps the counter text in step with the pager; positions start at zero, so position 2 of 5
 * images shows 3 / 5.
 */
package com.solnovel.lightapp.ui.activities;

import android.support.v4.view.ViewPager;

/**
 * 翻页时更新“n / N”
 */
final class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final PhotoPagerActivity activity;

	PhotoPageChangeListener(PhotoPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.counter.setText((position + 1) + " / " + activity.images.size());
	}
}
