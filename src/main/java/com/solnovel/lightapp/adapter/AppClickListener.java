/*
 * Forwards each click to the owning AppListAdapter's handleAppClick together with the AppInfo
 * captured when the row was bound, so the adapter decides what happens.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.solnovel.lightapp.model.items.AppInfo;

final class AppClickListener implements OnClickListener {

	private final AppInfo app;
	private AppListAdapter adapter;

	AppClickListener(AppListAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public final void onClick(View view) {
		adapter.handleAppClick(view, app);
	}
}
