/*
 * Closes the photo pager when tapped; it holds no other state.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;

/**
 * 关闭看图
 */
final class PhotoCloseClickListener implements View.OnClickListener {
	private final PhotoPagerActivity activity;

	PhotoCloseClickListener(PhotoPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
