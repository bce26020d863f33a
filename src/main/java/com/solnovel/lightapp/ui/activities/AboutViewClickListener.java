/*
 * Treats the clicked view's text as a URL and opens it in the web activity, using the binder's
 * activity.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.solnovel.lightapp.util.SystemUtils;

/**
 * 关于页的官网地址：点击打开
 */
final class AboutViewClickListener implements View.OnClickListener {
	private final AboutClickBinder binder;

	AboutViewClickListener(AboutClickBinder binder) {
		this.binder = binder;
	}

	@Override
	public void onClick(View v) {
		// Expects the clicked view to be a TextView, since its text is the address.
		SystemUtils.startWebActivity(binder.activity, null, ((TextView) v).getText().toString());
	}
}
